/*
 * ImageButton that draws a red dot over its image after showBadge, until hideBadge. Both calls
 * flip a flag and invalidate, and onDraw paints the dot after the button's own drawing, so it sits
 * on top.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton with a red dot in its top right corner while the badge is shown.
 */
public class BadgeImageButton extends ImageButton {

    private boolean badgeShown;
    private Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        badgePaint.setColor(0xffff3b30);
    }

    public BadgeImageButton(Context context) {
        super(context);
    }

    public BadgeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showBadge() {
        badgeShown = true;
        invalidate();
    }

    public void hideBadge() {
        badgeShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeShown) {
            // Radius 4 dp: at density 2.0 it is 8 px, so the dot's centre sits 8 px in from the
            // right and top padding edges.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, badgePaint);
        }
    }
}
