package com.valtatia.consult.hx.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.hx.event.MessageActionEvent;
import com.valtatia.consult.hx.event.VoiceAction;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Plays a stored voice message's local file synchronously. It reports VOICE_PLAY and VOICE_STOP
 * with the current message through EventBus post.
 */
public class MessageVoicePlayer {

    MediaPlayer mediaPlayer;
    MessageDBEntity currentMessage;
    private Context context;

    private AudioManager audioManager;

    public MessageVoicePlayer(Context context) {
        this.context = context;
    }

    private void playFile(String file) {
        MessageActionEvent event = new MessageActionEvent(this.currentMessage);
        event.setAction(VoiceAction.VOICE_PLAY);
        // VOICE_PLAY is sent before the file is prepared.
        EventBus.getDefault().post(event);

        // The player and the audio manager are created on first use and after release.
        if (mediaPlayer == null) {
            audioManager = (AudioManager)context
                    .getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Routes playback to the speaker on every play.
        audioManager.setSpeakerphoneOn(true);


        try {
            mediaPlayer.setDataSource(file);
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            // Attached after prepare, so completion resets the player for the next setDataSource.
            mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));

            mediaPlayer.start();
        } catch (IOException e) {
            // Not playing, so stopPlayback would do nothing: report the stop and reset here.
            MessageActionEvent stop = new MessageActionEvent(this.currentMessage);
            stop.setAction(VoiceAction.VOICE_STOP);
            EventBus.getDefault().post(stop);
            mediaPlayer.reset();
            this.currentMessage = null;
            e.printStackTrace();
        }
    }

    /**
     * 当正在播放语音时，停止当前语音
     */
    public void stopPlayback() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MessageActionEvent event = new MessageActionEvent(this.currentMessage);
            event.setAction(VoiceAction.VOICE_STOP);
            EventBus.getDefault().post(event);

            mediaPlayer.reset();
            this.currentMessage = null;
        }
    }

    public void play(MessageDBEntity messageDBEntity) {
        // Resets the player before switching messages and reports the old message as stopped.
        if (this.currentMessage != null) {
            // No player yet (the last file was missing) or none since release: nothing to reset.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.reset();
            }
            MessageActionEvent event = new MessageActionEvent(this.currentMessage);
            event.setAction(VoiceAction.VOICE_STOP);
            EventBus.getDefault().post(event);
        }

        this.currentMessage = messageDBEntity;

        String file = this.currentMessage.getVoiceFilePath();
        File voiceFile = new File(file);
        // If the file is missing, nothing plays, but currentMessage still refers to the new
        // message.
        if (voiceFile.exists()) {
            playFile(file);
        }

    }

    public void release() {
        this.stopPlayback();
        // The player is released and dropped, so the next play creates a new one.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }
}
