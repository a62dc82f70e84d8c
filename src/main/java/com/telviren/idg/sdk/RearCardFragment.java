/*
 * Gives the shared card frame its rear side: side() answers REAR, which is all that sets it apart
 * from FrontCardFragment, and newInstance builds it with no arguments.
 */
package com.telviren.idg.sdk;

import com.telviren.idg.sdk.utils.SDKEnum;

/** The card frame of the rear side. */
public class RearCardFragment extends CardFrameFragment {
    /** The screen holding the frame; the frame has nothing to tell it (Back goes to the screen's own). */
    public interface Listener {
    }

    public Listener listener;

    public static RearCardFragment newInstance() {
        return new RearCardFragment();
    }

    @Override
    protected SDKEnum.UIFragmentEnum side() {
        return SDKEnum.UIFragmentEnum.REAR;
    }
}
