/*
 * Overlay view that fills everything outside a centred circle with SDKSettings.overlayColor and
 * leaves the circle itself undrawn. The circle is rebuilt on each draw from the current view size.
 */
package com.telviren.idg.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telviren.idg.sdk.utils.SDKSettings;

public class CircleFocusView extends View {
    private final Path path = new Path();
    /**
     * Both paints are set to Color.TRANSPARENT, so the visible overlay comes from the clip and
     * drawColor in onDraw.
     */
    private Paint transparentPaint, semiBlackPaint;

    public CircleFocusView(Context context) {
        super(context);
        initPaints();
    }

    public CircleFocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setStrokeWidth(10);

        semiBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        semiBlackPaint.setColor(Color.TRANSPARENT);
        semiBlackPaint.setStrokeWidth(10);
        semiBlackPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Radius is 85% of half the width, so a 400 px wide view gets a circle of radius 170 at its
     * centre; the height plays no part in the radius.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        float radius = (float) (cx * 0.85);

        path.reset();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        // INVERSE_EVEN_ODD makes the path cover the area outside the circle, so clipping to it and
        // then drawing a color paints only around the circle.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawCircle(cx, cy, radius, transparentPaint);
        canvas.drawPath(path, semiBlackPaint);
        canvas.clipPath(path);
        canvas.drawColor(SDKSettings.overlayColor);
    }
}
