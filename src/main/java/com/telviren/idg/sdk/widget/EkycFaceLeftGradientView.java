/*
 * A view whose background is SDKSettings.backgroundColor on the left and fades to transparent at
 * the right edge. The gradient is built in the constructor and again on each layout pass.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycFaceLeftGradientView extends View {
    public EkycFaceLeftGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycFaceLeftGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupGradient();
    }

    public final void setupGradient() {
        int color = SDKSettings.backgroundColor;
        int startColor = Color.TRANSPARENT;
        int centerColor = color;
        int endColor = color;
        // RIGHT_LEFT puts the first color, transparent, at the right; the two solid colors make
        // the left half solid, with the fade running from the middle to the right edge.
        GradientDrawable shader = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{startColor, centerColor, endColor});
        shader.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shader.setShape(GradientDrawable.RECTANGLE);
        setBackground(shader);
    }

    /**
     * A new drawable is made on every layout, picking up the current SDKSettings.backgroundColor.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setupGradient();
    }
}
