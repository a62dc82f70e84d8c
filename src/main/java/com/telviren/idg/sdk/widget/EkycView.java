/*
 * A plain view whose constructor fills it with SDKSettings.backgroundColor. The color is read
 * once, when the view is created.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycView extends View {

    public EkycView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(SDKSettings.backgroundColor);
    }
}
