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
    static final int[] VOICE_ACTION_CASES = new int[MessageAction.values().length];

    static {
        try {
            VOICE_ACTION_CASES[MessageAction.VOICE_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            VOICE_ACTION_CASES[MessageAction.VOICE_PLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            VOICE_ACTION_CASES[MessageAction.VOICE_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
