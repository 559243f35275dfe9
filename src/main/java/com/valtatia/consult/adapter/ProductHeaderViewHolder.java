/*
 * Holder for the header at position 0 of AllProductAdapter; nothing is bound to it, since
 * onBindViewHolder returns early there.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ProductHeaderViewHolder extends RecyclerView.ViewHolder {

    final AllProductAdapter adapter;

    public ProductHeaderViewHolder(AllProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
