// Stand-in for the BubbleSeekBar library (not served; the app uses a fork with the time fields):
// only the members this app calls. A plain track with a thumb, range 0..100, no bubble.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns each touch's x into a progress clamped to 0..100 and reports it through the listener,
 * drawing an orange track and thumb up to it and grey beyond; attributes from XML, such as the
 * library's colors and min and max settings, are ignored here.
 */
public class BubbleSeekBar extends View {
    /** Current and total time in ms, set by the app for the position it shows. */
    public int timeMills;
    public int timeTotalMills;
    private final float max = 100;
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
        if (listener != null) listener.onProgressChanged(this, (int) this.progress, this.progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) setProgress((event.getX() - getPaddingLeft()) / width * max);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.getProgressOnActionUp(this, (int) progress, progress);
            listener.getProgressOnFinally(this, (int) progress, progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), y = getHeight() / 2f;
        float x = left + (right - left) * progress / max;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(Color.rgb(0xFF, 0x91, 0x38));
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, getHeight() / 4f, paint);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
