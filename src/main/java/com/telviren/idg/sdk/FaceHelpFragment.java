/*
 * Shows the STANDARD face help and holds the helpers the three face help screens share: bindHelp
 * wires the toolbar and the start button, and enterStep records the step in SDKSettings. Tapping
 * start calls listener.onRetry, which the screen uses to bring up the camera.
 */
package com.telviren.idg.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.widget.EkycToolbar;

import vnpt.it3.econtract.R;

/**
 * STANDARD face help: how to take the face photo, and a start button that shows the camera
 * (listener.onRetry). The toolbar's button asks the screen to leave.
 */
public class FaceHelpFragment extends BaseEkycFragment {
    /**
     * Set by the owning screen; while it is null, the start button does nothing.
     */
    public RetryCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_face_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindHelp(this, view, R.string.ekyc_face_help_title, () -> {
            if (listener != null) listener.onRetry();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        enterStep(SDKEnum.LastStepEnum.Help_Face_Basic, SDKEnum.StepIdEnum.HELP_BASIC);
    }

    /** The face help screens' toolbar (title, back) and start button. */
    static void bindHelp(BaseEkycFragment fragment, View view, int title, Runnable start) {
        EkycToolbar toolbar = view.findViewById(R.id.faceHelpToolbar);
        toolbar.setText(title);
        // Back is routed through the activity's onBackPressed, so the screen's own back handling
        // decides what leaving means.
        toolbar.setOnClickListener(v -> fragment.requireActivity().onBackPressed());
        view.findViewById(R.id.faceHelpStart).setOnClickListener(v -> start.run());
    }

    /** A face screen is on: the step the host is told of when the flow ends early. */
    static void enterStep(SDKEnum.LastStepEnum lastStep, SDKEnum.StepIdEnum stepId) {
        // These are static SDKSettings fields shared by every face screen; the most recently
        // resumed screen's values are the ones reported.
        SDKSettings.lastStep = lastStep.getValue();
        SDKSettings.currentStepId = stepId.getValue();
        setCurrentFragment(SDKEnum.UIFragmentEnum.PORTRAIT.getValue());
    }
}
