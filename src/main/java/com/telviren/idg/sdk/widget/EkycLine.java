/*
 * A plain view filled with SDKSettings.lineColor, set once in the constructor.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycLine extends View {
    public EkycLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; a later change to the setting does not reach a view already
     * built.
     */
    public EkycLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(SDKSettings.lineColor);
    }
}
