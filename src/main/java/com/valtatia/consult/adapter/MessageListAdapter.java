/*
 * Shows message entries as RecyclerView rows on top of BaseListAdapter: view type 0 gets a
 * MessageViewHolder filled with the formatted creation time and content, and other types go to the
 * superclass. A long press on the content passes the row's position to the hosting activity's
 * delete dialog through MessageLongClickListener.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.entity.MyMessageEntity;
import com.valtatia.consult.helper.DateFormatter;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter {

    public MessageListAdapter(Context context, List<MyMessageEntity> entities) {
        super(context, entities);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            // Every position bound through a MessageViewHolder must hold a MyMessageEntity, or the
            // cast throws.
            MyMessageEntity entity = (MyMessageEntity) items.get(position);
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.timeView.setText(DateFormatter.formatDateTime(entity.getCreateTime()));
            messageHolder.contentView.setText(entity.getContent());
            // Replaced on each bind; the listener reads the position at press time, so it stays
            // correct after rows move.
            messageHolder.contentView.setOnLongClickListener(new MessageLongClickListener(this, messageHolder));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the message row; any other type is built by BaseListAdapter.
        if (viewType == 0) {
            View view = inflater.inflate(2130903140, viewGroup, false);
            return new MessageViewHolder(this, view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }
}
