/*
 * Tab button whose badge state lives in two fields: showBadge sets a plain dot, showBadgeCount
 * sets a count, and hideBadge clears both. Each call invalidates, so onDraw repaints the badge
 * over the button's own drawing.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab RadioButton with a badge in its top right corner: a red dot, or a red circle with a count.
 */
public class BadgeRadioButton extends RadioButton {

    private boolean badgeShown;
    // null: a plain dot
    private String badgeCount;
    private Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        badgePaint.setColor(0xffff3b30);
        countPaint.setColor(0xffffffff);
        countPaint.setTextAlign(Paint.Align.CENTER);
        // The initializer runs after the super constructor, so getResources is available;
        // scaledDensity makes the 10 sp count follow the user's font size.
        countPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isBadgeShown() {
        return badgeShown;
    }

    public void showBadge() {
        badgeShown = true;
        badgeCount = null;
        invalidate();
    }

    public void showBadgeCount(String count) {
        badgeShown = true;
        // A null count draws a plain dot, the same as showBadge.
        badgeCount = count;
        invalidate();
    }

    public void hideBadge() {
        badgeShown = false;
        badgeCount = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!badgeShown) return;
        float density = getResources().getDisplayMetrics().density;
        // right of the centre, where the tab's icon and label end
        float cx = getWidth() / 2f + 14 * density;
        if (badgeCount == null) {
            float radius = 4 * density;
            canvas.drawCircle(cx, getPaddingTop() + radius, radius, badgePaint);
        } else {
            // Radius 8 dp, twice the dot's, to make room for a short count.
            float radius = 8 * density;
            float cy = getPaddingTop() + radius;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            // Shifts the baseline by half of ascent plus descent to centre the text vertically:
            // with ascent -10 and descent 3, it lands 3.5 px below cy.
            canvas.drawText(badgeCount, cx, cy - (countPaint.ascent() + countPaint.descent()) / 2, countPaint);
        }
    }
}
