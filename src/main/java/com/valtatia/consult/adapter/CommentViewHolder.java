/*
 * Keeps the seven views of one comment row, looked up once by id in the constructor so
 * CommentAdapter can fill them on each bind without searching the layout again.
 */
package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.CircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    // 患者头像
    CircleImageView avatarView;
    // 患者昵称
    TextView nicknameView;
    // 评价时间
    TextView timeView;
    // 总体评价
    RatingBar ratingBar;
    // 医生态度
    TextView attitudeView;
    // 医生建议
    TextView adviceView;
    // 评价内容
    TextView contentView;

    final CommentAdapter adapter;

    /**
     * The layout passed in must contain every id looked up here, since CommentAdapter uses each
     * field on every bind without null checks.
     */
    public CommentViewHolder(CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.comment_avatar);
        nicknameView = itemView.findViewById(R.id.comment_nickname);
        timeView = itemView.findViewById(R.id.comment_time);
        ratingBar = itemView.findViewById(R.id.comment_rate);
        attitudeView = itemView.findViewById(R.id.comment_attitude);
        adviceView = itemView.findViewById(R.id.comment_advice);
        contentView = itemView.findViewById(R.id.comment_content);
    }
}
