/*
 * Streams voice message content through one MediaPlayer created in the constructor, with this
 * object as every listener. startPlayback sets the source and prepares asynchronously, and
 * onPrepared then starts playback. onCompletion and onError return the player to idle with reset
 * and clear currentMessage, so the same player serves the next message. release frees the player
 * and nulls the field, so it must be the last call on an instance.
 */
package com.valtatia.consult.hx.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.hx.event.MessageAction;
import com.valtatia.consult.hx.event.UploadMsgHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one voice message at a time from its content source. Each state change (VOICE_LOAD,
 * VOICE_PLAY, VOICE_STOP) is passed to EventBus post together with the current message.
 */
public class VoicePlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    private UpLoadMsgEntity currentMessage;
    private Context context;

    public VoicePlayer(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
    }

    /**
     * Acts only while audio is playing; during asynchronous preparation isPlaying is false, so
     * nothing is stopped or posted.
     */
    public void stopPlayback() {
        if (this.mediaPlayer.isPlaying()) {
            UploadMsgHolder holder = new UploadMsgHolder();
            holder.setType(MessageAction.VOICE_STOP);
            holder.setMsg(this.currentMessage);
            EventBus.getDefault().post(holder);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            this.currentMessage = null;
        }
    }

    public void startPlayback(UpLoadMsgEntity msg) {
        // A message still set means the player holds a source; reset returns it to idle, which
        // setDataSource requires, and the VOICE_STOP lets listeners clear the old message.
        if (this.currentMessage != null) {
            this.mediaPlayer.reset();
            UploadMsgHolder holder = new UploadMsgHolder();
            holder.setMsg(this.currentMessage);
            holder.setType(MessageAction.VOICE_STOP);
            EventBus.getDefault().post(holder);
        }
        this.currentMessage = msg;
        UploadMsgHolder holder = new UploadMsgHolder();
        holder.setMsg(this.currentMessage);
        holder.setType(MessageAction.VOICE_LOAD);
        EventBus.getDefault().post(holder);
        try {
            // The message content is used directly as the data source path or URL.
            this.mediaPlayer.setDataSource(msg.getContent());
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An invalid source or a failed prepare ends up here. Nothing plays yet, so it is
            // handled as a player error: VOICE_STOP, a reset and the error toast.
            this.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            e.printStackTrace();
        }
    }

    public void release() {
        this.stopPlayback();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Natural end of playback gets the same cleanup as an error, without the toast.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        UploadMsgHolder holder = new UploadMsgHolder();
        holder.setType(MessageAction.VOICE_STOP);
        holder.setMsg(this.currentMessage);
        EventBus.getDefault().post(holder);
        this.mediaPlayer.reset();
        this.currentMessage = null;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        UploadMsgHolder holder = new UploadMsgHolder();
        holder.setType(MessageAction.VOICE_STOP);
        holder.setMsg(this.currentMessage);
        EventBus.getDefault().post(holder);
        this.mediaPlayer.reset();
        this.currentMessage = null;
        ToastUtils.showToast(this.context.getString(R.string.message_voice_error));
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before VOICE_PLAY is posted, so listeners see the play state only once
        // audio is running.
        mp.start();
        UploadMsgHolder holder = new UploadMsgHolder();
        holder.setType(MessageAction.VOICE_PLAY);
        holder.setMsg(this.currentMessage);
        EventBus.getDefault().post(holder);
    }
}
