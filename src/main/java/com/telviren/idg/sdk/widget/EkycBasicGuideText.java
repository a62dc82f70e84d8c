/*
 * A horizontal row of a dot image and a text, inflated from a layout resource. init applies the
 * XML text and text appearance, then recolors the text with SDKSettings.textColor and tints the
 * dot with SDKSettings.accentColor.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.widget.TextViewCompat;

import com.telviren.idg.sdk.utils.SDKSettings;

import vnpt.it3.econtract.R;

public class EkycBasicGuideText extends LinearLayout {
    public TextView guideText;

    public EkycBasicGuideText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.ekyc_widget_guide_text, this);
        guideText = findViewById(R.id.widget_guide_text);
        ImageView dot = findViewById(R.id.dot);
        this.setOrientation(LinearLayout.HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EkycBasicGuideText,  0, 0);
        try {
            // A missing text attribute gives -1, and the text is then left for code to set.
            int textResId = a.getResourceId(R.styleable.EkycBasicGuideText_android_text,-1);
            // 0 means no text appearance is given, and the inflated style is kept.
            int styleResId = a.getResourceId(R.styleable.EkycBasicGuideText_android_textAppearance, 0);
            if (textResId != -1) setText(textResId);
            if (guideText != null && styleResId > 0){
                TextViewCompat.setTextAppearance(guideText, styleResId);
            }
            // Comes after the text appearance so the SDKSettings color takes precedence over it.
            setTextColor(SDKSettings.textColor);
            dot.setImageTintList(ColorStateList.valueOf(SDKSettings.accentColor));
        } catch (Exception ignored) {
        } finally {
            // Any exception in the try block is swallowed, which skips the styling steps after it;
            // recycle still runs.
            a.recycle();
        }
    }

    /**
     * Looks the string up and passes it on, so an unknown id throws from getString.
     */
    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    public void setText(CharSequence text) {
        if (guideText == null){
            return;
        }
        guideText.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        if (guideText == null){
            return;
        }
        guideText.setTextColor(color);
    }
}
