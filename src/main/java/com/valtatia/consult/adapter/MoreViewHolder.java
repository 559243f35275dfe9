/*
 * Holder for the loading footer row; the inflated layout is shown as it is, with nothing bound.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MoreViewHolder extends RecyclerView.ViewHolder {

    final BaseListAdapter adapter;

    public MoreViewHolder(BaseListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
