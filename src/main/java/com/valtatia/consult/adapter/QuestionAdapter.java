/*
 * Each row is filled from one QuestionDBEntity. The avatar is loaded through ImageLoaderHelper
 * with a placeholder. The time is shown relative to now, the status as open or closed, and the
 * content with smileys rendered. An unread badge shows the count.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.TimeUtils;
import com.valtatia.consult.hx.util.SmileUtils;

import java.util.List;

/**
 * ListView rows of QuestionFragment's questions, drawn with the same row layout as QuestionListAdapter.
 * The list is the fragment's own object, so its clear and refill show after notifyDataSetChanged.
 */
public class QuestionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QuestionDBEntity> questions;

    public QuestionAdapter(Context context, List<QuestionDBEntity> questions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when questions are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Every view below is set again, so nothing
        // from the row's previous question stays visible.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_question, parent, false);
        QuestionDBEntity entity = questions.get(position);
        ImageLoaderHelper.getInstance(context).displayImage(entity.getUserlogo(),
                (ImageView) view.findViewById(R.id.question_avatar), R.drawable.adv_item_holder__icon_head);
        ((TextView) view.findViewById(R.id.question_symptom_type)).setText(entity.getSymptomType());
        ((TextView) view.findViewById(R.id.question_time)).setText(TimeUtils.formatRelativeTime(context, entity.getTime()));
        TextView statusView = view.findViewById(R.id.question_status);
        statusView.setText(entity.getIsClose() ? R.string.text_question_closed : R.string.text_question_open);
        ((TextView) view.findViewById(R.id.question_content)).setText(SmileUtils.getSmiledText(context, entity.getContent(), 27));
        TextView unreadView = view.findViewById(R.id.question_unread);
        // Below one the badge is INVISIBLE rather than GONE, so it keeps its space and the row
        // does not reflow. Its text is still set, for example "0".
        unreadView.setVisibility(entity.getUnReadConut() > 0 ? View.VISIBLE : View.INVISIBLE);
        unreadView.setText(String.valueOf(entity.getUnReadConut()));
        return view;
    }
}
