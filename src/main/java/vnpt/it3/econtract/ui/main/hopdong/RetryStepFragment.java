/*
 * Holds a message and a retry action that the failing step sets through ask, shows the message,
 * and runs the action on tap.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * A failed load: its message, and trying again from the step that failed.
 */
public class RetryStepFragment extends StepFragment {
    private String message;
    private Runnable retry;

    /** Set before opening the step. */
    public void ask(String message, Runnable retry) {
        this.message = message;
        this.retry = retry;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_co_loi));
        text(R.id.tvMessage, message);
        text(R.id.btnPrimary, getString(R.string.hd_thu_lai));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> {
            // Going back first makes the failed step current again when retry runs; a null retry
            // just goes back.
            back();
            if (retry != null) {
                retry.run();
            }
        });
    }
}
