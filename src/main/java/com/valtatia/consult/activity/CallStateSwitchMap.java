/*
 * Builds a lookup table from the call states of the chat library's call listener to fixed case
 * numbers 1 to 7. A switch in another class can then branch on plain ints. The table is filled
 * once, in the static block, when the class is first used.
 */
package com.valtatia.consult.activity;

import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * EMCallStateChangeListener.CallState 的 switch 映射表
 */
class CallStateSwitchMap {

    /**
     * The table is sized by the enum length at run time and indexed by ordinal. A state not set
     * below keeps the default 0.
     */
    static final int[] CALL_STATE_CASES = new int[EMCallStateChangeListener.CallState.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for a constant missing at run time
        // skips only that entry.
        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.NETWORK_NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.NETWORK_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.NETWORK_UNSTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.VIDEO_RESUME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.VIDEO_PAUSE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.ACCEPTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            // ignore
        }

        try {
            CALL_STATE_CASES[EMCallStateChangeListener.CallState.DISCONNECTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            // ignore
        }
    }
}
