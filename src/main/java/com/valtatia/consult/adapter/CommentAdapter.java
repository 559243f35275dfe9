/*
 * Shows user comments on top of BaseListAdapter, which adds the footer and empty rows. Each
 * comment row gets an avatar loaded through ImageLoaderHelper with a default drawable, a display
 * name and a relative time. It also gets the overall rating, text for the attitude and advice
 * scores, and the comment body. Position maps straight to the item list with no offset.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.CommentEntity;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.TimeUtils;

import java.util.List;

public class CommentAdapter extends BaseListAdapter {

    private ImageLoaderHelper imageLoader;

    public CommentAdapter(Context context, List<CommentEntity> items) {
        super(context, items);
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentHolder = (CommentViewHolder)holder;
            CommentEntity comment = (CommentEntity) items.get(position);
            imageLoader.displayImage(comment.getUserLogo(), commentHolder.avatarView, R.drawable.default_doctor_avatar);
            String nickname;
            // The display name falls back in order: nickname, then a masked mobile number, then
            // the anonymous string.
            if (!TextUtils.isEmpty(comment.getNickname())) {
                nickname = comment.getNickname();
            } else if (!TextUtils.isEmpty(comment.getUserMobile())) {
                // Keeps the first three characters and everything from index 7 on, so 12345678901
                // becomes 123****8901. The mobile needs at least seven characters; a shorter one
                // makes substring throw StringIndexOutOfBoundsException.
                String prefix = comment.getUserMobile().substring(0, 3);
                String suffix = comment.getUserMobile().substring(7);
                nickname = prefix + "****" + suffix;
            } else {
                nickname = context.getString(R.string.anonymous);
            }
            commentHolder.nicknameView.setText(nickname);
            // The relative wording comes from TimeUtils.formatRelativeTime, given the context for
            // its strings.
            commentHolder.timeView.setText(TimeUtils.formatRelativeTime(context, comment.getCreateTime()));
            commentHolder.ratingBar.setRating(comment.getOverall());
            // Only 1, 3 and 5 are mapped. Other values clear the text, as recycled rows may carry
            // an earlier comment's.
            switch (comment.getAttitude()) {
                case 1:
                    commentHolder.attitudeView.setText(context.getString(R.string.attitude_poor));
                    break;
                case 3:
                    commentHolder.attitudeView.setText(context.getString(R.string.attitude_fine));
                    break;
                case 5:
                    commentHolder.attitudeView.setText(context.getString(R.string.attitude_favor));
                    break;
                default:
                    commentHolder.attitudeView.setText("");
                    break;
            }
            // Advice uses the same 1, 3 and 5 mapping, with the same clearing default, as
            // attitude.
            switch (comment.getAdvice()) {
                case 1:
                    commentHolder.adviceView.setText(context.getString(R.string.advice_suitable));
                    break;
                case 3:
                    commentHolder.adviceView.setText(context.getString(R.string.advice_normal));
                    break;
                case 5:
                    commentHolder.adviceView.setText(context.getString(R.string.advice_effective));
                    break;
                default:
                    commentHolder.adviceView.setText("");
                    break;
            }
            // A blank body hides the view with GONE so it takes no space. A non-blank one must be
            // made visible again, because the recycled row may have been hidden on an earlier use.
            if (TimeUtils.isBlank(comment.getContent())) {
                commentHolder.contentView.setVisibility(View.GONE);
            } else {
                commentHolder.contentView.setVisibility(View.VISIBLE);
                commentHolder.contentView.setText(comment.getContent());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 rows are comments; footer and empty types go to the base.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.list_item_comment, parent, false);
            return new CommentViewHolder(this, view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

}
