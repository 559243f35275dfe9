/*
 * Action kinds that UploadMsgHolder carries: status, voice load, play or stop.
 */
package com.valtatia.consult.hx.event;

public enum MessageAction {
    STATUS,
    VOICE_LOAD,
    VOICE_PLAY,
    VOICE_STOP;
}
