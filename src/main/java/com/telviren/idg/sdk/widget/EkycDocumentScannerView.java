/*
 * Draws SDKSettings.documentOverlayColor over the parts of the view that lie outside a rounded
 * rectangle the size of the view itself. The rounded shape is rebuilt on every draw from the
 * current width and height.
 */
package com.telviren.idg.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycDocumentScannerView extends View {
    public final Path path = new Path();
    /**
     * Computed once at construction and used as both the x and y corner radius.
     */
    public final int cornerRadius = EkycUtils.dpToPx(12);
    public final Paint transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint semiBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EkycDocumentScannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EkycDocumentScannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setStrokeWidth(10);

        semiBlackPaint.setColor(Color.TRANSPARENT);
        semiBlackPaint.setStrokeWidth(10);
        semiBlackPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Overrides draw rather than onDraw, so the overlay goes on after super.draw has drawn the
     * background and everything else.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());

        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW );
        // The rectangle is the whole view, so the inverse fill covers only the four corner areas
        // cut off by the rounding, and only those get the overlay color.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, transparentPaint);
        canvas.drawPath(path, semiBlackPaint);
        canvas.clipPath(path);
        canvas.drawColor(SDKSettings.documentOverlayColor);
    }
}
