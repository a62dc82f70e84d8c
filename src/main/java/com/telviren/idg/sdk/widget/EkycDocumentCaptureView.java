/*
 * A plain view filled with SDKSettings.documentOverlayColor, read once when the view is
 * constructed.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycDocumentCaptureView extends View {
    public EkycDocumentCaptureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end here; a later change to the setting needs setBackgroundColor called
     * again.
     */
    public EkycDocumentCaptureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(SDKSettings.documentOverlayColor);
    }
}
