/*
 * Turns press-and-hold on an image button into a voice recording. Pressing starts the recorder,
 * and sliding above the button's top edge switches the hint to a cancel prompt. Lifting the finger
 * then either discards the take (if above the edge) or stops it and passes the file path and
 * length to the listener. setup must be called before the first touch, because the touch handling
 * uses the hint view and recorder it stores. The listener is optional, and every call to it is
 * null-checked.
 */
package com.valtatia.consult.hx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.util.VoiceRecorder;
import com.valtatia.consult.helper.NetworkUtil;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.R;

public class HXVoiceImageButton extends ImageButton {

	private String toUser;

	private VoiceRecorder voiceRecorder;

	private TextView hintView;

	private VoiceRecordListener listener;

	public HXVoiceImageButton(Context context) {
		this(context, null);
	}

	public HXVoiceImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void showToast(int resId) {
		Activity activity = (Activity) this.getContext();
		ToastUtils.showToast(this.getContext().getString(resId));
	}

	public void setup(TextView hintView, VoiceRecorder voiceRecorder,
			String toUser) {
		this.hintView = hintView;
		this.voiceRecorder = voiceRecorder;
		this.toUser = toUser;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!NetworkUtil.isNetworkAvailable(this.getContext())) {
				showToast(R.string.hx_net_error);
				// result stays false here and on a failed start, so the button declines the
				// gesture and gets none of its later events.
				break;
			}
			try {
				this.setImageResource(R.drawable.a2);
				if (listener != null) {
					listener.onRecordStart();
				}
				this.setPressed(true);
				hintView.setText(this.getContext().getString(
						R.string.recording_voice));
				hintView.setBackgroundColor(Color.TRANSPARENT);
				voiceRecorder.startRecording(null, toUser, this.getContext()
						.getApplicationContext());
				result = true;
			} catch (Exception e) {
				setPressed(false);
				if (voiceRecorder != null) {
					voiceRecorder.discardRecording();
				}
				showToast(R.string.hx_recorder_failed);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				listener.onRecordEnd();
			}
			this.setImageResource(R.drawable.a1);
			setPressed(false);
			// Y is relative to the button, so a negative value means release above its top edge;
			// for example y = -20 discards the take.
			if (event.getY() < 0) {
				voiceRecorder.discardRecording();
			} else {
				int recordTime = voiceRecorder.stopRecoding();
				// Only a positive stopRecoding result is sent on. The value -1011 gets its own
				// toast, and any other non-positive value gets the generic one.
				if (recordTime > 0) {
					if (listener != null) {
						listener.onVoiceRecorded(voiceRecorder.getVoiceFilePath(),
								recordTime);
					}
				} else {
					// 录音时间过短
					if (recordTime == -1011) {
						showToast(R.string.hx_little_voice_time);
					} else {
						showToast(R.string.hx_send_no);
					}
				}
			}
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() < 0) {
				hintView.setText(this.getContext().getString(
						R.string.release_cancel_voice));
				hintView.setBackgroundResource(R.drawable.recording_text_hint_bg);
			} else {
				hintView.setText(this.getContext().getString(
						R.string.recording_voice));
				hintView.setBackgroundColor(Color.TRANSPARENT);
			}
			result = true;
			break;
		// Other actions, such as a cancel, reset the button, discard quietly and return false.
		default:
			if (listener != null) {
				listener.onRecordEnd();
			}
			this.setImageResource(R.drawable.a1);
			setPressed(false);
			if (voiceRecorder != null) {
				try {
					voiceRecorder.discardRecording();
				} catch (Exception e) {
				}
			}
			break;
		}
        return result;
	}

	public void setListener(VoiceRecordListener listener) {
		this.listener = listener;
	}

}
