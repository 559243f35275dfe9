/*
 * Exercises the incoming video-call path. The chat SDK's call manager simulates a call, HXService
 * (started by the application) reacts by starting VideoCallActivity, and ring() builds that
 * activity from the recorded start intent. setUp must run first because it saves the consultant
 * and creates the service from its start intent; tearDown closes any call screen before destroying
 * the service. The tests cover answering, muting, speaker, hanging up, rejecting and the network
 * tips.
 */
package com.valtatia.consult.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.VideoCallActivity;
import com.valtatia.consult.hx.HXService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** An incoming video call announced by the chat SDK opens the call screen, which answers, rejects and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    private Application app;
    private ServiceController<HXService> chatService;
    /**
     * Set by ring() so that tearDown can close whichever call screen a test opened; null if a test
     * never rang.
     */
    private ActivityController<VideoCallActivity> screen;

    @Before
    public void setUp() {
        TestSupport.saveConsultant();
        // the device's sounds (the default ringtone) can be played
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app = RuntimeEnvironment.getApplication();
        // the chat service that the application starts
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HXService.class.getName(), started.getComponent().getClassName());
        // Builds the service from the intent the application itself sent, so it gets the same
        // extras.
        chatService = Robolectric.buildService(HXService.class, started).create();
    }

    @After
    public void tearDown() {
        // Takes the screen through pause, stop and destroy in lifecycle order before the service
        // is destroyed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        chatService.destroy();
    }

    @Test
    public void anIncomingCallRingsIsAnsweredAndHungUp() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ring stream gets a non-zero volume before the call arrives; the ringtone is then
        // expected to be playing.
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        VideoCallActivity call = ring();
        assertEquals("张三", text(call, R.id.video_peer));
        // Reads the activity's private ringtone field by reflection.
        Ringtone ringtone = ReflectionHelpers.getField(call, "ringtone");
        assertTrue(ringtone.isPlaying());
        // the system tells a shown window that it is visible (the chronometer ticks only then); Robolectric does not
        ReflectionHelpers.callInstanceMethod(call.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs what the visibility dispatch posted.
        shadowOf(Looper.getMainLooper()).idle();

        // Answering stops the ringtone, turns speakerphone on, hides the answer button and shows
        // the in-call buttons and status.
        call.findViewById(R.id.video_answer).performClick();
        assertFalse(ringtone.isPlaying());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(View.GONE, call.findViewById(R.id.video_answer).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.video_buttons).getVisibility());
        assertEquals("通话中", text(call, R.id.video_status));
        // 3.5 s of looper time brings the chronometer to 00:03; it shows whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(call, R.id.video_duration));

        // The mute and speaker toggles each switch their icon to the disabled drawable, and the
        // speaker toggle also turns speakerphone off.
        call.findViewById(R.id.video_voice_layout).performClick();
        assertEquals(R.drawable.voice_disable, iconOf(call, R.id.video_voice));
        call.findViewById(R.id.video_speaker_layout).performClick();
        assertEquals(R.drawable.speaker_disable, iconOf(call, R.id.video_speaker));
        assertFalse(audio.isSpeakerphoneOn());

        call.findViewById(R.id.video_hangup).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void rejectingBeforeAnsweringClosesTheScreenOnDisconnected() {
        // Hanging up before answering rejects the call: the screen finishes and the SDK no longer
        // has a current call session.
        VideoCallActivity call = ring();
        call.findViewById(R.id.video_hangup).performClick();
        assertTrue(call.isFinishing());
        assertEquals(null, EMClient.getInstance().callManager().getCurrentCallSession());
    }

    @Test
    public void networkStatesShowTheirTips() {
        VideoCallActivity call = ring();
        TextView tip = (TextView) call.findViewById(R.id.video_tip);
        // Each network state maps to its own tip: disconnected, unstable with no data, and
        // unstable with any other error. NETWORK_NORMAL hides the tip as INVISIBLE, VIDEO_PAUSE
        // leaves it hidden, and none of these states closes the screen.
        call.onCallStateChanged(CallState.NETWORK_DISCONNECTED, CallError.ERROR_NONE);
        assertEquals("对方没有响应", tip.getText().toString());
        call.onCallStateChanged(CallState.NETWORK_UNSTABLE, CallError.ERROR_NO_DATA);
        assertEquals("网络不稳定", tip.getText().toString());
        call.onCallStateChanged(CallState.NETWORK_UNSTABLE, CallError.ERROR_NONE);
        assertEquals("服务器异常", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        call.onCallStateChanged(CallState.NETWORK_NORMAL, CallError.ERROR_NONE);
        assertEquals(View.INVISIBLE, tip.getVisibility());
        call.onCallStateChanged(CallState.VIDEO_PAUSE, CallError.ERROR_NONE);
        assertEquals(View.INVISIBLE, tip.getVisibility());
        assertFalse(call.isFinishing());
    }

    /** The patient calls; the screen the broadcast starts is brought up. */
    private VideoCallActivity ring() {
        // Idling the main looper lets the broadcast posted for the call reach the app, which then
        // starts the call screen.
        EMClient.getInstance().callManager().simulateIncomingCall("patient1", "张三");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is built into a real activity here.
        screen = Robolectric.buildActivity(VideoCallActivity.class, started).setup();
        return screen.get();
    }

    private static String text(VideoCallActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    private static int iconOf(VideoCallActivity call, int id) {
        // getCreatedFromResId returns the drawable resource an ImageView was set from, so icons
        // compare as resource ids.
        return shadowOf(((ImageView) call.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
