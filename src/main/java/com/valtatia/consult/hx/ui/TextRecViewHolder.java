/*
 * Holds the views of a received text row, the body and the inherited time label, both found by id.
 * It has no click listener, so the row reports no taps.
 */
package com.valtatia.consult.hx.ui;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;

public class TextRecViewHolder extends MessageViewHolder  {
	
    private TextView contentText;
    
    public TextRecViewHolder(View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_chatcontent_received);
        timeText = itemView.findViewById(R.id.timestamp_received_message);
	}
    
    public void setContent(Spannable content) {
        contentText.setText(content);
    }
}
