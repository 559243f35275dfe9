package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header row with no bound data. The layout is inflated as-is.
 */
public class ProductHeaderViewHolder extends RecyclerView.ViewHolder {

    final ProductAdapter2 adapter;

    public ProductHeaderViewHolder(ProductAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
