/*
 * List view that measures to the height of all its rows instead of a scrolling window, for use
 * inside another scrolling container.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部内容，不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with the largest encodable size lets the list take whatever height its rows
        // need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
