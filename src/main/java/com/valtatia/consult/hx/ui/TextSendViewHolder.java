/*
 * Holds the views of a sent text row: body, time label, progress spinner and resend button. The
 * adapter fills the body and calls setStatus on full and payload binds, and taps on resend go to
 * the MessageClickListener.
 */
package com.valtatia.consult.hx.ui;

import android.text.Spannable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.util.MessageClickListener;
import com.valtatia.consult.widget.MaterialProgress;

public class TextSendViewHolder extends MessageViewHolder implements View.OnClickListener {
	
    private TextView contentText;
    private MessageClickListener listener;
    private ImageButton resendButton;
    private MaterialProgress progress;
	
	public TextSendViewHolder(View itemView, MessageClickListener listener) {
        super(itemView);
		this.listener = listener;
        contentText = itemView.findViewById(R.id.tv_chatcontent_sent);
        timeText = itemView.findViewById(R.id.timestamp_sent_message);
        progress = itemView.findViewById(R.id.progress_bar_sent_message);
        resendButton = itemView.findViewById(R.id.resend_sent_message);
        // Only the resend button is clickable. It reports onResendClick with the row's layout
        // position.
        resendButton.setOnClickListener(this);
    }

    public void setContent(Spannable content) {
        // The adapter passes a Spannable from SmileUtils, and setText keeps its spans.
        contentText.setText(content);
    }

    public void setStatus(int status) {
        // FAIL stops and hides the spinner and shows resend. CREATE and INPROGRESS run and show
        // the spinner and hide resend. SUCCESS hides both, and any other status leaves the views
        // as they were.
        switch(status) {
            case HXConstant.MESSAGE_STATUS_FAIL:
                progress.stop();
                progress.setVisibility(View.GONE);
                resendButton.setVisibility(View.VISIBLE);
                break;
            case HXConstant.MESSAGE_STATUS_CREATE:
            case HXConstant.MESSAGE_STATUS_INPROGRESS:
                progress.start();
                progress.setVisibility(View.VISIBLE);
                resendButton.setVisibility(View.GONE);
                break;
            case HXConstant.MESSAGE_STATUS_SUCCESS:
                progress.stop();
                progress.setVisibility(View.GONE);
                resendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps on resend are ignored.
        if (listener != null) {
            listener.onResendClick(getLayoutPosition());
        }
    }
}
