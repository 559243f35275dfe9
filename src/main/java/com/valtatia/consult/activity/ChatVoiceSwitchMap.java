package com.valtatia.consult.activity;

import com.valtatia.consult.hx.chat.VoicePlayState;

/**
 * VoicePlayState 的 switch 映射表
 */
class ChatVoiceSwitchMap {

    /**
     * Indexed by VoicePlayState ordinal: load, play and stop map to cases 1 to 3, and any other
     * state stays 0. Each entry is guarded against NoSuchFieldError on its own.
     */
    static final int[] $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState = new int[VoicePlayState.values().length];

    static {
        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[VoicePlayState.VOICE_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[VoicePlayState.VOICE_PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[VoicePlayState.VOICE_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
