/*
 * Routes taps in one emoji grid page to the pager's EmojiSelectListener by looking up the cell's
 * Emojicon by position. The delete cell, marked by SmileUtils.DELETE_KEY as its text, triggers
 * onDelete, and any other cell is passed to onEmojiSelected. Taps do nothing while the pager has
 * no listener.
 */
package com.valtatia.consult.hx.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valtatia.consult.hx.entity.Emojicon;
import com.valtatia.consult.hx.util.SmileUtils;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiViewPager pager;
    final EmojiGridAdapter adapter;

    EmojiItemClickListener(EmojiViewPager pager, EmojiGridAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Emojicon emojicon = adapter.getEmojicon(position);

        if (pager.listener != null) {
            String emojiText = emojicon.getEmojiText();

            if (emojiText != null && emojiText.equals(SmileUtils.DELETE_KEY)) {
                pager.listener.onDelete();
            } else {
                pager.listener.onEmojiSelected(emojicon);
            }
        }
    }
}
