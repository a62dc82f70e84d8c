/*
 * A SurfaceView that shrinks one measured side so its size keeps the ratio last given to
 * setAspectRatio, and measures like a plain SurfaceView until then. setAspectRatio stores the
 * ratio, fixes the surface buffer size and requests layout, which runs onMeasure again with the
 * new ratio.
 */
package com.telviren.idg.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

@SuppressLint("LongLogTag")
public class AutoFitSurfaceView extends SurfaceView {
    private static final String TAG = "Face3D_AutoFitSurfaceView";
    /**
     * Width over height from setAspectRatio; 0 means no ratio is set, and onMeasure then keeps the
     * sizes from the specs.
     */
    private float aspectRatio = 0f;

    public AutoFitSurfaceView(Context context) {
        this(context, null);
    }

    public AutoFitSurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitSurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts from the spec sizes and trims one side. For ratio 1920x1080 (1.778) and specs
     * 1080x2000: width <= height, so ratio becomes 0.5625; scaledHeight is 1125, and 1080 is not
     * larger, so height becomes round(1080 / 0.5625) = 1920, giving 1080x1920.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = aspectRatio;

        if (ratio != 0f) {
            // Pick the measurements such that the aspect ratio is preserved
            if (measuredWidth <= measuredHeight) {
                // Vertical phone
                ratio = 1f / ratio;
            }
            float width = measuredWidth;
            float scaledHeight = measuredHeight * ratio;
            if (width > scaledHeight) {
                measuredWidth = Math.round(scaledHeight);
            } else {
                measuredHeight = Math.round(width / ratio);
            }

            String msg = "Measured dimensions set: " + measuredWidth + "x " + measuredHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setAspectRatio(int width, int height) {
        // Zero or negative sizes are ignored and leave the earlier ratio and buffer size in place.
        if (width <= 0 || height <= 0) {
            return;
        }

        aspectRatio = (float)width / (float)height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }
}
