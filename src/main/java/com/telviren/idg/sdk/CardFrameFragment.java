/*
 * Base of the card-side overlays; a subclass only names its side. View creation records the side
 * as the current fragment and step in SDKSettings, titles the toolbar and keeps the hint view.
 * showMessage turns a card-check MESSAGE into text through hint and colours it by validity.
 * Clearing hintView in onDestroyView makes messages that arrive late harmless.
 */
package com.telviren.idg.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.widget.EkycToolbar;

import ai.icenter.face3d.native_lib.Utils;
import vnpt.it3.econtract.R;

/**
 * The card frame drawn over the document camera for one side (FrontCardFragment,
 * RearCardFragment): the side's name, the frame to hold the card in, and a hint from the camera's
 * card check (shown by the screens under Advance validation).
 */
public abstract class CardFrameFragment extends BaseEkycFragment {
    public TextView hintView;

    /** The side: SDKEnum.UIFragmentEnum FRONT or REAR. */
    protected abstract SDKEnum.UIFragmentEnum side();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any side other than FRONT is treated as the rear.
        boolean front = side() == SDKEnum.UIFragmentEnum.FRONT;
        // Stored in the static currentFragment, so it applies across the whole eKYC screen.
        setCurrentFragment(side().getValue());
        // lastStep and currentStep are set to the same value for this side.
        SDKSettings.lastStep = SDKSettings.currentStep =
                (front ? SDKEnum.LastStepEnum.Capture_Front : SDKEnum.LastStepEnum.Capture_Back).getValue();
        SDKSettings.currentStepId = (front ? SDKEnum.StepIdEnum.FRONT_SCREEN : SDKEnum.StepIdEnum.BACK_SCREEN).getValue();
        EkycToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setText(front ? R.string.ekyc_card_front : R.string.ekyc_card_rear);
        toolbar.setOnClickListener(v -> requireActivity().onBackPressed());
        hintView = view.findViewById(R.id.tvHint);
        onViewsInitialized();
    }

    @Override
    public void onDestroyView() {
        // Once the view is gone, showMessage becomes a no-op instead of touching a released view.
        hintView = null;
        super.onDestroyView();
    }

    /** Shows the card check's hint; main thread. */
    public void showMessage(Utils.MESSAGE message, boolean valid) {
        // Returns quietly before the view exists or after it is gone.
        if (hintView == null) return;
        hintView.setText(hint(message));
        // Valid checks use borderColor; every other message uses feedbackTextColor.
        hintView.setTextColor(valid ? SDKSettings.borderColor : SDKSettings.feedbackTextColor);
    }

    /**
     * Static, so a screen can map a message without a fragment. A null message throws, because
     * switching on a null enum does.
     */
    public static int hint(Utils.MESSAGE message) {
        switch (message) {
            case CARD_VALID: return R.string.ekyc_card_valid;
            case NO_CARD: return R.string.ekyc_card_none;
            case CARD_BRIGHT: return R.string.ekyc_card_bright;
            case CARD_LEFT: return R.string.ekyc_card_left;
            case CARD_TOP: return R.string.ekyc_card_top;
            case CARD_RIGHT: return R.string.ekyc_card_right;
            case CARD_BOTTOM: return R.string.ekyc_card_bottom;
            case CARD_BLUR: return R.string.ekyc_card_blur;
            case CARD_NEAR: return R.string.ekyc_card_near;
            case CARD_FAR: return R.string.ekyc_card_far;
            case CARD_TILT: return R.string.ekyc_card_tilt;
            case TIME_EXCEED: return R.string.ekyc_card_time_exceed;
            // Any message not listed here, for example one of the face messages, falls back to the
            // generic card hint.
            default: return R.string.ekyc_card_hint;
        }
    }
}
