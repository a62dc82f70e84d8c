/*
 * A button that shows one of two color sets, depending on whether it is enabled. The overridden
 * setEnabled picks primary or disabled colors from SDKSettings and hands them to applyColors.
 * applyColors builds a rounded shape in the background color and passes it, with a ripple color,
 * to RippleBackgrounds.create.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

import vnpt.it3.econtract.R;

public class EkycPrimaryButton extends AppCompatButton {

    public EkycPrimaryButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Re-applying the current enabled state runs the overridden setEnabled, so the colors are
        // set when the button is created.
        setEnabled(isEnabled());
    }

    /**
     * Final, so the constructor's indirect call cannot reach a subclass override. Callers may also
     * call it directly with custom colors, but the next setEnabled call replaces them.
     */
    public final void applyColors(int backgroundColor, int textColor) {
        float radius = EkycUtils.dpToPx(6);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shapeDrawable.getPaint().setColor(backgroundColor);
        int rippleColor = ContextCompat.getColor(getContext(), R.color.colorEkycRippleTab);
        Drawable buttonDrawable = RippleBackgrounds.create(
                backgroundColor,
                shapeDrawable,
                rippleColor);
        setBackground(buttonDrawable);
        setTextColor(textColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyColors(
                enabled ? SDKSettings.primaryButtonColor : SDKSettings.disabledButtonColor,
                enabled ? SDKSettings.primaryButtonTextColor : SDKSettings.disabledButtonTextColor
        );
    }
}
