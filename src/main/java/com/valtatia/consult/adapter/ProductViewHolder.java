/*
 * Holds the icon, name, brief and status button of one product row, which AllProductAdapter fills
 * on each bind.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    // 产品图标
    ImageView iconView;
    // 产品名字
    TextView nameView;
    // 产品介绍
    TextView briefView;
    // 产品状态
    ImageButton statusButton;

    final AllProductAdapter adapter;

    /**
     * Views are found once. statusButton is also updated by AllProductStatusClickListener.
     */
    public ProductViewHolder(AllProductAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The row layout must contain all four ids, because the adapter uses each view on every
        // bind without null checks.
        iconView = itemView.findViewById(R.id.product_icon);
        nameView = itemView.findViewById(R.id.product_name);
        briefView = itemView.findViewById(R.id.product_brief);
        statusButton = itemView.findViewById(R.id.product_status);
    }
}
