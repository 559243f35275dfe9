// Stand-in for the chat SDK's voice recorder: records the microphone with android.media.MediaRecorder into an
// AMR file in the app's files, and while recording sends the handler the volume as Message.what, 0 to 13, every
// 100 ms (on the handler's thread).
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {

    /** stopRecoding's answer for a recording too short to hold any sound. */
    static final int TOO_SHORT = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable volumePoller = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 32767);
                handler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording into a new file named after name; returns the file's path. */
    public String startRecording(String appKey, String name, Context context) throws IOException {
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, name + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            discardRecording();
            throw e;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(volumePoller);
        return file.getAbsolutePath();
    }

    /** Stops and keeps the file; returns its length in whole seconds, or TOO_SHORT (the file is then deleted). */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        handler.removeCallbacks(volumePoller);
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded yet
            seconds = TOO_SHORT;
        }
        recorder.release();
        recorder = null;
        if (seconds <= 0) {
            file.delete();
            return TOO_SHORT;
        }
        return seconds;
    }

    /** Stops a running recording, if any, and deletes its file. */
    public void discardRecording() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(volumePoller);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing recorded yet
        }
        recorder.release();
        recorder = null;
        file.delete();
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
