/*
 * Which input area of the chat bottom bar is currently active.
 */
package com.valtatia.consult.hx.widget;

enum InputMode {
    none,
    text,
    voice,
    emoji
}
