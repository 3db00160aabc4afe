/*
 * Loading indicator that draws four dots of shrinking size circling the view's center, each turned
 * by its own ValueAnimator from 0 to -360 degrees. The animators share one duration and
 * interpolator but start 0, 120, 215 and 290 ms apart, so the dots trail each other. The first and
 * the last animator invalidate the view on each frame. show and dissmiss set the showing flag and
 * start or stop all four, plus a Handler tick that counts progress from 0 to maxProgress. When the
 * last dot finishes while still shown, the cycle begins again.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;

public class HWProgressBar extends ProgressBar {

    private static final String TAG = "CircleRotaProgressBar";

    private int progress = 0;
    /**
     * The tick counter wraps to 0 once it goes past this bound.
     */
    private int maxProgress = 1000;
    private ValueAnimator valueAnimator1,valueAnimator2,valueAnimator3,valueAnimator4;
    /**
     * Length of one turn in milliseconds; the duration2 attribute can override the default of
     * 1500.
     */
    private int duration = 1500;
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private Paint paint = new Paint();

    private float sweepAngle;

    private float cx = 0;
    private float py = 0;
    /**
     * Zero means the center and top have not been computed yet; onDraw fills cx, py and this on
     * the first draw.
     */
    private int paddingTop = 0;



    public HWProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        try {
            // Read with defStyleAttr; the array is recycled in finally even if reading fails.
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HWProgressBar, defStyleAttr, 0);
            duration = typedArray.getInt(R.styleable.HWProgressBar_duration2, duration);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        init();
    }

    public HWProgressBar(Context context) {
        // The one- and two-argument constructors delegate down to the three-argument one, so init
        // runs exactly once.
        this(context, null);
    }

    public HWProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private PropertyValuesHolder pvh;
    private void init() {

        // progress is 0 here, so sweepAngle is 0 and every animator runs from 0 to -360, one full
        // counterclockwise turn.
        sweepAngle = getSweepAngleByProgress(progress);

        // The holder is named so onDraw can read valueAnimator1 by the "sweepAngle" name; the
        // other three are read without a name.
        pvh = PropertyValuesHolder.ofFloat("sweepAngle", sweepAngle, -360);
        valueAnimator1 = ValueAnimator.ofPropertyValuesHolder(pvh);
        valueAnimator2 = ValueAnimator.ofFloat(sweepAngle, -360);
        valueAnimator3 = ValueAnimator.ofFloat(sweepAngle, -360);
        valueAnimator4 = ValueAnimator.ofFloat(sweepAngle, -360);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

         paint.setColor(Color.BLUE);

        valueAnimator1.setInterpolator(interpolator);
        valueAnimator1.setDuration(duration);

        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });

        valueAnimator2.setInterpolator(interpolator);
        valueAnimator2.setDuration(duration);
        valueAnimator2.setStartDelay(120);

        valueAnimator3.setInterpolator(interpolator);
        valueAnimator3.setDuration(duration);
        valueAnimator3.setStartDelay(215);

        valueAnimator4.setInterpolator(interpolator);
        valueAnimator4.setDuration(duration);
        valueAnimator4.setStartDelay(290);

        // The last dot ends 290 ms after the first, so it takes over invalidation once
        // valueAnimator1 stops and covers the final frames of the trailing dots.
        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (!valueAnimator1.isRunning()) {
                    invalidate();
                }
            }
        });

        valueAnimator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the last dot finishes while shown and the first animator is no longer
                // started, the whole cycle restarts. The pending tick is removed first because
                // startAnimation posts a new one.
                if (showing && !valueAnimator1.isStarted()) {
                    handler.removeCallbacks(runnable);
                    // Only the counter and the field are reset; the animators keep the 0 to -360
                    // range set in init.
                    progress = 0;
                    sweepAngle = 0;
                    startAnimation();
                }
            }
        });
    }

    private boolean showing;

    public void show() {
        showing = true;
        startAnimation();
    }

    /**
     * showing is cleared before endAnimation because end() fires onAnimationEnd on valueAnimator4,
     * and the listener would otherwise restart the cycle.
     */
    public void dissmiss() {
        showing = false;
        endAnimation();
    }

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs every 50 ms and reposts itself, so it keeps going until removeCallbacks; going
            // from 0 past 1000 and back to 0 takes 1001 ticks, about 50 s.
            progress++;
            if (progress > maxProgress) {
                progress = 0;
            }
            handler.postDelayed(runnable, 50);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width <= 0) {
            width = 200;
        }
        // Height follows width whenever the spec gives a height, otherwise it is 200.
        int height = MeasureSpec.getSize(heightMeasureSpec) > 0 ? width : 200;

        width += (getPaddingLeft() + getPaddingRight());
        height += (getPaddingTop() + getPaddingBottom());

        // Taking the minimum keeps the view square. A width of 300 with a height given and padding
        // 10 on each side gives 320 by 320; with a height size of 0 it gives min(320, 220) = 220.
        int finalDiameter = Math.min(width, height);

        // resolveSizeAndState can still shrink the diameter to the parent's AT_MOST or EXACTLY
        // limit.
        int finalWidth = resolveSizeAndState(finalDiameter, widthMeasureSpec, 0);
        int finalHeight = resolveSizeAndState(finalDiameter, heightMeasureSpec, 0);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Geometry is computed on the first draw with a non-zero top padding; with zero top
        // padding it is computed again on every frame.
        if (paddingTop == 0) {
            int width = getWidth();
            int height = getHeight();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            // Center of the content area, the pivot for every dot.
            cx = paddingLeft + (width - paddingLeft - paddingRight) / 2.0F;
            py = paddingTop + (height - paddingTop - paddingBottom) / 2.0F;
        }


        // Each dot is a point at the top of the content area rotated about the center, so it moves
        // on a circle of radius py - paddingTop. With the round cap, the stroke width is the dot's
        // diameter, from 25 down to 10 px.
        paint.setStrokeWidth((float) 25);
        canvas.save();
        canvas.rotate((float) valueAnimator1.getAnimatedValue("sweepAngle"), cx, py);
        canvas.drawPoint(cx, paddingTop, paint);
        canvas.restore();

        paint.setStrokeWidth((float) 20);
        canvas.save();
        canvas.rotate((float) valueAnimator2.getAnimatedValue(), cx, py);
        canvas.drawPoint(cx, paddingTop, paint);
        canvas.restore();

        paint.setStrokeWidth((float) 15);
        canvas.save();
        canvas.rotate((float) valueAnimator3.getAnimatedValue(), cx, py);
        canvas.drawPoint(cx, paddingTop, paint);
        canvas.restore();

        paint.setStrokeWidth((float) 10);
        canvas.save();
        canvas.rotate((float) valueAnimator4.getAnimatedValue(), cx, py);
        canvas.drawPoint(cx, paddingTop, paint);
        canvas.restore();

    }

    /**
     * All four start together and their start delays make the stagger; the tick loop is posted
     * alongside.
     */
    private void startAnimation() {
        valueAnimator1.start();
        valueAnimator2.start();
        valueAnimator3.start();
        valueAnimator4.start();
        handler.post(runnable);
    }

    /**
     * The tick is removed first; end() then jumps each animator to its final value and fires its
     * end listeners before cancel() runs.
     */
    private void endAnimation() {
        handler.removeCallbacks(runnable);
        valueAnimator1.end();
        valueAnimator2.end();
        valueAnimator3.end();
        valueAnimator4.end();

        valueAnimator1.cancel();
        valueAnimator2.cancel();
        valueAnimator3.cancel();
        valueAnimator4.cancel();
    }

    private float getSweepAngleByProgress(int progress) {
        // Maps a counter value to a negative angle: 250 of 1000 gives -90, and 1000 gives -360.
        return (float) progress / maxProgress * 360 * -1;
    }
}
