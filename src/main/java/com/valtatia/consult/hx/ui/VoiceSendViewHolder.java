/*
 * Holds the views of a sent voice row: voice icon, duration label, resend button, progress spinner
 * and time label. The adapter drives it through setDuration, setStatus and updatePlayState.
 * updateProgress toggles the same spinner as setStatus, so whichever runs last decides whether it
 * shows. Taps on the icon and the resend button go to the MessageClickListener.
 */
package com.valtatia.consult.hx.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.util.MessageClickListener;
import com.valtatia.consult.widget.MaterialProgress;

public class VoiceSendViewHolder extends MessageViewHolder implements View.OnClickListener {

    private ImageView voiceIcon;
    private TextView durationText;
    private ImageButton resendButton;
    private MessageClickListener listener;
    private MaterialProgress progress;

    public VoiceSendViewHolder(View itemView, MessageClickListener listener) {
        super(itemView);
        this.listener = listener;
        voiceIcon = itemView.findViewById(R.id.iv_voice_sent);
        durationText = itemView.findViewById(R.id.tv_length_sent);
        resendButton = itemView.findViewById(R.id.resend_sent_voice);
        progress = itemView.findViewById(R.id.progress_bar_sent_voice);
        timeText = itemView.findViewById(R.id.timestamp_sent_voice);

        voiceIcon.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    public void updatePlayState(String messageId, String playingMessageId) {
        // The row whose id equals playingMessageId gets the play drawable, and every other row
        // gets the other one. A null playingMessageId matches none, but messageId itself must be
        // non-null.
        if(messageId.equals(playingMessageId)) {
            voiceIcon.setImageResource(R.drawable.chatto_play_music);
        } else {
            voiceIcon.setImageResource(R.drawable.ease_chatto_voice_playing);
        }
    }
    
    public void updateProgress(String messageId, String playingMessageId) {
        // Same id match as updatePlayState, applied to the spinner instead of the icon.
        if(messageId.equals(playingMessageId)) {
            progress.start();
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.stop();
            progress.setVisibility(View.GONE);
        }
    }

    public void setDuration(int duration) {
        // Shown as the number followed by a double quote, so 7 becomes 7".
        durationText.setText(duration + "\"");
    }

    public void setStatus(int status) {
        // CREATE (0) and INPROGRESS (3) run and show the spinner with resend hidden. FAIL (2)
        // swaps the two, SUCCESS (1) hides both, and any other value leaves the views unchanged.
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
        if (listener != null) {
            // The voice icon reports onVoiceClick. The only other clickable view, the resend button,
            // reports onResendClick.
            if(v.getId() == R.id.iv_voice_sent) {
                listener.onVoiceClick(getLayoutPosition());
            } else {
                listener.onResendClick(getLayoutPosition());
            }
        }
    }
}
