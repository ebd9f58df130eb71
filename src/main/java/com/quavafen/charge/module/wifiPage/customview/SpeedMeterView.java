/*
 * Draws a speed dial over a RelativeLayout's children: a 270-degree translucent track with a thin
 * outline arc, a white progress arc covering the same share of that span as the current percent,
 * and a pointer bitmap rotated about the view centre by that share. setPercent animates percent
 * from the last drawn value to the target over 500 ms. Each animation frame stores the value and
 * invalidates, and draw then paints the track, the progress and the pointer, in that order. Calls
 * to setPercent made while an animation runs are ignored, which is why reset cancels first.
 */
package com.quavafen.charge.module.wifiPage.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.utils.ReviewUtils;

import com.quavafen.charge.AppConfig;

/**
 * <pre>
 *     @desc: 测速表盘, 展示网速
 * </pre>
 */
public class SpeedMeterView extends RelativeLayout {

    /**
     * Full span of the dial in degrees. Every arc starts at 135 degrees, which is lower left
     * because Android angles run clockwise from three o'clock, and a percent of 1 sweeps to 45
     * degrees, leaving the gap at the bottom.
     */
    private static final float SWEEP_ANGLE = 270f;


    private float viewWidth, viewHeight;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint tickPaint;
    private Paint trackPaint;

    /**
     * Fraction of the dial currently drawn, read by drawProgress and drawPointer; lastPercent
     * holds the value that the next animation starts from.
     */
    private float percent;
    private ValueAnimator animator;
    private float lastPercent;

    private static final int TRACK_COLOR = 0x26FFFFFF;

    private Paint pointerPaint;
    private int pointerWidth;
    private Bitmap pointerBitmap;

    public SpeedMeterView(Context context) {
        this(context, null);

        loadPointer();
    }

    public SpeedMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadPointer();
        // A RelativeLayout skips its own drawing by default; clearing that flag makes the
        // framework call draw, where the dial is painted.
        setWillNotDraw(false);
    }

    private void loadPointer() {
        // A separate pointer image is used only when review mode is on and the product id matches
        // the given value.
        boolean isReview = ReviewUtils.isReviewMode() && AppConfig.productId.equals("18161");
        int pointerId = isReview ? R.mipmap.img_speed_meter_pointer_review :  R.mipmap.img_speed_meter_pointer;
        pointerBitmap = BitmapFactory.decodeResource(getResources(), pointerId);
        // The pointer is later centred using this width on both axes, so the bitmap is handled as
        // square.
        pointerWidth = pointerBitmap.getWidth();

        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(TRACK_COLOR);
        // Track and progress share the 20 dp stroke, so the progress arc lies exactly over the
        // track.
        trackPaint.setStrokeWidth(SizeUtils.dp2px(20));
        trackPaint.setDither(true);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setColor(TRACK_COLOR);
        tickPaint.setStrokeWidth(SizeUtils.dp2px(1));
        tickPaint.setDither(true);
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(SizeUtils.dp2px(20));
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(SizeUtils.sp2px(12));
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @SuppressLint("NewApi")
    private void drawTrack(Canvas canvas) {
        if (trackPaint != null && tickPaint != null) {
            drawSweep(canvas, trackPaint, SWEEP_ANGLE);
        }
        if (tickPaint != null) {
            canvas.drawArc(0, 0, viewWidth, viewHeight, 135, SWEEP_ANGLE, false, tickPaint);
        }
        if (textPaint != null) {
        }
    }

    private void drawProgress(Canvas canvas) {
        if (progressPaint == null) {
            return;
        }

        // A zero percent draws no progress arc at all, but the pointer is still drawn at the start
        // of the dial.
        if (percent == 0) {
            return;
        }

        drawSweep(canvas, progressPaint, SWEEP_ANGLE * percent);
    }

    @SuppressLint("NewApi")
    private void drawSweep(Canvas canvas, Paint paint, float sweep) {
        // These arcs are inset 50 px on every side, so they sit inside the 1 dp tick arc that
        // drawTrack draws on the full view bounds.
        canvas.drawArc(50, 50, viewWidth - 50, viewHeight - 50, 135, sweep, false, paint);
    }

    private void drawPointer(Canvas canvas) {
        Matrix matrix = new Matrix();

        // The post calls apply in order: the bitmap is shifted so its centre sits at the origin,
        // rotated about that centre, then moved to the view centre. For a percent of 0.5 the
        // rotation is 270 × 0.5 = 135 degrees clockwise.
        matrix.postTranslate(-pointerWidth / 2f, -pointerWidth / 2f);
        matrix.postRotate(SWEEP_ANGLE * percent);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        canvas.drawBitmap(pointerBitmap, matrix, pointerPaint);

        matrix.reset();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn by super.draw first, so the dial paints over them.
        super.draw(canvas);

        drawTrack(canvas);
        drawProgress(canvas);
        drawPointer(canvas);
    }

    public void setPercent(float percent) {
        // While an animation runs, the new value is dropped rather than queued, so a caller that
        // must force a value cancels first, as reset does.
        if (animator != null && animator.isRunning()) {
            return;
        }

        this.percent = Math.min(percent, 1f);
        // A zero target also resets the start point, so the animation runs from 0 to 0 and the
        // dial is redrawn empty instead of sweeping down.
        if (percent == 0) {
            lastPercent = 0;
        }
        // Example: after a previous run ended at 0.2, setPercent(0.6) animates from 0.2 to 0.6
        // over 500 ms, slowing near the end.
        animator = ValueAnimator.ofFloat(lastPercent, percent);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::updatePercent);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, percent is brought into the range 0 to 1 and redrawn if
                // it fell outside that range.
                if (SpeedMeterView.this.percent < 0f) {
                    SpeedMeterView.this.percent = 0f;
                    invalidate();
                }
                if (SpeedMeterView.this.percent > 1f) {
                    SpeedMeterView.this.percent = 1f;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    private void updatePercent(ValueAnimator animation) {
        percent = (float) animation.getAnimatedValue();
        if (percent < 0f) {
            percent = 0f;
        }
        invalidate();

        // The next setPercent animation starts from the last drawn value, capped at the dial end.
        lastPercent = Math.min(percent, 1f);
    }

    public void reset() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // The running animation is cancelled first because setPercent ignores calls while one
        // runs; setPercent(0) then also resets lastPercent.
        percent = 0;
        setPercent(0);
    }

    public float getPercent() {
        return percent;
    }
}
