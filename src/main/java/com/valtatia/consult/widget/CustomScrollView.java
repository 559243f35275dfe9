package com.valtatia.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private ScrollBottomListener scrollListener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Fires on every scroll step that reaches the bottom, so the listener can be called
	 * repeatedly. Without a listener set, nothing is called.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 滚动到底部
		if (scrollListener != null && getHeight() + t >= computeVerticalScrollRange())
			scrollListener.loadMore();

	}

	public void setScrollBottomListener(ScrollBottomListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
