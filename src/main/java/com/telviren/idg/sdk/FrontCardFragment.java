package com.telviren.idg.sdk;

import com.telviren.idg.sdk.utils.SDKEnum;

import ai.icenter.face3d.native_lib.Utils;

/** The card frame of the front side. */
public class FrontCardFragment extends CardFrameFragment {
    /** The screen holding the frame; the frame has nothing to tell it (Back goes to the screen's own). */
    public interface Listener {
    }

    public Listener listener;

    public static FrontCardFragment newInstance() {
        return new FrontCardFragment();
    }

    @Override
    protected SDKEnum.UIFragmentEnum side() {
        return SDKEnum.UIFragmentEnum.FRONT;
    }

    /** showMessage, as VnptFrontActivity calls it. */
    public void onFaceMessage(Utils.MESSAGE message, boolean valid) {
        showMessage(message, valid);
    }
}
