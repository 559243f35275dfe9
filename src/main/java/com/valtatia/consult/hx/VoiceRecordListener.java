package com.valtatia.consult.hx;

/**
 * Callbacks of HXVoiceImageButton: the press starts a recording, the release (or a cancel) ends
 * it, and a recording of positive length is handed over with its file path and seconds.
 */
public interface VoiceRecordListener {
    void onRecordStart();

    void onRecordEnd();

    void onVoiceRecorded(String path, int seconds);
}
