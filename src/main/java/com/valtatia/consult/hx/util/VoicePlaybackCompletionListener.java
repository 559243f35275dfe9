/*
 * Completion handler for MessageVoicePlayer. It posts VOICE_STOP for the finished message and
 * stops and resets the shared player so a new file can be set. It also clears currentMessage so
 * the next play posts no second stop.
 */
package com.valtatia.consult.hx.util;

import android.media.MediaPlayer;

import com.valtatia.consult.hx.event.MessageActionEvent;
import com.valtatia.consult.hx.event.VoiceAction;

import org.greenrobot.eventbus.EventBus;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MessageVoicePlayer owner;

    VoicePlaybackCompletionListener(MessageVoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MessageActionEvent event = new MessageActionEvent(this.owner.currentMessage);
        event.setAction(VoiceAction.VOICE_STOP);
        EventBus.getDefault().post(event);
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.stop();
            owner.mediaPlayer.reset();
        }

        this.owner.currentMessage = null;
    }
}
