/*
 * Base adapter for paged lists. After the items it adds a footer row, either a loading indicator
 * or a no-more hint, and when the list is empty it shows an empty-state row with an icon and text.
 * footerState drives both getItemCount and getItemViewType, and the show and hide methods change
 * it and notify the footer position, items.size(). Subclasses create and bind view type 0 for real
 * items and pass every other type to these base methods.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.BaseEntity;

import java.util.List;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<? extends BaseEntity> items;
    // 0: no footer, 1: loading more, 2: no more items
    private int footerState;
    private int footerIconRes;
    private String footerText;

    public BaseListAdapter(Context context, List<? extends BaseEntity> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with footerState 1 give 6 rows, the sixth being the loading footer at
        // position 5.
        if (footerState == 1 ||
                footerState == 2) {
            return items.size() + 1;
        } else {
            // The empty-state row appears only after setFooter has supplied non-empty text; before
            // that, an empty list has no rows at all.
            return items.size() == 0 && !TextUtils.isEmpty(footerText) ? 1 : items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder)holder;
            emptyHolder.iconView.setImageResource(footerIconRes);
            emptyHolder.textView.setText(footerText);
        }
    }

    // View types: 0 normal item, 1 loading footer, 2 no-more footer, 3 empty view
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // An empty list always reports type 3, whatever footerState is.
        if (items.size() == 0) {
            viewType = 3;
        } else if (footerState == 1 && position == items.size()) {
            viewType = 1;
        } else if (footerState == 2 && position == items.size()) {
            viewType = 2;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.list_footer_empty, parent, false);
            return new EmptyViewHolder(this, view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.list_footer_nomore, parent, false);
            return new HintViewHolder(this, view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.list_footer_loadmore, parent, false);
            return new MoreViewHolder(this, view);
        }
        // Type 0 is left to subclasses; this base returns null for it.
        return null;
    }

    public void showLoadMore() {
        footerState = 1;
        notifyItemInserted(items.size());
    }

    public void showNoMore() {
        footerState = 2;
        notifyItemInserted(items.size());
    }

    /**
     * The text is resolved now through the context, so textRes must name a valid string resource.
     */
    public void setFooter(int iconRes, int textRes) {
        this.footerIconRes = iconRes;
        footerText = context.getString(textRes);
    }

    public void hideFooter() {
        footerState = 0;
        notifyItemRemoved(items.size());
    }
}
