/*
 * Builds ripple button backgrounds from a colour state list, using the given drawable both as the
 * content and as the shape that bounds the ripple.
 */
package com.telviren.idg.sdk.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

/** Button backgrounds that ripple when pressed. */
public class RippleBackgrounds {
    /**
     * The content drawn as the background, rippling in rippleColor when pressed (normalColor
     * otherwise) and clipped to the content's shape.
     */
    public static Drawable create(int normalColor, Drawable content, int rippleColor) {
        // A ColorStateList takes the first state set that matches and the empty set matches every
        // state, so it must stay last; pressed or focused give rippleColor.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {}},
                new int[]{rippleColor, rippleColor, normalColor});
        // Passing content as the mask too keeps the ripple inside content's opaque area.
        return new RippleDrawable(colors, content, content);
    }
}
