/*
 * Runs an incoming video call through the Hyphenate call manager. readArguments wakes the screen,
 * and bindData fills in the caller's name from the session's JSON ext, wires the local and remote
 * surfaces, registers this activity for call state changes and rings through the speaker. Taps
 * answer, reject or end the call and toggle voice and speaker. State changes post runnables to the
 * UI thread. onDestroy undoes the setup: ringtone, listener, call, renderers and audio mode.
 */
package com.valtatia.consult.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.superrtc.sdk.VideoView;
import com.valtatia.consult.R;
import com.valtatia.consult.hx.widget.MyChronometer;

/**
 * 视频通话页
 */

public class VideoCallActivity extends BaseActivity implements EMCallStateChangeListener {

    /**
     * Both are set up outside the constructor: audioManager in readArguments and ringtone in
     * bindData.
     */
    protected AudioManager audioManager;
    protected Ringtone ringtone;

    /**
     * These views are package-visible; the runnables posted from onCallStateChanged are in the
     * same package and receive this activity.
     */
    TextView statusText;
    MyChronometer durationChronometer;
    LinearLayout buttonLayout;
    ImageView speakerToggle;
    TextView tipText;
    private TextView peerNameText;
    private EMOppositeSurfaceView remoteView;
    private EMLocalSurfaceView localView;
    private Button hangupButton;
    private Button answerButton;
    private ImageView voiceToggle;

    /**
     * speakerOn mirrors the speaker state for toggleSpeaker. answered decides what the hang-up
     * button does. connected is true from ACCEPTED until DISCONNECTED and gates pausing and
     * resuming video.
     */
    private boolean speakerOn;
    private boolean voicePaused;
    private boolean answered;
    private boolean connected;

    private EMCallManager callManager;

    /**
     * Moves audio from ringing to call mode on the speaker, stops the ring and swaps the buttons
     * before answering. If the SDK reports no active call, the screen closes.
     */
    private void answerIncomingCall() {
        enableSpeaker();
        speakerOn = true;
        if (ringtone != null)
            ringtone.stop();
        answerButton.setVisibility(View.GONE);
        hangupButton.setText(getString(R.string.call_hangup));
        // Set before answerCall, so from now on the hang-up button ends the call instead of
        // rejecting it.
        answered = true;
        try {
            callManager.answerCall();
        } catch (EMNoActiveCallException e) {
            this.finish();
        }
    }

    /**
     * Used when hang-up is pressed before answering. The activity stays open after a successful
     * reject; only a missing call closes it here.
     */
    private void rejectIncomingCall() {
        if (ringtone != null)
            ringtone.stop();
        try {
            callManager.rejectCall();
        } catch (EMNoActiveCallException e) {
            this.finish();
        }
    }

    /**
     * Gets the call manager from the SDK client again instead of using callManager. Any exception
     * is swallowed, and the activity finishes in every case.
     */
    private void hangUp() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
        } finally {
            this.finish();
        }
    }

    /**
     * Flips the mic icon and voicePaused together. The flag flips even when the SDK call throws,
     * so the next tap tries the opposite action.
     */
    private void toggleVoice() {
        if (voicePaused) {
            voiceToggle.setImageResource(R.drawable.voice_enable);
            try {
                callManager.resumeVoiceTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            voicePaused = false;
        } else {
            voiceToggle.setImageResource(R.drawable.voice_disable);
            try {
                callManager.pauseVoiceTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            voicePaused = true;
        }
    }

    /**
     * speakerOn picks the branch: true turns the speaker off and shows the disabled icon, false
     * turns it on.
     */
    private void toggleSpeaker() {
        if (speakerOn) {
            speakerToggle.setImageResource(R.drawable.speaker_disable);
            disableSpeaker();
            speakerOn = false;
        } else {
            speakerToggle.setImageResource(R.drawable.speaker_enable);
            enableSpeaker();
            speakerOn = true;
        }
    }

    /**
     * Turns the speakerphone on only if it is off, then sets MODE_IN_COMMUNICATION. Any exception,
     * including one from a null audioManager, is printed and ignored.
     */
    protected void enableSpeaker() {
        try {
            if (!audioManager.isSpeakerphoneOn())
                audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks audioManager for null first. The mode still ends as MODE_IN_COMMUNICATION, so only
     * the speaker route changes.
     */
    protected void disableSpeaker() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn())
                    audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        // These flags keep the screen on and show the call over a locked screen, turning the
        // display on and dismissing the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        callManager = EMClient.getInstance().callManager();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_videocall);
    }

    @Override
    public void findViews() {
        statusText = findViewById(R.id.video_status);
        peerNameText = findViewById(R.id.video_peer);
        durationChronometer = findViewById(R.id.video_duration);
        remoteView = findViewById(R.id.video_opposite);
        localView = findViewById(R.id.video_local);
        buttonLayout = findViewById(R.id.video_buttons);
        hangupButton = findViewById(R.id.video_hangup);
        answerButton = findViewById(R.id.video_answer);
        voiceToggle = findViewById(R.id.video_voice);
        speakerToggle = findViewById(R.id.video_speaker);
        tipText = findViewById(R.id.video_tip);
    }

    @Override
    public void bindData() {
        // The session's ext string must be JSON with a 'name' field, and a call session must
        // already exist when bindData runs.
        JSONObject ext = JSON.parseObject(callManager.getCurrentCallSession().getExt());
        peerNameText.setText(ext.getString("name"));
        // Places the local preview surface above the remote one, so it stays visible where they
        // overlap.
        localView.setZOrderMediaOverlay(true);
        localView.setZOrderOnTop(true);
        remoteView.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        localView.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        callManager.addCallStateChangeListener(this);
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // The ring plays in ringtone mode on the speaker until answerIncomingCall,
        // rejectIncomingCall or onDestroy stops it.
        audioManager.setMode(AudioManager.MODE_RINGTONE);
        audioManager.setSpeakerphoneOn(true);
        ringtone = RingtoneManager.getRingtone(this, ringUri);
        ringtone.play();
        callManager.setSurfaceView(localView, remoteView);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen; onDestroy then ends any call.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCallStateChanged(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        // Views are updated through runOnUiThread, since they may be touched only on the UI
        // thread. Only NETWORK_UNSTABLE passes the error on, and states not listed are ignored.
        switch (state) {
            case NETWORK_NORMAL:
                runOnUiThread(new VideoCallHideTipRunnable(this));
                break;
            case NETWORK_DISCONNECTED:
                runOnUiThread(new VideoCallShowTipRunnable(this));
                break;
            case NETWORK_UNSTABLE:
                runOnUiThread(new VideoCallErrorTipRunnable(this, error));
                break;
            case ACCEPTED:
                // connected is written before posting, so onPause and onResume see the new value
                // right away.
                connected = true;
                runOnUiThread(new VideoCallConnectedRunnable(this));
                break;
            case DISCONNECTED:
                connected = false;
                runOnUiThread(new VideoCallFinishRunnable(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.video_hangup:
                // Before answering, this button rejects the call; after answering, it ends it.
                if (answered) {
                    hangUp();
                } else {
                    rejectIncomingCall();
                }
                break;
            case R.id.video_answer:
                answerIncomingCall();
                break;
            case R.id.video_voice_layout:
                toggleVoice();
                break;
            case R.id.video_speaker_layout:
                toggleSpeaker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ring if the screen closes while it is still ringing.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // The listener is removed before endCall, so no state change from ending the call posts
        // work to this closing activity.
        callManager.removeCallStateChangeListener(this);
        try {
            // Runs even when hangUp or a reject has already ended the call; the no-active-call
            // exception is then printed and ignored.
            callManager.endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        // Disposes both renderers and drops the views, then returns audio to normal mode and
        // unmutes the microphone.
        localView.getRenderer().dispose();
        localView = null;
        remoteView.getRenderer().dispose();
        remoteView = null;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Video is paused only while connected, so a call that is still ringing is left alone;
        // onResume resumes it on the same condition.
        if (connected) {
            try {
                callManager.pauseVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (connected) {
            try {
                callManager.resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }
}
