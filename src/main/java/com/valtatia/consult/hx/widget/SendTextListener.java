/*
 * Callback that receives the trimmed, non-empty text when the user sends.
 */
package com.valtatia.consult.hx.widget;

public interface SendTextListener {
    void onSendText(String text);
}
