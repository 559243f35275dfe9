package com.valtatia.consult.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer{

	public MyChronometer(Context context) {
		super(context);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Always report the window as visible so the chronometer keeps running
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Ticking does not stop when the window is hidden or covered.
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
