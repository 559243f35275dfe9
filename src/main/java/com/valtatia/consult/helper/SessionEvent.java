/*
 * Session events CALL, EXIT and ONOFFLINE, passed to SessionEventListener callbacks.
 */
package com.valtatia.consult.helper;

public enum SessionEvent {
    CALL,
    EXIT,
    ONOFFLINE
}
