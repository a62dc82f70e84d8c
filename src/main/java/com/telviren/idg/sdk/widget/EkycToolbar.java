/*
 * A header bar built by inflating the ekyc_toolbar layout into itself.
 * SDKSettings.headerBarButtonMode decides which of two buttons is shown and tinted: a force exit
 * button on the right or a back button on the left. The same mode routes the click listener to
 * that button. The title color and the bar background also come from SDKSettings.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;

import vnpt.it3.econtract.R;

public class EkycToolbar extends RelativeLayout {

    /**
     * These three fields are filled by initView, and the constructor calls initView. That is why
     * setOnClickListener and setText can use them right after construction.
     */
    public ImageButton backButton;
    public ImageButton forceExitButton;
    public TextView titleView;

    public EkycToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with this as the parent attaches the layout's views as children of this toolbar. A
     * second call would inflate another copy into it.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.ekyc_toolbar, this);
        backButton = findViewById(R.id.btnBack);
        forceExitButton = findViewById(R.id.btnForceExit);
        titleView = findViewById(R.id.title);
        // If the mode matches neither value, both buttons keep the visibility set in the layout
        // and neither button is tinted.
        if(SDKSettings.headerBarButtonMode == SDKEnum.ModeButtonHeaderBar.RightButton.getValue()){
            backButton.setVisibility(GONE);
            forceExitButton.setVisibility(VISIBLE);
            Drawable drawable = forceExitButton.getDrawable();
            if (drawable != null) {
                // The icon is wrapped before tinting and then set back on the button, so the tint
                // applies to the drawable the button draws.
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, SDKSettings.headerBarTintColor);
                forceExitButton.setImageDrawable(drawable);
            }
        }
        else if(SDKSettings.headerBarButtonMode == SDKEnum.ModeButtonHeaderBar.LeftButton.getValue()) {
            backButton.setVisibility(VISIBLE);
            forceExitButton.setVisibility(GONE);
            Drawable drawable = backButton.getDrawable();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, SDKSettings.headerBarTintColor);
                backButton.setImageDrawable(drawable);
            }
        }
        titleView.setTextColor(SDKSettings.headerBarTintColor);
        // The background color goes on the inflated root view, not on this layout.
        findViewById(R.id.root).setBackgroundColor(SDKSettings.headerBarBackgroundColor);
    }

    /**
     * The listener goes to the visible button, not to the toolbar itself, so taps elsewhere on the
     * bar do nothing. If the mode matches neither value, the listener is attached nowhere.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if(SDKSettings.headerBarButtonMode == SDKEnum.ModeButtonHeaderBar.RightButton.getValue()){
            forceExitButton.setOnClickListener(l);
        }
        else if(SDKSettings.headerBarButtonMode == SDKEnum.ModeButtonHeaderBar.LeftButton.getValue()) {
            backButton.setOnClickListener(l);
        }
    }

    public void setText(int resId) {
        titleView.setText(resId);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }
}
