/*
 * Settings row built in code. initView sets a horizontal layout, a 48 dp minimum height and a
 * white background, inflates widget_center_item into the row, then reads the icon and title from
 * XML attributes. setRightText and setRightBtnImg each make their right-hand view visible when
 * called.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Settings row: icon and label on the left (attributes centerIcon and centerTitle), and on the
 * right a status text or an image button (R.id.btn_centeritem_right) with its own listener.
 */
public class CenterItem extends LinearLayout {

    private TextView rightText;
    private ImageButton rightButton;

    public CenterItem(Context context) {
        super(context);
        // With no AttributeSet, obtainStyledAttributes yields the defaults: no icon and a null
        // title.
        initView(context, null);
    }

    public CenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CenterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // Applied only when no background came from XML, so a background set in the layout wins.
        if (getBackground() == null) setBackgroundColor(0xffffffff);
        LayoutInflater.from(context).inflate(R.layout.widget_center_item, this, true);
        ImageView iconView = findViewById(R.id.centeritem_icon);
        TextView titleView = findViewById(R.id.centeritem_title);
        rightText = findViewById(R.id.centeritem_right_text);
        rightButton = findViewById(R.id.btn_centeritem_right);

        // Attributes are read after inflation, because the title and icon views must already
        // exist.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterItem);
        int icon = a.getResourceId(R.styleable.CenterItem_centerIcon, 0);
        titleView.setText(a.getString(R.styleable.CenterItem_centerTitle));
        // Recycled once both values are copied out; the TypedArray must not be read after this.
        a.recycle();
        // Resource id 0 means the attribute was absent, so the icon view is removed from the
        // layout instead of being left blank.
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setRightText(String text, int color) {
        rightText.setText(text);
        rightText.setTextColor(color);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightBtnImg(int resId) {
        rightButton.setImageResource(resId);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        // Only the image button gets this listener; taps elsewhere on the row are not handled
        // here.
        rightButton.setOnClickListener(listener);
    }
}
