/*
 * A relative layout whose constructor paints it in SDKSettings.backgroundColor. The color is read
 * once, when the view is built.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycRelativeLayout extends RelativeLayout {

    public EkycRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(SDKSettings.backgroundColor);
    }


}
