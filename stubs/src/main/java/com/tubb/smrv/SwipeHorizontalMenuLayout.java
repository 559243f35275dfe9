// Stand-in for the swipe menu library's horizontal row layout: the row type that list items use.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
