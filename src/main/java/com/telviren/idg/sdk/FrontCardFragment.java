/*
 * Gives the shared card frame its front side: side() answers FRONT, which is all that sets it
 * apart from RearCardFragment, and newInstance builds it with no arguments.
 */
package com.telviren.idg.sdk;

import com.telviren.idg.sdk.utils.SDKEnum;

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
}
