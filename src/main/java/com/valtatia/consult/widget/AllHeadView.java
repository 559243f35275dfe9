package com.valtatia.consult.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Header bar of the screens: back button, title and an optional right text button. The back
 * button is R.id.back_btn and the right button R.id.save_btn; both call the hosting activity's
 * onClick (android:onClick in widget_all_head), so screens handle them in onClickEvent.
 */
public class AllHeadView extends RelativeLayout {

    private View backButton;
    private TextView titleText;
    private TextView rightButton;

    public AllHeadView(Context context) {
        super(context);
        initView(context);
    }

    public AllHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_all_head, this, true);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.head_title);
        rightButton = findViewById(R.id.save_btn);
    }

    /**
     * 标题
     */
    public void setContent(String title) {
        titleText.setText(title);
    }

    /**
     * Shows the right button with this text. It stays hidden until a text is set.
     */
    public void setRightText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }
}
