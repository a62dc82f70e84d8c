/*
 * A text view whose text color is SDKSettings.accentColor, applied after the superclass
 * constructor, so it overrides any textColor from XML attributes or styles.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycMainTextView  extends AppCompatTextView {
    public EkycMainTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; the color is copied at construction, so a later change to the
     * setting is not picked up.
     */
    public EkycMainTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(SDKSettings.accentColor);
    }
}
