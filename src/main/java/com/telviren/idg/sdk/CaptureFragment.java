/*
 * Help screen shown before a document step. When its view is created it records the help step in
 * SDKSettings, sets the toolbar, and gives the start button the text chosen in buttonTextRes. A
 * press is passed to listener.
 */
package com.telviren.idg.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.widget.EkycToolbar;

import vnpt.it3.econtract.R;

/**
 * The help screen before a document step: how to take the picture, and a button that starts the
 * step (its text is the step: capture the front, the rear, or scan the QR code).
 */
public class CaptureFragment extends BaseEkycFragment {
    /** The start button was pressed. */
    public interface Listener {
        void onStartClicked();
    }

    public Listener listener;

    /** The button's text, a string resource; the front side's text when none is set. */
    public int buttonTextRes;

    public static CaptureFragment newInstance() {
        return new CaptureFragment();
    }

    public int getButtonText() {
        // 0 means unset, since Android resource ids are never 0.
        return buttonTextRes != 0 ? buttonTextRes : R.string.ekyc_capture_front_card;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_capture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both step fields are reset every time this view is created, so coming back to help moves
        // the recorded step back to Help_Document.
        SDKSettings.lastStep = SDKSettings.currentStep = SDKEnum.LastStepEnum.Help_Document.getValue();
        SDKSettings.currentStepId = SDKEnum.StepIdEnum.HELP_CARD.getValue();
        EkycToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setText(R.string.ekyc_guide_title);
        // Tapping the toolbar behaves as the activity's Back.
        toolbar.setOnClickListener(v -> requireActivity().onBackPressed());
        Button start = view.findViewById(R.id.btnCapture);
        start.setText(getButtonText());
        // listener is read at click time, so it can be set after the view exists; while it is
        // null, presses do nothing.
        start.setOnClickListener(v -> {
            if (listener != null) listener.onStartClicked();
        });
        onViewsInitialized();
    }
}
