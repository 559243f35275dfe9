/*
 * Holds the title and subtitle text views of the header row that ScaleListAdapter shows at
 * position 0; both views are found once, when the holder is built.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    final ScaleListAdapter adapter;

    public HeaderViewHolder(ScaleListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(2131558799);
        subtitleView = view.findViewById(2131558800);
    }

    TextView titleView;
    TextView subtitleView;
}
