package com.valtatia.consult.hx.util;

/**
 * Three callbacks, each carrying a single int as named by its parameter.
 */
public interface StatusListener {

    void onStarted(int state);

    void onStopped(int error);

    void onUpdated(int len);
}
