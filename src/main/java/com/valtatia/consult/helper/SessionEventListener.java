/*
 * Callbacks marking the start and end of a SessionEvent.
 */
package com.valtatia.consult.helper;

public interface SessionEventListener {

    void onEventStarted(SessionEvent event);

    void onEventEnded(SessionEvent event);

}
