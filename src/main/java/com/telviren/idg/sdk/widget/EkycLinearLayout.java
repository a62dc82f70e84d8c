/*
 * A LinearLayout whose background color is SDKSettings.backgroundColor, set once in the
 * constructor.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycLinearLayout extends LinearLayout {
    public EkycLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; a later change to the setting does not repaint a layout already
     * built.
     */
    public EkycLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(SDKSettings.backgroundColor);
    }
}
