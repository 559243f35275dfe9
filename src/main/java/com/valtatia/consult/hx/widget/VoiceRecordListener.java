/*
 * Callbacks for press-to-record voice: one at start, then the recorded file path and its length in
 * seconds.
 */
package com.valtatia.consult.hx.widget;

public interface VoiceRecordListener {
    void onRecordStart();

    void onRecordFinished(String audioPath, int seconds);

}
