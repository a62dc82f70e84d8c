/*
 * Hides the small oval's animation view when its animation ends, reading the fragment's
 * smallOvalAnim field directly.
 */
package com.telviren.idg.sdk.fragment3d;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** The small oval's animation plays once, on the way to the near shot, and then goes. */
public class SmallOvalAnimListener extends AnimatorListenerAdapter {
    private final PortraitOvalFragment fragment;

    public SmallOvalAnimListener(PortraitOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field may be null by then, in which case there is nothing to hide.
        if (fragment.smallOvalAnim != null) fragment.smallOvalAnim.setVisibility(View.GONE);
    }
}
