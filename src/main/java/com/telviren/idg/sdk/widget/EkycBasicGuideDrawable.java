/*
 * A vertical layout that inflates a text and an icon from a layout resource and styles them from
 * XML attributes: text, text appearance, icon source and icon size. Setters let code change the
 * same parts later, and each one does nothing if its child view was not found in the inflated
 * layout. After the attributes are applied, the text color is set from SDKSettings.textColor.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.telviren.idg.sdk.utils.SDKSettings;

import vnpt.it3.econtract.R;

public class EkycBasicGuideDrawable extends LinearLayout {
    /**
     * Both children are bound in init from the inflated layout and stay null if the layout lacks
     * those ids, which every setter checks.
     */
    public TextView guideText;
    public ImageView guideIcon;

    public EkycBasicGuideDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.ekyc_widget_guide_drawable, this);
        guideText = findViewById(R.id.widget_guide_text);
        guideIcon = findViewById(R.id.widget_guide_drawable);

        this.setOrientation(LinearLayout.VERTICAL);
        // The TypedArray has to be recycled, which the finally block does even when a step throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EkycBasicGuideDrawable,  0, 0);
        try {

            // A resource id of 0 means the attribute is absent, and the checks below skip it.
            int textResId = a.getResourceId(R.styleable.EkycBasicGuideDrawable_android_text, 0);
            int styleResId = a.getResourceId(R.styleable.EkycBasicGuideDrawable_android_textAppearance, 0);
            // 0 when iconSize is absent, which leaves the icon at the size set in the inflated
            // layout.
            float iconSize = a.getDimensionPixelSize(R.styleable.EkycBasicGuideDrawable_iconSize, 0);
            // With no src attribute the icon falls back to R.drawable.ekyc_oval_guide.
            int iconResId = a.getResourceId(R.styleable.EkycBasicGuideDrawable_android_src, R.drawable.ekyc_oval_guide);

            if (iconResId > 0) {
                setImageResource(iconResId);
            }

            if (iconSize > 0) {
                setIconSize(iconSize);
            }

            if (textResId > 0) {
                setText(textResId);
            }
            if (styleResId > 0 && guideText != null){
                TextViewCompat.setTextAppearance(guideText, styleResId);
            }
            // Runs after the text appearance, so SDKSettings.textColor overrides any color that
            // appearance sets.
            setTextColor(SDKSettings.textColor);
        } catch (Exception e) {
            // A failure is logged and ends styling at that step; the steps after it are skipped.
            Log.e("EkycBasicGuideDrawable", e.getMessage(), e);
        } finally {
            a.recycle();
        }
    }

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

    public void setImageResource(@DrawableRes int resId) {
        if (guideIcon != null){
            guideIcon.setImageResource(resId);
        }
    }

    /**
     * Sets width and height to the same pixel size, truncating the float, and lays the icon out
     * again.
     */
    public void setIconSize(float size) {
        if (guideIcon != null){
            guideIcon.getLayoutParams().width = (int)size;
            guideIcon.getLayoutParams().height = (int)size;
            guideIcon.requestLayout();
        }
    }

    /**
     * Resolves the dimension resource to pixels and applies it as both width and height.
     */
    public void setIconSizeResource(@DimenRes int dimenResId) {
        if (guideIcon != null){
            guideIcon.getLayoutParams().width = getResources().getDimensionPixelSize(dimenResId);
            guideIcon.getLayoutParams().height = getResources().getDimensionPixelSize(dimenResId);
            guideIcon.requestLayout();
        }
    }

    /**
     * setColorFilter with a single color uses SRC_ATOP mode, tinting only the icon's drawn pixels.
     */
    public void setIconTint(@ColorInt int color) {
        if (guideIcon != null){
            guideIcon.setColorFilter(color);
        }
    }

    public void setIconTintResource(@ColorRes  int colorResId) {
        if (guideIcon != null){
            guideIcon.setColorFilter(ContextCompat.getColor(getContext(), colorResId));
        }
    }
}
