/*
 * Holds the views of one product row, looked up once at inflation: the clickable container, the
 * name and amount texts, the status button and the product image. ProductAdapter hides either the
 * status button or the amount and image, depending on its mode.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;

/**
 * Note: Product view holder.
 */
public class ProductHolder extends RecyclerView.ViewHolder {

    final ProductAdapter adapter;

    LinearLayout container;

    TextView nameText;

    TextView amountText;

    ImageButton statusButton;

    ImageView productImage;

    public ProductHolder(ProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        container = itemView.findViewById(R.id.product_container);
        nameText = itemView.findViewById(R.id.product_name_text);
        amountText = itemView.findViewById(R.id.product_amount_text);
        statusButton = itemView.findViewById(R.id.product_status_button);
        productImage = itemView.findViewById(R.id.product_image_view);
    }
}
