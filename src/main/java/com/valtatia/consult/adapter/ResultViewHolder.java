/*
 * Holds the clickable container and the date text of a result row in ScaleListAdapter, which shows
 * the entry's creation date and opens the result page on tap.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ResultViewHolder extends RecyclerView.ViewHolder {

    final ScaleListAdapter adapter;

    public ResultViewHolder(ScaleListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        layout = view.findViewById(2131558806);
        dateView = view.findViewById(2131558807);
    }

    RelativeLayout layout;
    TextView dateView;
}
