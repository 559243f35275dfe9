/*
 * Item decoration with one drawable and an optional fixed size. getItemOffsets reserves space
 * after each child that hasDivider accepts, and onDraw paints the drawable in that space for each
 * visible child. The constructor reads android:listDivider from the context's theme. setDrawable
 * goes back to the drawable's intrinsic size, while setDivider fixes both the drawable and the
 * size.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a RecyclerView list, below each row (VERTICAL) or right of each
 * column (HORIZONTAL). By default the theme's list divider is drawn between rows and not after the
 * last one.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private Drawable divider;
    // 0: the drawable's own size
    private int size;
    /**
     * False by default, so the last adapter item gets no gap.
     */
    private boolean showLastDivider;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
        size = 0;
    }

    /**
     * @param drawable the divider, or null for an empty gap
     * @param size the divider's height (or width) in pixels
     */
    public void setDivider(Drawable drawable, int size) {
        divider = drawable;
        this.size = size;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    private int dividerSize() {
        // A positive size wins. With no drawable the size is just the gap, 0 if it was never set.
        if (size > 0 || divider == null) return size;
        // Otherwise the intrinsic height is used for vertical lists and the intrinsic width for
        // horizontal ones.
        return orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // Children without an adapter position, such as views being removed, get neither space nor
        // a line.
        if (position == RecyclerView.NO_POSITION) return false;
        // For 5 items, positions 0 to 3 get a divider, and position 4 gets one only when
        // showLastDivider is set.
        return showLastDivider || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable still gets its gap from getItemOffsets, but nothing is painted in it.
        if (divider == null) return;
        int s = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adds the bottom margin and the translation so the line follows the child during
                // item animations; it spans the parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + s);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + s, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
