/*
 * Voice actions carried by MessageActionEvent: status, play or stop.
 */
package com.valtatia.consult.hx.event;

public enum VoiceAction {
    STATUS,
    VOICE_PLAY,
    VOICE_STOP;
}
