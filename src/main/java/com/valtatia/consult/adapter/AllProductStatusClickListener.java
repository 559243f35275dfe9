/*
 * Toggles a product's status when its status button is tapped: 0 becomes 1 and any other value
 * becomes 0. The button image is swapped directly on the holder rather than through adapter
 * notifications, so the adapter is not asked to rebind.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.AllProductEntity;

class AllProductStatusClickListener implements View.OnClickListener {

    final AllProductAdapter adapter;
    final AllProductEntity entity;
    final ProductViewHolder holder;

    AllProductStatusClickListener(AllProductAdapter adapter, AllProductEntity entity, ProductViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (entity.getStatus() == 0) {
            entity.setStatus(1);
            holder.statusButton.setImageResource(R.drawable.product_status_on);
        } else {
            entity.setStatus(0);
            holder.statusButton.setImageResource(R.drawable.product_status_off);
        }
    }
}
