/*
 * Asks the ServerEditSetActivity host to confirm a status change for the clicked product, passing
 * the row's current adapter position, the product id and the target status. Math.abs(status - 1)
 * turns 1 into 0 and 0 into 1.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.ServerEditSetActivity;
import com.valtatia.consult.entity.ProductEntity;

/**
 * Note: Product status click listener.
 */
class ProductStatusClickListener implements View.OnClickListener {

    final ProductAdapter adapter;

    final ProductHolder holder;

    final ProductEntity product;

    ProductStatusClickListener(ProductAdapter adapter, ProductHolder holder, ProductEntity product) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        ((ServerEditSetActivity) adapter.context).showConfirmDialog(holder.getAdapterPosition(), product.getProductId(), Math.abs(product.getStatus() - 1));
    }
}
