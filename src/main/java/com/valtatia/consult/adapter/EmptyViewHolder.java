/*
 * Holds the icon and text views of the empty-state row; BaseListAdapter sets them from setFooter's
 * icon resource and string on every bind of this row.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    // 图标
    ImageView iconView;
    // 提示文字
    TextView textView;

    final BaseListAdapter adapter;

    public EmptyViewHolder(BaseListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.footer_icon);
        textView = itemView.findViewById(R.id.footer_text);
    }
}
