/*
 * Shows the ADVANCED face help as pictures rather than a video, with the shared toolbar and start
 * button; tapping start calls listener.onRetry to bring up the camera and the oval.
 */
package com.telviren.idg.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.idg.sdk.utils.SDKEnum;

import vnpt.it3.econtract.R;

/**
 * ADVANCED face help in pictures (HELP_V2): the small then the large oval, and a start button that
 * shows the camera and the oval (listener.onRetry).
 */
public class FaceOvalHelpV2Fragment extends BaseEkycFragment {
    public RetryCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_face_oval_help_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FaceHelpFragment.bindHelp(this, view, R.string.ekyc_face_oval_help_title, () -> {
            if (listener != null) listener.onRetry();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the same step as the video help, so both help variants are reported to the host
        // alike.
        FaceHelpFragment.enterStep(SDKEnum.LastStepEnum.Help_Oval, SDKEnum.StepIdEnum.HELP_OVAL);
    }
}
