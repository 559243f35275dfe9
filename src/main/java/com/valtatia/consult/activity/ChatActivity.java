/*
 * Runs the chat screen for one question. The question comes from the launching intent and fills
 * the header, and a service binding supplies the chat client. Binding starts in readArguments.
 * When onBinderReady delivers the binder, it builds the message presenter, wires the bottom input
 * bar and the adapter over the shared messages list, loads the newest messages and then requests
 * the question's status. Pull-to-refresh pages back through older messages, anchored at the oldest
 * loaded message's time. onDestroy releases voice, unregisters the presenter, clears the current
 * question, cancels the countdown and unbinds the service.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.helper.CountdownTimer;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXServiceConnector;
import com.valtatia.consult.hx.ServiceBinderListener;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.ui.ChatAdapter;
import com.valtatia.consult.hx.util.ChatMessagePresenter;
import com.valtatia.consult.hx.widget.EaseBottomView;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements ServiceBinderListener, PtrHandler {

    private RelativeLayout guideLayout;

    private CircleImageView avatarView;

    private LinearLayout questionLayout;

    private TextView usernameView;

    private TextView symptomView;

    private TextView countdownView;

    EaseBottomView bottomView;

    private PtrClassicFrameLayout refreshLayout;

    RecyclerView messageList;

    private ImageView attachButton;

    private TextView statusView;

    /**
     * Kept so onDestroy can cancel it. It stays null when startCountdown found the time already
     * over.
     */
    private CountdownTimer countDownTimer;
    private ChatAdapter chatAdapter;
    private QuestionDBEntity question;
    private ChatMessagePresenter messageManager;
    private LinearLayoutManager layoutManager;
    /**
     * One shared list: the presenter, the adapter and onRefreshBegin all work on this same
     * instance, which is created in readArguments.
     */
    List<MessageDBEntity> messages;
    /**
     * Null until onBinderReady runs. onRefreshBegin and onDestroy check it before use.
     */
    HXBinder chatClient;
    private String questionId;
    private long consultId;

    private HXServiceConnector chatConnection;

    /**
     * Shows the time left until end. A negative span freezes the view at 00:00 and changes its
     * text color, with no timer. Any other span starts a CountdownTimer that ticks every 1000 ms.
     * For example, start 0 and end 90000 counts down 90 seconds. A span of exactly zero still
     * starts a timer.
     */
    final void startCountdown(long start, long end) {

        long millis = end - start;
        if (end - start < 0) {
            countdownView.setText("00:00");
            countdownView.setTextColor(0xFFFF4747);
        } else {
            countDownTimer = new CountdownTimer(countdownView, millis, 1000);
            countDownTimer.start();
        }

    }

    /**
     * Shows progress, then requests the question's status. ChatLoadCallback receives the response.
     */
    private void loadQuestion() {
        showProgress(getString(R.string.progress_loading_consult));
        requestManager.request(apiRequests.getQuestionStatus(question.getQuestionId()), new ChatLoadCallback(this));
    }

    @Override
    public void readArguments(Bundle bundle) {
        // The "question" extra must be present, or the next line throws.
        question = getIntent().getParcelableExtra("question");
        questionId = question.getQuestionId();

        // Binding starts here and the binder returns through onBinderReady. onDestroy unbinds.
        chatConnection = new HXServiceConnector(this, this);
        chatConnection.bind();

        messages = new ArrayList<>();

        consultId = AppPreferences.getInstance().getLong("consultid");
    }

    @Override
    public void onBinderReady(HXBinder binder) {
        chatClient = binder;

        // The presenter must exist before the next steps, because the bottom view and the adapter
        // both take it as their listener.
        messageManager = new ChatMessagePresenter(this, chatClient, messages, messageList, question);
        messageManager.register();

        bottomView.initVoiceButton(statusView, attachButton, question.getUsername(), messageManager);
        bottomView.setSendListener(messageManager);

        chatAdapter = new ChatAdapter(this, messages, messageManager);
        messageList.setAdapter(chatAdapter);

        // The first load passes -1 where onRefreshBegin later passes an anchor time.
        chatClient.getChatHelper().loadMessages(questionId, -1);

        // 显示question
        loadQuestion();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Before the binder and the first messages have arrived there is nothing older to ask for.
        // The anchor passed is the oldest message's time, not an id.
        if (chatClient == null || messages.isEmpty()) {
            finishRefresh(false);
            return;
        }
        long oldestTime = messages.get(0).getTime();
        chatClient.getChatHelper().loadMessages(questionId, oldestTime);
    }

    /**
     * Ends the refresh animation. Passing true also disables pull-to-refresh, so it cannot be
     * triggered again.
     */
    public void finishRefresh(boolean finish) {
        refreshLayout.refreshComplete();
        if (finish) {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The bottom view gets first chance at back (on key down). The activity finishes only when
        // it returns false. The down event is consumed either way, so super never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (!bottomView.handleBackPressed()) {
                finish();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void findViews() {
        guideLayout = findViewById(R.id.guide);
        avatarView = findViewById(R.id.user_avatar);
        questionLayout = findViewById(R.id.question);
        usernameView = findViewById(R.id.user_username);
        symptomView = findViewById(R.id.user_symptom);
        countdownView = findViewById(R.id.count_down_left);
        bottomView = findViewById(R.id.bottom);
        refreshLayout = findViewById(R.id.swipe_layout);
        messageList = findViewById(R.id.recycler);
        attachButton = findViewById(R.id.iv_attach);
        statusView = findViewById(R.id.voice_record);
    }

    @Override
    public void bindData() {
        // Returning users see the question card at once. New users see the guide instead, until
        // start_chat stores olduser.
        if (preferences.getBoolean("olduser")) {
            guideLayout.setVisibility(View.GONE);
        } else {
            questionLayout.setVisibility(View.GONE);
        }

        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);

        bottomView.setAnchorView(refreshLayout);

        // 这部分是intent带过来的数据 先显示出来
        ImageLoaderHelper.getInstance(this).displayImage(question.getUserlogo(), avatarView, R.drawable.adv_item_holder__icon_head);
        usernameView.setText(question.getUsername());
        symptomView.setText(question.getSymptomType());

        layoutManager = new LinearLayoutManager(this);
        // Stacked from the end, so the list fills upward from the bottom and the newest messages
        // stay in view.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);

        messageList.setOnTouchListener(new ChatListTouchListener(this));
        messageList.addOnLayoutChangeListener(new ChatListLayoutListener(this));
    }

    /**
     * Sends a status change for this consultant id and question. ChatSendCallback handles the
     * reply.
     */
    public void modifyQuestionStatus() {
        showProgress(getString(R.string.progress_loading_consult));
        requestManager.request(apiRequests.modifyQuestionStatus(consultId, questionId), new ChatSendCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera request sends the camera file held by the bottom view. The local request sends
        // the picked image URI and is ignored when data is null.
        if (resultCode == RESULT_OK) {
            if (requestCode == HXConstant.CHAT_REQUEST_CODE_CAMERA) {
                messageManager.sendImagePath(bottomView.getCameraFile());
            } else if (requestCode == HXConstant.CHAT_REQUEST_CODE_LOCAL) {
                if (data != null) {
                    messageManager.sendImage(data.getData());
                }
            }
        }

    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.chat_back:
                finish();
                break;
            case R.id.question:
                // Opens question details with the same parcelable question object.
                Intent intent = new Intent(ChatActivity.this, QuestionInfoActivity.class);
                intent.putExtra("question", question);
                startActivity(intent);
                break;
            case R.id.start_chat:
                // Swaps the guide for the question card and stores olduser, so bindData skips the
                // guide on later visits.
                guideLayout.setVisibility(View.GONE);
                questionLayout.setVisibility(View.VISIBLE);
                preferences.putValue("olduser", true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter and chat client exist only once the binder has arrived. Both null checks
        // cover an activity closed before that.
        if (messageManager != null) {
            messageManager.releaseVoice();
            messageManager.unregister();
        }

        if (chatClient != null) {
            chatClient.getChatHelper().clearCurrentQuestion();
        }

        // 关闭timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Unbinding comes after the cleanup above, which still calls through chatClient.
        chatConnection.unbind();

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any playing voice when the screen leaves view. Full release happens in onDestroy.
        if (messageManager != null) {
            messageManager.stopVoice();
        }
    }
}
