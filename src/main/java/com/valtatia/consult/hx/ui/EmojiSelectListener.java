/*
 * Callback for emoji picks and for the delete cell in the grid.
 */
package com.valtatia.consult.hx.ui;

import com.valtatia.consult.hx.entity.Emojicon;

public interface EmojiSelectListener {
    void onEmojiSelected(Emojicon emojicon);
    void onDelete();
}
