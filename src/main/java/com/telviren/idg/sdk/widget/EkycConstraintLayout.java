/*
 * A ConstraintLayout whose background color is SDKSettings.backgroundColor.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycConstraintLayout extends ConstraintLayout {
    public EkycConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here; the color is read once, so a later change to
     * SDKSettings.backgroundColor does not repaint a layout already built.
     */
    public EkycConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(SDKSettings.backgroundColor);
    }
}
