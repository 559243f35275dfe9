/*
 * Caches the views of one WorkTypeAdapter row, found once at inflation: the clickable layout, the
 * title text and the icon. The owning adapter is kept with the holder.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Note: WorkTypeAdapter view holder.
 */
public class IconTextHolder extends RecyclerView.ViewHolder {

    final WorkTypeAdapter adapter;

    LinearLayout layout;

    TextView title;

    ImageView icon;

    public IconTextHolder(WorkTypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        layout = itemView.findViewById(R.id.icon_text_layout);
        title = itemView.findViewById(R.id.type_title_text);
        icon = itemView.findViewById(R.id.selected_icon);
    }
}
