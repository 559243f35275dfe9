/*
 * Shows a product list in a RecyclerView with one fixed header row at adapter position 0, then one
 * row per product, so list index i sits at position i + 1. getItemViewType marks position 0 as
 * type 0, which onCreateViewHolder turns into a header holder; every other position gets a
 * ProductViewHolder. Binding fills in the name, brief, type icon and on/off status image. It also
 * attaches a fresh AllProductStatusClickListener that flips the entity's status when the button is
 * tapped.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.AllProductEntity;

import java.util.List;

public class AllProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AllProductEntity> products;
    /**
     * Icons are indexed by the branches in onBindViewHolder, not by product type: index 0 is used
     * for type 3, 1 for type 1, 2 for type 2 and 3 for type 4.
     */
    private int[] iconResIds;

    public AllProductAdapter(Context context, List<AllProductEntity> products) {
        this.context = context;
        this.products = products;
        iconResIds = new int[] {
                R.drawable.product_icon_phone,
                R.drawable.product_icon_image,
                R.drawable.product_icon_video,
                R.drawable.product_icon_text
        };
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty product list still yields a count of 1.
        return products.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_header_product,
                    parent, false);
            holder = new ProductHeaderViewHolder(this, itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.list_item_product,
                    parent, false);
            holder = new ProductViewHolder(this, itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header
        if (position == 0) {
            return;
        }
        // Shifts by one for the header, so position 3 reads products.get(2).
        AllProductEntity entity = products.get(position-1);
        ProductViewHolder productHolder = (ProductViewHolder)holder;
        productHolder.nameView.setText(entity.getProductName());
        productHolder.briefView.setText(entity.getBrief());
        // Types other than 1 to 4 set no icon, so a recycled row keeps the icon it showed before.
        if (entity.getProductType() == 3) {
            productHolder.iconView.setImageResource(iconResIds[0]);
        } else if (entity.getProductType() == 1) {
            productHolder.iconView.setImageResource(iconResIds[1]);
        } else if (entity.getProductType() == 2) {
            productHolder.iconView.setImageResource(iconResIds[2]);
        } else if (entity.getProductType() == 4) {
            productHolder.iconView.setImageResource(iconResIds[3]);
        }
        // Status 0 shows the off image; any other value shows the on image.
        if (entity.getStatus() == 0) {
            productHolder.statusButton.setImageResource(R.drawable.product_status_off);
        } else {
            productHolder.statusButton.setImageResource(R.drawable.product_status_on);
        }
        // A new listener on each bind ties the button to the entity now in this row, replacing the
        // listener from the row's previous use.
        productHolder.statusButton.setOnClickListener(new AllProductStatusClickListener(this, entity, productHolder));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
