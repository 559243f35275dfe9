package com.valtatia.consult.activity;

import com.valtatia.consult.hx.event.MessageAction;

/**
 * MessageAction（语音播放状态）的 switch 映射表
 */
class ChatVoiceSwitchMap {

    /**
     * Indexed by MessageAction ordinal: load, play and stop map to cases 1 to 3, and any other
     * state stays 0. Each entry is guarded against NoSuchFieldError on its own.
     */
    static final int[] $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState = new int[MessageAction.values().length];

    static {
        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[MessageAction.VOICE_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[MessageAction.VOICE_PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            $SwitchMap$com$valtatia$consult$hx$chat$VoicePlayState[MessageAction.VOICE_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
