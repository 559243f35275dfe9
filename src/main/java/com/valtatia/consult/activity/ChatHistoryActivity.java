/*
 * Shows a question's uploaded chat history fetched from the server, with image and voice taps. The
 * first page is requested by a runnable posted 150 ms after bindData; later pages come from
 * pull-to-refresh. ChatHistoryLoadCallback receives each page. Voice playback state arrives as
 * UploadMsgHolder events on the main thread. These set the adapter's playing or loading message id
 * and redraw that row. EventBus registration happens in bindData and is undone in onDestroy, where
 * the voice player is also released.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.ChatMessageAdapter;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.hx.event.UploadMsgHolder;
import com.valtatia.consult.hx.util.MessageClickListener;
import com.valtatia.consult.hx.util.VoicePlayer;
import com.valtatia.consult.widget.AllHeadView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHistoryActivity extends BaseActivity implements MessageClickListener, PtrHandler {

    private AllHeadView headView;

    PtrClassicFrameLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Starts at -1 before any page has loaded and is sent as the paging anchor in loadHistory.
     */
    long lastMessageId;
    /**
     * The adapter, the click handlers and getVisiblePosition all index into this same list.
     */
    List<UpLoadMsgEntity> uploadMessages;
    ChatMessageAdapter historyAdapter;
    private String questionId;

    private LinearLayoutManager layoutManager;

    // 播放语音
    private VoicePlayer voiceHelper;

    /**
     * Returns the message's index in uploadMessages. It returns -1 when the message is absent or
     * the index lies outside the range of visible items.
     */
    private int getVisiblePosition(UpLoadMsgEntity message) {
        // Example: with visible rows 5 through 12, a message at index 3 gives -1 and one at index
        // 8 gives 8.
        int index = uploadMessages.indexOf(message);
        if (index != -1 && (index < layoutManager.findFirstVisibleItemPosition() || index > layoutManager.findLastVisibleItemPosition())) {
            index = -1;
        }
        return index;
    }

    @Override
    public void onResendClick(int position) {

    }

    @Override
    public void readArguments(Bundle bundle) {

        questionId = getIntent().getStringExtra("questionid");
        uploadMessages = new ArrayList<>();

        lastMessageId = -1;

        voiceHelper = new VoicePlayer(this);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadHistory();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onImageClick(int position) {
        // The position from the adapter indexes uploadMessages directly. The message content is
        // passed to ShowBigImage as the image path.
        UpLoadMsgEntity imageMessage = uploadMessages.get(position);
        Intent intent = new Intent(ChatHistoryActivity.this, ShowBigImage.class);
        intent.putExtra("path", imageMessage.getContent());
        startActivity(intent);
    }

    @Override
    public void onVoiceClick(int position) {
        UpLoadMsgEntity voiceMessage = uploadMessages.get(position);
        voiceHelper.startPlayback(voiceMessage);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat_history);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.history_header);
        refreshLayout = findViewById(R.id.history_swipe_layout);
        recyclerView = findViewById(R.id.history_recycler);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.header_chat_history));

        historyAdapter = new ChatMessageAdapter(this, uploadMessages, this);
        layoutManager = new LinearLayoutManager(this);
        // Stacked from the end, so the history sits at the bottom of the screen.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);

        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is not started directly; ChatHistoryRefreshRunnable runs 150 ms after
        // bindData.
        refreshLayout.postDelayed(new ChatHistoryRefreshRunnable(this), 150);

        // The guard keeps a repeated bindData from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        voiceHelper.release();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(UploadMsgHolder uploadMsgHolder) {

        UpLoadMsgEntity message = uploadMsgHolder.getMsg();

        int visiblePosition = getVisiblePosition(message);

        // VOICE_PLAY marks the message as playing, VOICE_LOAD marks it as loading, and VOICE_STOP
        // clears both. Each case leaves at most one of the two ids set.
        switch (uploadMsgHolder.getType()) {
            case VOICE_PLAY:
                historyAdapter.setPlayingMsgId(message.getMsgId());
                historyAdapter.setLoadingMsgId(null);
                break;
            case VOICE_STOP:
                historyAdapter.setPlayingMsgId(null);
                historyAdapter.setLoadingMsgId(null);
                break;
            case VOICE_LOAD:
                historyAdapter.setPlayingMsgId(null);
                historyAdapter.setLoadingMsgId(message.getMsgId());
                break;
        }

        // Redraws the row at the position found above, passing a payload with the change.
        historyAdapter.notifyItemChanged(visiblePosition, "voice update");
    }

    private void loadHistory() {
        // Requests a page anchored at lastMessageId. ChatHistoryLoadCallback receives the result.
        requestManager.request(apiRequests.getMessageList(questionId, lastMessageId), new ChatHistoryLoadCallback(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops voice playback when the screen is hidden. onDestroy releases the player.
        voiceHelper.stopPlayback();
    }
}
