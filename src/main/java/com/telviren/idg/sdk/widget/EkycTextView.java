/*
 * A text view whose constructor sets its text color to SDKSettings.textColor. The value is read
 * only when the view is created.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycTextView extends AppCompatTextView {

    public EkycTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(SDKSettings.textColor);
    }
}
