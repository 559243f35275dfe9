/*
 * Shows a list of products in one of two modes chosen at construction. In status mode each row
 * shows the name and a status button whose icon follows the product's status, and the button asks
 * the host to confirm a change. Otherwise each row shows the name and amount, and tapping the row
 * opens a price picker. Full binds go through bindProductHolder and payload binds through
 * partialBindProduct.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.ProductEntity;

import java.util.List;

/**
 * Note: Product list display adapter.
 */
public class ProductAdapter extends RecyclerView.Adapter {

    Context context;

    private List<ProductEntity> products;

    /**
     * Set only in the constructor, so every holder is in the same mode and views hidden by a bind
     * never need to be shown again.
     */
    private boolean statusMode;

    public ProductAdapter(Context context, List<ProductEntity> products, boolean statusMode) {
        this.context = context;
        this.products = products;
        this.statusMode = statusMode;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public ProductHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(this, LayoutInflater.from(context).inflate(R.layout.list_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindProductHolder((ProductHolder) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        partialBindProduct((ProductHolder) viewHolder, position, payloads);
    }

    public void bindProductHolder(ProductHolder viewHolder, int position) {
        ProductEntity product = products.get(position);

        viewHolder.nameText.setText(product.getProductName());

        if (statusMode) {
            viewHolder.amountText.setVisibility(View.GONE);
            viewHolder.productImage.setVisibility(View.GONE);
            // Status 1 gets the rating icon, and any other value, such as 0, gets the non-rating
            // icon.
            if (product.getStatus() == 1) {
                viewHolder.statusButton.setImageResource(R.drawable.find_icon_rating);
            } else {
                viewHolder.statusButton.setImageResource(R.drawable.find_icon_non_rating);
            }

            // A new listener is attached on every bind so it captures the product now at this
            // position.
            viewHolder.statusButton.setOnClickListener(new ProductStatusClickListener(this, viewHolder, product));
        } else {
            viewHolder.statusButton.setVisibility(View.GONE);
            viewHolder.amountText.setText(String.valueOf(product.getAmount()));

            viewHolder.container.setOnClickListener(new ProductClickListener(this, viewHolder, product));
        }
    }

    public void partialBindProduct(ProductHolder viewHolder, int position, List<Object> payloads) {
        // A non-empty payload repaints only the status icon or the amount and keeps the name,
        // visibility and listeners from the last full bind. An empty payload falls back to a full
        // bind.
        if (!payloads.isEmpty()) {
            ProductEntity product = products.get(position);

            if (statusMode) {
                if (product.getStatus() == 1) {
                    viewHolder.statusButton.setImageResource(R.drawable.find_icon_rating);
                } else {
                    viewHolder.statusButton.setImageResource(R.drawable.find_icon_non_rating);
                }
            } else {
                viewHolder.amountText.setText(String.valueOf(product.getAmount()));
            }
        } else {
            bindProductHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
