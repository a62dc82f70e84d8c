/*
 * A button with two looks that callers switch between. The filled style matches the enabled look
 * of EkycPrimaryButton: a rounded fill in the primary color with primary text color. The outline
 * style is the default set by the constructor. It has a transparent body, a 2 dp border in the
 * primary color and text in that same color. Both styles read SDKSettings each time they are
 * applied, so calling one again picks up changed settings.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

import vnpt.it3.econtract.R;

public class EkycSecondaryButton extends AppCompatButton {

    public EkycSecondaryButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycSecondaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyOutlineStyle();
    }

    /**
     * Builds the same rounded shape as EkycPrimaryButton.applyColors, using its 8 corner radii and
     * the colorEkycRippleTab ripple.
     */
    public void applyFilledStyle() {
        float radius = EkycUtils.dpToPx(6);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shapeDrawable.getPaint().setColor(SDKSettings.primaryButtonColor);
        int rippleColor = ContextCompat.getColor(getContext(), R.color.colorEkycRippleTab);
        Drawable buttonDrawable = RippleBackgrounds.create(
                SDKSettings.primaryButtonColor,
                shapeDrawable,
                rippleColor);
        setBackground(buttonDrawable);
        setTextColor(SDKSettings.primaryButtonTextColor);
    }

    public void applyOutlineStyle() {
        float radius = EkycUtils.dpToPx(6);
        GradientDrawable shapeDrawable = new GradientDrawable();
        // The fill is transparent, so only the stroke outlines the button.
        shapeDrawable.setColor(Color.TRANSPARENT);
        shapeDrawable.setCornerRadius(radius);
        shapeDrawable.setStroke(EkycUtils.dpToPx(2), SDKSettings.primaryButtonColor);
       // Keeps the primary color's red, green and blue but scales its alpha by 0.8. An alpha of
       // 255 becomes round(204.0) = 204, and an alpha of 128 becomes round(102.4) = 102.
       int background_color = Color.argb(
                Math.round(
                        Color.alpha(SDKSettings.primaryButtonColor) * 0.8F),
                Color.red(SDKSettings.primaryButtonColor),
                Color.green(SDKSettings.primaryButtonColor),
                Color.blue(SDKSettings.primaryButtonColor)
        );
        // Computed exactly like background_color, so both arguments to RippleBackgrounds.create
        // carry the same value.
        int rippleColor = Color.argb(
                Math.round(
                        Color.alpha(SDKSettings.primaryButtonColor) * 0.8F),
                Color.red(SDKSettings.primaryButtonColor),
                Color.green(SDKSettings.primaryButtonColor),
                Color.blue(SDKSettings.primaryButtonColor)
        );
        Drawable buttonDrawable = RippleBackgrounds.create(
                background_color,
                shapeDrawable,
                rippleColor);
        setBackground(buttonDrawable);
        setTextColor(SDKSettings.primaryButtonColor);
    }
}
