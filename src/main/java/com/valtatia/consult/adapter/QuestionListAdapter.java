/*
 * Lists QuestionDBEntity items as RecyclerView rows on top of BaseListAdapter: view type 0 gets a
 * QuestionViewHolder, and other types go to the superclass. Each bind loads the avatar, sets the
 * symptom type, a relative time, an open or closed status badge, an unread count and the content
 * with smiley images, then wires the row to the MyAskFragment that owns the list.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.fragment.MyAskFragment;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.TimeUtils;
import com.valtatia.consult.hx.util.SmileUtils;

import java.util.List;

public class QuestionListAdapter extends BaseListAdapter {
    /**
     * Package-visible so that QuestionClickListener can call openChat on it.
     */
    MyAskFragment fragment;
    private ImageLoaderHelper imageLoader;

    public QuestionListAdapter(Context context, List<QuestionDBEntity> items, MyAskFragment fragment) {
        super(context, items);
        this.fragment = fragment;
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
            QuestionDBEntity entity = (QuestionDBEntity) items.get(position);
            imageLoader.displayImage(entity.getUserlogo(), questionHolder.avatar, 2130837702);
            questionHolder.symptomTypeView.setText(entity.getSymptomType());
            questionHolder.timeView.setText(TimeUtils.formatRelativeTime(context, entity.getTime()));
            // Closed and open questions each get their own label and background drawable; both
            // branches set both, so a recycled holder never keeps the other state.
            if (entity.getIsClose()) {
                questionHolder.statusView.setText(context.getString(2131099900));
                questionHolder.statusView.setBackgroundResource(2130837605);
            } else {
                questionHolder.statusView.setText(context.getString(2131099901));
                questionHolder.statusView.setBackgroundResource(2130837606);
            }

            // The badge shows the count only when it is positive. INVISIBLE, unlike GONE, keeps
            // the badge's space, so the row layout stays the same between read and unread.
            if (entity.getUnReadConut() > 0) {
                questionHolder.unreadView.setVisibility(View.VISIBLE);
                questionHolder.unreadView.setText(String.valueOf(entity.getUnReadConut()));
            } else {
                questionHolder.unreadView.setVisibility(View.INVISIBLE);
            }
            // The content goes through SmileUtils.getSmiledText, which returns a Spannable for the
            // text view.
            Spannable span = SmileUtils.getSmiledText(context, entity.getContent(), 27);
            questionHolder.contentView.setText(span);
            questionHolder.layout.setOnClickListener(new QuestionClickListener(this, questionHolder));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the question row; any other type is built by BaseListAdapter.
        if (viewType == 0) {
            View view = inflater.inflate(2130903143, viewGroup, false);
            return new QuestionViewHolder(this, view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }
}
