/*
 * Draws two concentric rings around the view pivot that grow from minRadius to maxRadius and fade
 * out, on an endless linear animation in which the second ring runs half a cycle behind the first.
 * Style, stroke width, radii, duration and color come from the WaterWaveView styleable, and the
 * measured size asks for twice maxRadius. Each animation frame computes the radii and alphas and
 * invalidates, and draw paints both rings. Only the constructor taking an AttributeSet starts the
 * animation, and detaching cancels it.
 */
package com.quavafen.charge.module.wifiPage.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.quavafen.charge.R;

/**
 *  wifi首页波纹效果动画
 */
public class WaterWaveView  extends View {

    // Paint style
    private static final int STYLE_FILL = 0;
    private static final int STYLE_STROKE = 1;

    private static final int MAX_ALPHA = 255;
    // Paint config
    private Paint.Style paintStyle = Paint.Style.STROKE;
    private int strokeWidth = 1;
    @ColorInt
    private int color = Color.WHITE;
    private long duration = 3000;

    // Radius
    private int minRadius;
    private int maxRadius;
    private int midRadius;
    private int innerAlpha;
    private int outerAlpha;
    private float innerRadius;
    private float outerRadius;

    private ValueAnimator animator;
    private Paint solidPaint;
    private Paint fadePaint;

    public WaterWaveView(Context context) {
        super(context);
        readAttributes(context, null);
        initPaints();
    }

    public WaterWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
        startAnimation();
    }

    public WaterWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaterWaveView);

        // Attributes are read by their index in the WaterWaveView styleable.
        int style = array.getInt(R.styleable.WaterWaveView_waveStyle, STYLE_STROKE);
        if (style == STYLE_FILL) {
            paintStyle = Paint.Style.FILL;
        } else {
            paintStyle = Paint.Style.STROKE;
        }

        strokeWidth = array.getDimensionPixelSize(R.styleable.WaterWaveView_waveStrokeWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
                        getResources().getDisplayMetrics()));
        // minRadius and maxRadius default to zero when the attribute is absent, since their fields
        // start at 0 and 0 dp converts to 0 px.
        minRadius = array.getDimensionPixelSize(R.styleable.WaterWaveView_waveMinRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minRadius,
                        getResources().getDisplayMetrics()));
        maxRadius = array.getDimensionPixelSize(R.styleable.WaterWaveView_waveMaxRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxRadius,
                        getResources().getDisplayMetrics()));
        // Clamping keeps the range non-negative, so the animator never runs backwards.
        if (minRadius > maxRadius) {
            minRadius = maxRadius;
        }
        // Example: a min of 20 px and a max of 100 px give a midpoint of 40 + 20 = 60 px, which is
        // where the outer ring starts.
        midRadius = (maxRadius - minRadius) / 2 + minRadius;

        duration = array.getInt(R.styleable.WaterWaveView_waveDuration, 3000);
        color = array.getColor(R.styleable.WaterWaveView_waveColor, color);

        array.recycle();
    }

    private void initPaints() {
        solidPaint = new Paint();
        solidPaint.setAlpha(MAX_ALPHA);
        solidPaint.setColor(color);
        solidPaint.setStrokeWidth(strokeWidth);
        solidPaint.setStyle(paintStyle);
        solidPaint.setDither(true);

        fadePaint = new Paint();
        fadePaint.setAlpha(MAX_ALPHA / 2);
        fadePaint.setColor(color);
        fadePaint.setStrokeWidth(strokeWidth);
        fadePaint.setStyle(paintStyle);
        fadePaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a maxRadius of 100 px asks for 200 × 200. resolveSize gives that under
        // wrap_content unless the parent allows less, and an exact spec wins.
        int size = maxRadius * 2;
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void startAnimation() {
        // The animated value is the distance grown past minRadius, running from 0 to the full
        // range on each cycle.
        animator = ValueAnimator.ofFloat(0, (maxRadius - minRadius));
        float halfRange = (maxRadius - minRadius) / 2f;
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Trace with min 20 and max 100 (range 80, half 40): at fraction 0.25 the value is
                // 20, so the inner ring is at 40 px with alpha 191 and the outer ring is at 60 +
                // 20 = 80 px with alpha 63. At fraction 0.75 the inner ring is at 80 px with alpha
                // 63 and the outer ring is at 20 + 60 - 40 = 40 px with alpha 191.
                float fraction = animation.getAnimatedFraction();
                float animatedValue = (float) animation.getAnimatedValue();
                innerRadius = minRadius + animatedValue;
                innerAlpha = (int) (MAX_ALPHA * (1 - fraction));

                // Past halfway the outer ring wraps from maxRadius at alpha 0 back to minRadius at
                // full alpha, so it restarts half a cycle ahead of the inner ring.
                if (fraction > 0.5f) {
                    outerRadius = minRadius + animatedValue - halfRange;
                    outerAlpha = (int) (MAX_ALPHA * (0.5f + (1 - fraction)));
                } else {
                    outerRadius = midRadius + animatedValue;
                    outerAlpha = (int) (MAX_ALPHA * (0.5f - fraction));
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Only the running animator is changed; the duration field keeps its value, and before an
     * animator exists the call has no effect.
     */
    public void setDuration(long duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless wave would otherwise keep running and hold this view and its context.
        if (animator != null) {
            animator.cancel();
        }
    }

    // Draws the inner and outer rings, then applies the alpha for the next frame
    private void drawWaves(Canvas canvas) {
        // Both rings are centred on the view pivot, which is the view centre unless a pivot has
        // been set.
        canvas.drawCircle(getPivotX(), getPivotY(), innerRadius, solidPaint);
        solidPaint.setAlpha(innerAlpha);
        canvas.drawCircle(getPivotX(), getPivotY(), outerRadius, fadePaint);
        fadePaint.setAlpha(outerAlpha);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawWaves(canvas);
    }
}
