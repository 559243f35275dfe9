/*
 * Spinning arc drawn in a square centred in the padded area. While started, each draw advances the
 * angle by the elapsed drawing time and posts the next frame; stop ends the loop because onDraw
 * then returns before posting.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner: an arc that turns while started.
 */
public class MaterialProgress extends View {

    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private boolean spinning;
    private float angle;
    private long lastFrame;

    {
        arcPaint.setColor(0xff20bbee);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public MaterialProgress(Context context) {
        super(context);
    }

    public MaterialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        if (!spinning) {
            spinning = true;
            // Zero marks the first frame, so time spent stopped does not make the angle jump.
            lastFrame = 0;
            invalidate();
        }
    }

    public void stop() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the stroke is inset so the round-capped stroke stays inside the square: 100 x 60
        // with no padding gives side 60 and left 20.
        float inset = arcPaint.getStrokeWidth() / 2;
        float side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!spinning) return;
        long now = getDrawingTime();
        // At one turn per 1000 ms, a 16 ms frame adds 5.76 degrees; the modulo keeps the angle
        // below 360.
        if (lastFrame != 0) {
            // one turn a second
            angle = (angle + (now - lastFrame) * 360f / 1000f) % 360f;
        }
        lastFrame = now;
        canvas.drawArc(bounds, angle, 270, false, arcPaint);
        // Schedules the next frame; without it the arc would stop turning.
        postInvalidateOnAnimation();
    }
}
