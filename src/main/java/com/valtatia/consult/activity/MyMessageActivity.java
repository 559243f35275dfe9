/*
 * Lists the consultant's messages in a pull-to-refresh RecyclerView with paging, and lets one
 * message or all of them be deleted. Opening the screen clears the "newmessage" preference and
 * cancels message notifications; the main screen reads that preference for its center badge. Each
 * network call is stored in request so cancelling the loading dialog aborts it, and every response
 * goes to a callback constructed with this activity. Deleting a single message goes through a
 * confirmation dialog that remembers the tapped row in selectedPosition.
 */
package com.valtatia.consult.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.MessageListAdapter;
import com.valtatia.consult.entity.MyMessageEntity;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.util.MessageNotifier;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.ConfirmDialog;

import okhttp3.Call;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements PtrHandler {
    private AllHeadView headView;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Holds only the most recently started call, since each new request replaces the reference.
     */
    Call request;
    MessageListAdapter messageAdapter;
    List<MyMessageEntity> messageList;

    private long consultId;
    int page;
    boolean loading;

    private ConfirmDialog tipDialog;
    /**
     * Row index stored by showDeleteDialog and read when the positive button is tapped.
     */
    int selectedPosition;

    private void deleteMessage(final int msgId) {
        showLoading(getString(R.string.deleting_message));
        request = requestManager.request(apiRequests.clearMessage(consultId, msgId),
                new MessageDeleteCallback(this));
    }

    /**
     * Fetches the page held in page and raises loading before the request is made.
     */
    final void  loadMessages() {
        loading = true;
        request = requestManager.request(apiRequests.getMessages(consultId, page),
                new MessageListCallback(this));
    }

    private void clearMessages() {
        // With nothing listed, a toast is shown and no clear-all request is made.
        if (messageList.size() == 0) {
            ToastUtils.showToast(getString(R.string.no_message_tip));
        } else {
            showLoading(getString(R.string.deleting_message));
            request = requestManager.request(apiRequests.clearAllMessages(consultId),
                    new MessageClearCallback(this));
        }
    }

    public void showDeleteDialog(int index) {
        selectedPosition = index;
        // The dialog is built once and reused for later taps; only selectedPosition changes
        // between them.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
            tipDialog.setMessage(getString(R.string.delete_message_tip));
            tipDialog.setPositiveButton(this, getString(R.string.enquiries_dialog_yes));
            tipDialog.setNegativeButton(this, getString(R.string.enquiries_dialog_no));
        }
        tipDialog.show();
    }

    @Override
    public void readArguments(Bundle args) {
        messageList = new ArrayList<>();
        consultId = preferences.getLong("consultid");
        // Opening this screen counts as seeing new messages, so the main screen's center badge
        // stays off at its next onStart.
        preferences.put("newmessage", false);
        MessageNotifier.getInstance().cancelAllNotifications();
        page = 1;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void findViews() {
        headView = findViewById(2131558648);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rl_message);
    }

    @Override
    public void bindData() {
        headView.setContent(getString(R.string.my_message));
        headView.setRightText(getString(R.string.read_and_delete));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new MessageLoadMoreListener(this));

        refreshLayout.setPtrHandler(this);
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is posted to run after 150 ms instead of running here.
        refreshLayout.postDelayed(new MessageRefreshRunnable(this), 150);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.save_btn:
                clearMessages();
                break;

            case R.id.btn_pos:
                tipDialog.dismiss();
                // The message id is looked up from the list at the remembered row, after the
                // dialog is closed.
                deleteMessage(messageList.get(selectedPosition).getMsgId());
                break;

            case R.id.btn_neg:
                tipDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh restarts paging from page 1.
        page = 1;
        loadMessages();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the loading dialog aborts whichever request was started last.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.my_message));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.my_message));
    }
}
