/*
 * Grid adapter for one emoji page. It takes the page's Emojicon list, reports its size and items,
 * and getView inflates or reuses a cell for each position and picks its image. Each position
 * doubles as its item id.
 */
package com.valtatia.consult.hx.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtatia.consult.R;
import com.valtatia.consult.hx.entity.Emojicon;
import com.valtatia.consult.hx.util.SmileUtils;

import java.util.List;

/**
 * One page of the emoji grid: each cell shows its emoji's icon, and the trailing delete cell,
 * which has no icon, shows the delete image.
 */
public class EmojiGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Emojicon> emojicons;

    public EmojiGridAdapter(Context context, List<Emojicon> emojicons) {
        this.inflater = LayoutInflater.from(context);
        this.emojicons = emojicons;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; getItem goes through this
     * method too.
     */
    public Emojicon getEmojicon(int position) {
        return emojicons.get(position);
    }

    @Override
    public int getCount() {
        return emojicons.size();
    }

    @Override
    public Object getItem(int position) {
        return getEmojicon(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false. The cell's root is cast to ImageView below, so the
            // layout's root must be an ImageView.
            convertView = inflater.inflate(R.layout.hx_emoji_cell, parent, false);
        }
        Emojicon emojicon = getEmojicon(position);
        // The delete cell is recognised by its text matching SmileUtils.DELETE_KEY, not by its
        // position.
        if (SmileUtils.DELETE_KEY.equals(emojicon.getEmojiText())) {
            ((ImageView) convertView).setImageResource(R.drawable.emoji_delete);
        } else {
            ((ImageView) convertView).setImageResource(emojicon.getIcon());
        }
        return convertView;
    }
}
