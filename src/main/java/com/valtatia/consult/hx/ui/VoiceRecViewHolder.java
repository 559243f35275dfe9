/*
 * Holds the views of a received voice row: a tappable voice icon, an unread dot, a duration label,
 * a progress spinner and the time label. The adapter sets duration, read state and play state. A
 * tap reports onVoiceClick and hides the unread dot at once, without waiting for a rebind.
 */
package com.valtatia.consult.hx.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.util.MessageClickListener;
import com.valtatia.consult.widget.MaterialProgress;

public class VoiceRecViewHolder extends MessageViewHolder implements View.OnClickListener {

    private ImageView voiceIcon, unreadDot;
    private TextView durationText;
    private MessageClickListener listener;
    /**
     * Mirrors the last setVoiceRead value or tap, so onClick knows whether the dot is still
     * showing.
     */
    private boolean isRead;
    private MaterialProgress progress;

    public VoiceRecViewHolder(View itemView, MessageClickListener listener) {
        super(itemView);
        this.listener = listener;
        voiceIcon = itemView.findViewById(R.id.iv_voice_received);
        unreadDot = itemView.findViewById(R.id.unread_voice);
        durationText = itemView.findViewById(R.id.tv_length_received);
        progress = itemView.findViewById(R.id.progress_bar_received_voice);
        timeText = itemView.findViewById(R.id.timestamp_received_voice);

        voiceIcon.setOnClickListener(this);
    }

    public void updatePlayState(String messageId, String playingMessageId) {
        // The playing row gets one drawable and every other row gets the other. messageId must be
        // non-null, while a null playingMessageId matches no row.
        if(messageId.equals(playingMessageId)) {
            voiceIcon.setImageResource(R.drawable.chatfrom_play_music);
        } else {
            voiceIcon.setImageResource(R.drawable.ease_chatfrom_voice_playing);
        }
        
    }
    
    public void updateProgress(String messageId, String playingMessageId) {
        if(messageId.equals(playingMessageId)) {
            progress.start();
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.stop();
            progress.setVisibility(View.GONE);
        }
    }

    public void setVoiceRead(boolean isRead) {
        this.isRead = isRead;
        if(isRead) {
            unreadDot.setVisibility(View.GONE);
        } else {
            unreadDot.setVisibility(View.VISIBLE);
        }
    }

    public void setDuration(int duration) {
        // Appends a double quote after the number, so 12 becomes 12".
        durationText.setText(duration + "\"");
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
           listener.onVoiceClick(getLayoutPosition());
            // The dot is cleared only in this view; this holder does not change the message
            // itself.
            if(!isRead) {
                unreadDot.setVisibility(View.GONE);
                isRead = true;
            }
        }
    }
}
