/*
 * A linear layout container whose constructor gives it a filled background with rounded corners,
 * drawn in the popup background color from SDKSettings. That color is read only once, when the
 * view is built.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycPopupLinearLayout extends LinearLayout {

    public EkycPopupLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycPopupLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The corner radius is 10 dp converted to pixels. Changing
        // SDKSettings.popupBackgroundColor later does not repaint views that already exist.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(SDKSettings.popupBackgroundColor);
        bg.setCornerRadius(EkycUtils.dpToPx(10));
        setBackground(bg);
    }
}
