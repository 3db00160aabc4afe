/*
 * Draws the ring and both texts straight onto the canvas in onDraw. Each setter stores its value
 * and calls invalidate so that the next draw uses it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a value in its middle and a label below the value. By default the value is the
 * progress as a percentage and the ring is filled to it. setNumber shows a count instead, on a full
 * ring; setTextShow(false) drops the "%" sign.
 */
public class CustomProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;
    private Integer number = null;
    private String centerText = "";
    private boolean textShow = true;
    private int roundColor = Color.rgb(74, 154, 239);

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    public void setTextShow(boolean textShow) {
        this.textShow = textShow;
        invalidate();
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke and both text sizes scale with the shorter side. For a 140 by 280 view, size
        // is 140, the stroke is 10, the value text is 28 and the label text is 14.
        float stroke = size / 14;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The square is inset by one stroke width on every side so the thick line is not clipped
        // at the view edge.
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(229, 229, 229));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(roundColor);
        // Progress is clamped to 0..100 and turned into degrees, drawn clockwise from the top
        // (-90): 42 gives 151.2, 150 gives 360 and -5 gives 0. Once setNumber has run, number is
        // never null again, so the ring is full on every later draw.
        float sweep = number != null ? 360 : Math.max(0, Math.min(progress, 100)) * 3.6f;
        canvas.drawArc(oval, -90, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(51, 51, 51));
        paint.setTextSize(size / 5);
        String value = number != null ? String.valueOf(number) : progress + (textShow ? "%" : "");
        // The value uses the center line as its baseline, and the label's baseline is size/6
        // lower.
        canvas.drawText(value, cx, cy, paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(size / 10);
        canvas.drawText(centerText, cx, cy + size / 6, paint);
    }
}
