/*
 * Builds a labelled row from a layout file, styled by XML attributes. The row has a title, an
 * optional coloured bar with a start margin, an optional flag icon, and a right-hand text that is
 * set at run time. Only the two constructors that take attributes inflate the layout and find the
 * child views, so getContent and setRightTxt need one of those.
 */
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

	public DanganItem(Context context) {
		super(context);
	}

	public DanganItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public DanganItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// attachToRoot true makes the inflated views children of this layout, which is what lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.danganitem_layout, this,
				true);
		flagView = findViewById(R.id.flagView);
		colorBar = findViewById(R.id.barView);
		titleView = findViewById(R.id.contentView);
		rightText = findViewById(R.id.rightText);
		// Values are read from R.styleable.danganitem: title, bar colour, bar start margin in pixels,
		// flag shown (default false), bar shown (default true).
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.danganitem);
		String title = typedArray.getString(R.styleable.danganitem_danganCaption);
		int barColor = typedArray.getInt(R.styleable.danganitem_danganColor, 0);
		int start = typedArray.getDimensionPixelSize(R.styleable.danganitem_danganMargin, 0);
		boolean isShow = typedArray.getBoolean(R.styleable.danganitem_danganShowLine, true);
		boolean isflag = typedArray.getBoolean(R.styleable.danganitem_danganShowFlag, false);

		colorBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// barColor is applied as an ARGB colour. The default 0 gives a fully transparent bar.
		colorBar.setBackgroundColor(barColor);
		
		flagView.setVisibility(isflag ? View.VISIBLE : View.GONE);
		
		titleView.setText(title);
		// LayoutParams resolves to RelativeLayout.LayoutParams, so the bar's parent in the layout
		// file must be a RelativeLayout; setMargins also sets the top, right and bottom margins to
		// 0.
		LayoutParams params = (LayoutParams) colorBar.getLayoutParams();
		params.setMargins(start, 0, 0, 0);
		colorBar.setLayoutParams(params);
		// Released only after every attribute has been read.
		typedArray.recycle();
	}
	
	public String getContent(){
		return titleView.getText().toString();
	}
	
	public void setRightTxt(String text){
		rightText.setText(text);
	}
}
