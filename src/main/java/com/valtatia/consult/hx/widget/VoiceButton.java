/*
 * A press-and-hold button that records a voice message. Pressing starts a VoiceRecorder and a
 * 60-second RecordCountdownTimer, and dragging above the button switches the status text to a
 * cancel hint. Releasing above the button discards the recording; releasing on it stops the
 * recording and passes the file path and seconds to the VoiceRecordListener. Both the timer's
 * onFinish and an in-bounds release end in finishRecording. initialize must run before any touch,
 * since statusText, the volume images and the recorder are set only there.
 */
package com.valtatia.consult.hx.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.util.VoiceRecorder;
import com.valtatia.consult.R;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.util.StorageUtils;

public class VoiceButton extends Button {
    private String recordName;
    private VoiceRecordListener listener;
    private VoiceRecorder recorder;
    /**
     * Set while a countdown runs and cleared by cancelRecording and by the timer's onFinish, so
     * ACTION_UP finishes a given recording only once.
     */
    RecordCountdownTimer countdownTimer;
    TextView statusText;
    Drawable[] volumeDrawables;
    /**
     * True once fewer than 10 s remain, so move events keep the countdown text in place of the
     * default hint.
     */
    boolean isLimitWarning;

    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startCountdown() {
        // 60000 ms with a 1000 ms tick: at most one minute of recording, checked once per second.
        this.countdownTimer = new RecordCountdownTimer(this, 60000L, 1000L);
        this.countdownTimer.start();
    }

    private void showToast(int stringId) {
        ToastUtils.showToast(this.getContext().getString(stringId));
    }

    /**
     * Hides the status panel (the parent of statusText), stops the countdown without firing
     * onFinish, and discards any recorded audio.
     */
    private void cancelRecording() {
        ((View) this.statusText.getParent()).setVisibility(View.GONE);
        this.setPressed(false);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        if (this.recorder != null) {
            this.recorder.discardRecording();
        }

    }

    /**
     * A stop result of 0 seconds or less is reported as too short and nothing is passed on; any
     * exception discards the file.
     */
    final void finishRecording() {
        ((View) this.statusText.getParent()).setVisibility(View.GONE);
        this.setPressed(false);

        try {
            int seconds = this.recorder.stopRecoding();
            if (seconds <= 0) {
                this.showToast(R.string.voice_recording_too_short);
                return;
            }
            if (this.listener != null) {
                this.listener.onRecordFinished(this.recorder.getVoiceFilePath(), seconds);
            }
        } catch (Exception e) {
            this.showToast(R.string.recording_unknown_error);
            this.recorder.discardRecording();
        }

    }

    public void initialize(TextView statusText, ImageView volumeImage, String recordName) {
        this.statusText = statusText;
        this.recordName = recordName;
        // Fourteen frames; the handler uses each message code as an index into this array, so
        // codes must stay within 0 to 13.
        this.volumeDrawables = new Drawable[] {this.getResources().getDrawable(R.drawable.chatto_voice_playing_f1),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f2),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f3),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f4),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f5),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f6),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f7),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f8),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f9),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f10),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f11),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f12),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f13),
                this.getResources().getDrawable(R.drawable.chatto_voice_playing_f14)};
        // VoiceRecorder posts volume messages to this handler, which changes the image shown in
        // volumeImage.
        final VoiceAnimationHandler handler = new VoiceAnimationHandler(this, volumeImage);
        this.recorder = new VoiceRecorder(handler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The listener hears onRecordStart before the countdown and
            // recorder start, and any failure cancels the recording and shows an error.
            case MotionEvent.ACTION_DOWN:
                ((View) this.statusText.getParent()).setVisibility(View.VISIBLE);
                this.isLimitWarning = false;
                this.setPressed(true);
                // Without a mounted SD card a toast is shown and the pressed state is cleared, and
                // the steps below still run.
                if (!StorageUtils.isSdCardMounted()) {
                    this.showToast(R.string.no_recording_privileges);
                    this.setPressed(false);
                }

                try {
                    if (this.listener != null) {
                        this.listener.onRecordStart();
                    }


                    this.startCountdown();
                    this.statusText.setText(this.getContext().getString(R.string.move_up_to_cancel_recording));
                    this.statusText.setBackgroundColor(Color.TRANSPARENT);
                    this.recorder.startRecording(null, this.recordName, this.getContext().getApplicationContext());
                } catch (Exception e) {
                    this.cancelRecording();
                    this.showToast(R.string.recording_unknown_error);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing above the button cancels the recording
                if (event.getY() < 0.0F) {
                    this.cancelRecording();
                } else if (this.countdownTimer != null) {
                    // A release on the button ends the recording early: the timer is cancelled and
                    // its onFinish is called directly, which clears countdownTimer and calls
                    // finishRecording.
                    this.countdownTimer.cancel();
                    this.countdownTimer.onFinish();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative Y means the finger is above the button's top edge.
                if (event.getY() < 0.0F) {
                    this.statusText.setText(this.getContext().getString(R.string.release_to_cancel_recording));
                    this.statusText.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
                } else {
                    this.statusText.setBackgroundColor(Color.TRANSPARENT);
                    if (!this.isLimitWarning) {
                        this.statusText.setText(this.getContext().getString(R.string.move_up_to_cancel_recording));
                    }
                }
                break;
            // Any other action, such as ACTION_CANCEL, discards the recording.
            default:
                this.cancelRecording();
        }

        // Always consuming the event keeps the move and up events coming to this button.
        return true;
    }

    public void setListener(VoiceRecordListener listener) {
        this.listener = listener;
    }
}
