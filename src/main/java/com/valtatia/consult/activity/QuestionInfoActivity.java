/*
 * Detail screen for one QuestionDBEntity passed in the "question" extra. bindData fills the
 * header, avatar, name and booking time from it. The two buttons open the asker's archive by user
 * id or the chat history by question id. Every value shown or passed on comes from that one extra.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.helper.DateFormatter;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.CircleImageView;

public class QuestionInfoActivity extends BaseActivity {
    private AllHeadView headView;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView timeText;

    private QuestionDBEntity question;

    @Override public void readArguments(Bundle savedInstanceState) {
        // bindData and the click handlers read this without null checks, so every caller must
        // supply "question".
        question = getIntent().getParcelableExtra("question");
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_question_info);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.question_info_head);
        avatarView = findViewById(R.id.avatar_view);
        nameText = findViewById(R.id.name_text);
        timeText = findViewById(R.id.time_text);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.question_title));

        getIntent().getExtras();
        // Loads the user logo URL into the circular avatar through the shared ImageLoaderHelper
        // instance.
        ImageLoaderHelper.getInstance(this).displayImage(question.getUserlogo(), avatarView, R.drawable.input_line);
        nameText.setText(question.getUsername());
        // getBookTime is unboxed with longValue, formatted by DateFormatter.formatDateTime and put
        // into the question_time format string.
        timeText.setText(String.format(getString(R.string.question_time), DateFormatter.formatDateTime(question.getBookTime().longValue())));
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.archives_view:
                // DangAnActivity receives the asker's id under the "userid" key.
                Intent dangan = new Intent(this, DangAnActivity.class);
                dangan.putExtra("userid", question.getUserId());
                startActivity(dangan);
                break;
            case R.id.chathistory_view:
                // ChatHistoryActivity receives the question's id under "questionid".
                Intent chatHistory = new Intent(this, ChatHistoryActivity.class);
                chatHistory.putExtra("questionid", question.getQuestionId());
                startActivity(chatHistory);
                break;
        }
    }
}
