/*
 * Pairs the support dialog with the liveness analysis: openSupport pauses the presenter before
 * showing the dialog, and either button resumes it. liveness may be null, in which case only the
 * dialog is shown.
 */
package com.telviren.idg.sdk.fragment3d;

import android.app.Activity;
import android.text.TextUtils;

import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.LivenessPresenter;

import vnpt.it3.econtract.R;

/**
 * The oval screen's support: a dialog telling how to pass the face check. The face detection
 * (LivenessPresenter, when there is one) waits while it is open.
 */
public class FaceAuthPresenter {
    private final Activity activity;
    private final LivenessPresenter liveness;

    public FaceAuthPresenter(Activity activity, LivenessPresenter liveness) {
        this.activity = activity;
        this.liveness = liveness;
    }

    /** Shows the support text, followed by detail when given. */
    public void openSupport(String detail) {
        String message = activity.getString(R.string.ekyc_support_message);
        // Example: a detail of "Move closer" gives the support text, a line break, then "Move
        // closer"; a null or empty detail leaves the text alone.
        if (!TextUtils.isEmpty(detail)) message = message + "\n" + detail;
        // Paused before the dialog appears, so no frame is judged while the user is reading it.
        if (liveness != null) liveness.setEnabled(false);
        DialogUtils.showMessageDialog(activity, message, new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                // Both buttons resume, so closing the dialog with either one restarts the
                // analysis.
                resume();
            }

            @Override
            public void onPositive() {
                resume();
            }
        });
    }

    private void resume() {
        if (liveness != null) liveness.setEnabled(true);
    }
}
