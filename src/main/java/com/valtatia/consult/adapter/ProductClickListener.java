package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ServerEditSetActivity;
import com.valtatia.consult.entity.ProductEntity;

/**
 * Note: Product click listener.
 */
class ProductClickListener implements View.OnClickListener {

    final ProductAdapter adapter;

    final ProductHolder holder;

    final ProductEntity product;

    ProductClickListener(ProductAdapter adapter, ProductHolder holder, ProductEntity product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    /**
     * Opens the price picker for this product with the holder's adapter position. The context must be a
     * ServerEditSetActivity.
     */
    @Override
    public void onClick(View view) {
        ((ServerEditSetActivity) adapter.context).showPricePicker(holder.getAdapterPosition(), product.getProductId());
    }
}
