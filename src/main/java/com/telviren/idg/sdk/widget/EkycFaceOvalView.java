/*
 * An overlay that fills the view with SDKSettings.overlayColor and cuts an oval hole outlined in
 * SDKSettings.borderColor. The oval's edges are four fractions of the view's width and height.
 * setOvalState sets them to a small oval, or to a large one either at once or by animating from
 * small to large. Every change invalidates, so onDraw redraws with the new fractions.
 */
package com.telviren.idg.sdk.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.SDKSettings;

public class EkycFaceOvalView extends View {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Left/right scale the width and top/bottom the height. All are 0 until setOvalState or an
     * animation sets them, so no hole shows before then.
     */
    public float leftFraction = 0f;
    public float topFraction = 0f;
    public float rightFraction = 0f;
    public float bottomFraction = 0f;
    public RectF ovalRect;
    public RectF borderRect;
    public Paint backgroundPaint;
    public Paint clearPaint;
    public Paint borderPaint;
    public AnimatorSet animatorSet = new AnimatorSet();

    public EkycFaceOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Each of the four update callbacks copies the animator's current value into one fraction and
     * invalidates, so every animation frame redraws.
     */
    private void setLeftFraction(ValueAnimator animation) {
        leftFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void setTopFraction(ValueAnimator animation) {
        topFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void setRightFraction(ValueAnimator animation) {
        rightFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void setBottomFraction(ValueAnimator animation) {
        bottomFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * clearPaint's CLEAR mode erases pixels under the oval instead of painting over them; this
     * shows as a hole only inside the layer that onDraw saves.
     */
    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(SDKSettings.overlayColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(EkycUtils.dpToPx(3));
        borderPaint.setColor(SDKSettings.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        ovalRect = new RectF();
        borderRect = new RectF();
    }

    /**
     * State 0 sets the small oval at once. State 1 animates when asked and otherwise falls through
     * into state 2, which snaps to the large oval; any other value changes nothing. For example,
     * setOvalState(1, false, l) calls resetBounds and never uses l.
     */
    public void setOvalState(int state, boolean animate, AnimatorListenerAdapter listener) {
        switch (state) {
            case 0:
                leftFraction = 0.241300f;
                topFraction = 0.210100f;
                rightFraction = 0.758700f;
                bottomFraction = 0.789900f;
                invalidate();
                break;
            case 1:
                if (animate) {
                    animateToTarget(listener);
                    break;
                }
            case 2:
                resetBounds();
                break;
        }
    }

    /**
     * All four edges move together from the small-oval values to the large-oval values over 500
     * ms, after a 500 ms start delay.
     */
    public final void animateToTarget(AnimatorListenerAdapter listener) {
        ValueAnimator leftAnimator = ValueAnimator.ofFloat(0.241300f, 0.123500f);
        leftAnimator.addUpdateListener(this::setLeftFraction);
        leftAnimator.setDuration(500);

        ValueAnimator topAnimator = ValueAnimator.ofFloat(0.210100f, 0.021700f);
        topAnimator.addUpdateListener(this::setTopFraction);
        topAnimator.setDuration(500);

        ValueAnimator rightAnimator = ValueAnimator.ofFloat(0.758700f, 0.876500f);
        rightAnimator.addUpdateListener(this::setRightFraction);
        rightAnimator.setDuration(500);

        ValueAnimator bottomAnimator = ValueAnimator.ofFloat(0.789900f, 0.978300f);
        bottomAnimator.addUpdateListener(this::setBottomFraction);
        bottomAnimator.setDuration(500);

        // Cancelling a running set fires its own cancel and end callbacks, so the earlier caller's
        // listener is told and the bounds snap to the large oval before the new run starts.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftAnimator, topAnimator, rightAnimator, bottomAnimator);
        animatorSet.setStartDelay(500);
        // Each call runs a set of its own, so a listener hears only the run it was given for.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
                resetBounds();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                resetBounds();
            }
        });
        // The caller's listener hears of the start directly, with a null Animator and before the
        // start delay, so its onAnimationStart must accept null.
        if (listener != null) {
            listener.onAnimationStart(null);
        }
        animatorSet.start();
    }

    /**
     * These match the animation's end values, so snapping here after a normal end causes no
     * visible jump; after a cancel the oval jumps to its large size.
     */
    public final void resetBounds() {
        leftFraction = 0.123500f;
        topFraction = 0.021700f;
        rightFraction = 0.876500f;
        bottomFraction = 0.978300f;
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Draws into an offscreen layer so the CLEAR paint erases only the overlay just drawn
        // there, and restoring composites the layer, hole included, onto the canvas.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        // Draw the background
        canvas.drawPaint(backgroundPaint);

        // Draw the oval
        int parentHeight = getHeight();
        int parentWidth = getWidth();

        // For a 1000x1000 view, state 0 gives an oval from (241.3, 210.1) to (758.7, 789.9), about
        // 517 by 580 px; the large bounds give (123.5, 21.7) to (876.5, 978.3), 753 by 956.6 px.
        ovalRect.set(parentWidth * leftFraction, parentHeight * topFraction,
                parentWidth * rightFraction, parentHeight * bottomFraction);
        borderRect.set(ovalRect.left, ovalRect.top, ovalRect.right, ovalRect.bottom);
        canvas.drawOval(ovalRect, clearPaint);
        // The border is stroked after the clear and centred on the oval edge, so the clear does
        // not erase its inner half.
        canvas.drawOval(borderRect, borderPaint);

        // Restore the canvas
        canvas.restoreToCount(saved);
    }
}
