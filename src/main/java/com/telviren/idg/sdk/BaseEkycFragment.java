/*
 * Base of the eKYC fragments: a static record of the screen on show, the slot FragmentNavigator
 * should use, the host lookup, and two empty hooks for views found and released.
 */
package com.telviren.idg.sdk;

import androidx.fragment.app.Fragment;

import com.telviren.idg.sdk.utils.SDKEnum;

/** The eKYC screens' fragments. */
public class BaseEkycFragment extends Fragment {
    /**
     * The SDKEnum.UIFragmentEnum value of the fragment on screen (RESULT: the result screen, where
     * Back returns what is known).
     */
    public static int currentFragment = SDKEnum.UIFragmentEnum.INIT.getValue();

    /**
     * The value is static, so it is shared by every fragment and screen in the process, and the
     * last writer wins.
     */
    public static void setCurrentFragment(int uiFragment) {
        currentFragment = uiFragment;
    }

    /**
     * True for a camera fragment that FragmentNavigator.add puts in the camera slot, under the
     * screen; every other fragment goes in the UI slot over it.
     */
    public boolean usesCameraSlot() {
        // The default puts the fragment in the UI slot; only camera fragments override it to
        // return true.
        return false;
    }

    /** The eKYC screen holding this fragment, or null when it has none (yet). */
    public BaseOcrActivity getHostActivity() {
        // Returns null before attachment or when the activity is of another type.
        return getActivity() instanceof BaseOcrActivity ? (BaseOcrActivity) getActivity() : null;
    }

    /** Called by a fragment once it has found its views. */
    public void onViewsInitialized() {
    }

    /** Called by a fragment once it has let go of its views. */
    public void onViewsReleased() {
    }
}
