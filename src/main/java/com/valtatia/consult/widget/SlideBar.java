/*
 * Index bar that splits its height evenly among the section labels. Touches map a y position to a
 * section, highlight it and notify the listener; setCurrentSection moves the highlight for
 * scrolling code without notifying.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar ("#", "A" ... "Z"). The sections share the bar's height; touching or dragging
 * over one tells the listener, and the current section is drawn highlighted.
 */
public class SlideBar extends View {

    private String[] sections = new String[0];
    private SectionTouchListener listener;
    /**
     * -1 means no highlight; setSections resets it.
     */
    private int current = -1;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 follow the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        current = -1;
        invalidate();
    }

    public void setOnTouchSectionListener(SectionTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the section with this label, as the list scrolls.
     */
    public void setCurrentSection(String section) {
        // A label not in the bar leaves the highlight unchanged.
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].equals(section)) {
                if (current != i) {
                    current = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && sections.length > 0 && getHeight() > 0) {
            // Share of the height times the count: y 100 on a 540-pixel bar with 27 sections gives
            // 5; the clamp covers drags above or below the bar.
            int index = (int) (event.getY() / getHeight() * sections.length);
            index = Math.max(0, Math.min(sections.length - 1, index));
            // A down event reports even the already highlighted section; a move reports only a
            // change.
            if (index != current || action == MotionEvent.ACTION_DOWN) {
                current = index;
                invalidate();
                if (listener != null) listener.onTouchSection(index, sections[index]);
            }
        }
        // Consumes every event so the move events keep coming.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sections.length == 0) return;
        float cell = (float) getHeight() / sections.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.length; i++) {
            textPaint.setColor(i == current ? 0xff20bbee : 0xff666666);
            // ascent is negative, so subtracting the mean of ascent and descent puts the text's
            // middle on the cell's centre.
            float y = cell * i + cell / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(sections[i], x, y, textPaint);
        }
    }
}
