/*
 * Holds one tab row's views: the container, whose selected state marks the current choice and
 * which takes the click, and the label showing the title from SingleChoiceAdapter's name array.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Note: Single choice view holder.
 */
public class SingleChoiceHolder extends RecyclerView.ViewHolder {

    final SingleChoiceAdapter adapter;

    LinearLayout container;

    TextView label;

    public SingleChoiceHolder(SingleChoiceAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = itemView.findViewById(R.id.schedule_tab_container);
        label = itemView.findViewById(R.id.schedule_info_text);
    }
}
