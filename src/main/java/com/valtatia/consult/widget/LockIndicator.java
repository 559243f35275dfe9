/*
 * Draws a static thumbnail of a lock pattern: nine dots in a square grid sized to the smaller
 * padded side and anchored at the top-left padding, with an optional line scaled from unit
 * coordinates onto that grid. setPath stores the line and asks for a redraw, and onDraw does all
 * the work.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small preview of a gesture pattern: the nine points and the line from
 * LockPatternView.patternToPath drawn over them.
 */
public class LockIndicator extends View {

    private Path path;
    /**
     * Reused as the target of the scaled copy, so the caller's unit-square path itself is never
     * changed.
     */
    private Path scaled = new Path();
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param path the pattern's line in a unit square, or null to show no pattern
     */
    public void setPath(Path path) {
        this.path = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cell = side / 3;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffdbe2ef);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Dot centres sit in the middle of each third, the same points patternToPath
                // produces: cell (1, 2) with side 90 lands at (75, 45) past the padding.
                canvas.drawCircle(getPaddingLeft() + cell * (column + 0.5f), getPaddingTop() + cell * (row + 0.5f), cell * 0.2f, paint);
            }
        }
        if (path != null) {
            // Scale first, then translate, so unit point (0.5/3, 0.5/3) lands on the first dot's
            // centre.
            matrix.setScale(side, side);
            matrix.postTranslate(getPaddingLeft(), getPaddingTop());
            path.transform(matrix, scaled);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cell * 0.15f);
            paint.setColor(0xff20bbee);
            canvas.drawPath(scaled, paint);
        }
    }
}
