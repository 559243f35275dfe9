/*
 * Makes a TextView whose height follows its width: measuring passes the width spec for both axes,
 * so the parent's width constraint sets both sides and any height constraint is ignored.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView as tall as it is wide.
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 120 px, both specs are exactly 120, so the view measures 120 by
        // 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
