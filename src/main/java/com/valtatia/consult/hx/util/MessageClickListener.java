package com.valtatia.consult.hx.util;

/**
 * Taps on a chat row's views, each carrying the row's layout position.
 */
public interface MessageClickListener {

    void onResendClick(int position);

    void onImageClick(int position);

    void onVoiceClick(int position);
}
