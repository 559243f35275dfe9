/*
 * Caches the views of a selectable scale row: the clickable container, the section label shown on
 * the first entry, the scale name, and the check icon that ScaleClickListener swaps on each tap.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScaleViewHolder extends RecyclerView.ViewHolder {

    final ScaleListAdapter adapter;

    public ScaleViewHolder(ScaleListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        layout = view.findViewById(2131558801);
        headerLabel = view.findViewById(2131558802);
        nameView = view.findViewById(2131558805);
        checkIcon = view.findViewById(2131558804);
    }

    RelativeLayout layout;
    TextView headerLabel;
    TextView nameView;
    ImageView checkIcon;
}
