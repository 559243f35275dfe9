package com.valtatia.consult.hx.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.util.DateUtils;

import java.util.Date;

/**
 * base view holder, including time stamp text
 *
 * Every holder inherits from this holder and sets timeText.
 *
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each subclass must assign this in its constructor, because setTime and hideTime use it
     * directly.
     */
    protected TextView timeText;
    
    public MessageViewHolder(View itemView) {
        super(itemView);
    }
    
    /** 
     * show the time label with the given time stamp
     * @param timeStamp long type
     */
    public void setTime(long timeStamp) {
        timeText.setVisibility(View.VISIBLE);
        // Formatting is left to the Hyphenate DateUtils.
        timeText.setText(DateUtils.getTimestampString(new Date(timeStamp)));
    }
    
    public void hideTime() {
        timeText.setVisibility(View.GONE);
    }

}
