package com.valtatia.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

public class DanganItem extends RelativeLayout {

	private ImageView flagView;
	private ImageView colorBar;
	private TextView titleView;

	private TextView rightText;

	/**
	 * Inflates nothing. getContent and setRightTxt need one of the attribute constructors.
	 */
	public DanganItem(Context context) {
		super(context);
	}

	public DanganItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DanganItem(Context context, AttributeSet attrs, int arg) {
		super(context, attrs, arg);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.danganitem_layout, this,
				true);
		flagView = (ImageView) findViewById(R.id.flagView);
		colorBar = (ImageView) findViewById(R.id.barView);
		titleView = (TextView) findViewById(R.id.contentView);
		rightText = (TextView)findViewById(R.id.rightText);
		// Values are read by index into R.styleable.danganitem: 0 title, 1 bar colour, 2 bar start
		// margin in pixels, 3 flag shown (default false), 4 bar shown (default true).
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.danganitem);
		String title = mTypedArray.getString(0);
		int barres = mTypedArray.getInt(1, 0);
		int start = mTypedArray.getDimensionPixelSize(2, 0);
		boolean isShow = mTypedArray.getBoolean(4, true);
		boolean isflag = mTypedArray.getBoolean(3, false);

		colorBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// barres is applied as an ARGB colour. The default 0 gives a fully transparent bar.
		colorBar.setBackgroundColor(barres);
		
		flagView.setVisibility(isflag ? View.VISIBLE : View.GONE);
		
		titleView.setText(title);
		// The cast requires barView's parent to be a RelativeLayout.
		LayoutParams params = (LayoutParams) colorBar.getLayoutParams();
		params.setMargins(start, 0, 0, 0);
		colorBar.setLayoutParams(params);
		// Recycled only after the last attribute read; reading after this is invalid.
		mTypedArray.recycle();
	}
	
	public String getContent(){
		return titleView.getText().toString();
	}
	
	public void setRightTxt(String text){
		rightText.setText(text);
	}
}
