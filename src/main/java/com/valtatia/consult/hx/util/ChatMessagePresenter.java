/*
 * Connects the chat screen's input and row callbacks to sending and to the shared message list.
 * Text, image and voice input each build an EMMessage addressed to the question's HX id, plus a
 * matching MessageDBEntity. sendMessage attaches question and consult attributes, appends the
 * entity (or refreshes its row on resend), notifies the adapter and hands both objects to the
 * binder's message listener. EventBus events arrive on the main thread between register and
 * unregister; they prepend loaded history, append incoming messages and refresh status or voice
 * rows.
 */
package com.valtatia.consult.hx.util;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.R;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.activity.ShowBigImage;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.event.MessageActionEvent;
import com.valtatia.consult.hx.event.MessageEvent;
import com.valtatia.consult.hx.event.VoiceAction;
import com.valtatia.consult.hx.ui.ChatAdapter;
import com.valtatia.consult.hx.widget.SendTextListener;
import com.valtatia.consult.hx.widget.VoiceRecordListener;
import com.valtatia.consult.prefs.AppPreferences;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *          message event handling
 *              action handling
 */
public class ChatMessagePresenter implements MessageClickListener, SendTextListener, VoiceRecordListener {

    private HXBinder binder;
    /**
     * Positions in this list are the ones used in adapter notify calls and in the pos given to the
     * click callbacks.
     */
    private List<MessageDBEntity> messages;
    private ChatActivity activity;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private QuestionDBEntity question;
    /**
     * Read once in the constructor, so a later change to the stored value is not seen by this
     * presenter.
     */
    private long consultId;
    private MessageVoicePlayer voicePlayer;
    private MessageEntityConverter messageFactory;
    /**
     * Filled on first use by getAdapter and null until then.
     */
    private ChatAdapter adapter;

    public ChatMessagePresenter(
            ChatActivity activity,
            HXBinder binder,
            List<MessageDBEntity> messages,
            RecyclerView recyclerView,
            QuestionDBEntity question) {
        this.activity = activity;
        this.binder = binder;
        this.messages = messages;
        this.recyclerView = recyclerView;
        // The cast requires the RecyclerView to use a LinearLayoutManager; its visible range
        // decides which rows updateMessageIndex reports.
        layoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        this.question = question;
        voicePlayer = new MessageVoicePlayer(this.activity);
        messageFactory = new MessageEntityConverter();
        consultId = AppPreferences.getInstance().getLong("consultid");
    }

    // returns the position of the message, or -1 if it is unknown or not visible
    private int updateMessageIndex(MessageDBEntity message) {
        int pos = messages.indexOf(message);
        if (pos != -1) {
            // indexOf matches by equals, so the event's instance replaces the stored one and later
            // reads see its new fields.
            messages.set(pos, message);
            // Example: with rows 10 to 20 visible, a message at 25 is still replaced in the list
            // but reported as -1, so no row refresh follows.
            if (pos < layoutManager.findFirstVisibleItemPosition() || pos > layoutManager.findLastVisibleItemPosition()) {
                pos = -1;
            }
        }
        return pos;
    }

    private ChatAdapter getAdapter() {
        if (adapter == null) {
            adapter = (ChatAdapter)recyclerView.getAdapter();
        }

        return adapter;
    }

    /**
     * Must run before onMessageEvent or onStatusEvent can be delivered; the isRegistered check
     * turns repeated calls into no-ops.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void stopVoice() {
        voicePlayer.stopPlayback();
    }

    public void releaseVoice() {
        voicePlayer.release();
    }

    public void sendImagePath(String path) {
        // A null path, which getPathFromUri returns when no file is found, sends nothing.
        if (path != null) {
            EMMessage emMessage = EMMessage.createImageSendMessage(path, false, question.getHxId());
            MessageDBEntity spchatMessage = messageFactory.fromQuestionImage(question, path);
            sendMessage(emMessage, spchatMessage, -1);
        }
    }

    public void sendImage(Uri uri) {
        String imagePath = getPathFromUri(uri);
        sendImagePath(imagePath);
    }

    @Override
    public void onSendText(String content) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(content, question.getHxId());
        MessageDBEntity spchatMessage = messageFactory.fromQuestionText(question, content);
        sendMessage(emMessage, spchatMessage, -1);
    }

    @Override
    public void onRecordStart() {
        // Stops any clip that is playing before a new recording begins.
        voicePlayer.stopPlayback();
    }

    @Override
    public void onRecordFinished(String filePath, int length) {
        EMMessage emMessage = EMMessage.createVoiceSendMessage(filePath, length, question.getHxId());
        MessageDBEntity spchatMessage = messageFactory.fromQuestionVoice(question, filePath, length);
        sendMessage(emMessage, spchatMessage, -1);
    }

    /**
     * For a file URI the path is used only if the file exists, otherwise a toast is shown and null
     * returned. For a content URI the image's DATA column is queried. Any other scheme returns
     * null without a toast.
     */
    private String getPathFromUri(Uri uri) {
        String filepath = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastUtils.showToast(activity.getString(R.string.alert_no_file));
            } else {
                filepath = file.getAbsolutePath();

            }
        } if ("content".equalsIgnoreCase(uri.getScheme())){
            filepath = queryImagePath(uri,null);
        }
        return filepath;
    }

    /**
     * A null cursor, an empty result, a missing DATA column, a null value or the text "null" all
     * end in a toast and a null result. The cursor is closed before that check.
     */
    private String queryImagePath(Uri uri, String where) {
        Cursor cursor = activity.getContentResolver().query(uri, null, where, null, null);
        String path = null;
        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (path == null || path.equals("null")) {
            ToastUtils.showToast(activity.getString(R.string.alert_no_file));
            path = null;
        }
        return path;
    }

    // rebuilds the message from the stored entity and sends it again
    @Override
    public void onResendClick(int pos) {
        MessageDBEntity currentBean = messages.get(pos);
        // The stored status goes back to MESSAGE_STATUS_CREATE before sendMessage refreshes the
        // row.
        currentBean.setStatus(HXConstant.MESSAGE_STATUS_CREATE);
        EMMessage emMessage = null;
        switch (currentBean.getContentType()) {
            case HXConstant.CHAT_MESSAGE_TXT:
                emMessage = EMMessage.createTxtSendMessage(currentBean.getContent(), question.getHxId());
                break;
            case HXConstant.CHAT_MESSAGE_IMG:
                emMessage = EMMessage.createImageSendMessage(currentBean.getLocalUrl(), true, question.getHxId());
                break;
            case HXConstant.CHAT_MESSAGE_VOICE:
                emMessage = EMMessage.createVoiceSendMessage(currentBean.getVoiceFilePath(), currentBean.getVoiceLen(), question.getHxId());
                break;
            default:
                break;
        }
        // Passing the real pos makes sendMessage refresh this row in place instead of appending a
        // second copy.
        sendMessage(emMessage, currentBean, pos);
    }

    @Override
    public void onImageClick(int pos) {
        MessageDBEntity currentBean =  messages.get(pos);

        Intent intent = new Intent(activity, ShowBigImage.class);
        String path   = currentBean.getRemoteUrl();
        if (path == null || path.equals("")) {
            path = "file://" + currentBean.getLocalUrl();
        }

        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public void onVoiceClick(int pos) {
        MessageDBEntity currentBean = messages.get(pos);
        // Only unread voice messages are marked read through the chat helper, before playback
        // starts.
        if (!currentBean.getIsVoiceRead()) {
            binder.getChatHelper().markVoiceRead(currentBean);
        }

        voicePlayer.play(currentBean);
    }

    /**
     * Sets fixed source and msgVersion strings, a questionInfo object built from the current
     * question and a consultInfo object holding the stored consultId. A JSONException is printed
     * and swallowed, so attributes set before it remain and the send still goes ahead.
     */
    private void attachConsultInfo(EMMessage msg) {
        try {
            msg.setAttribute("source", "1");
            msg.setAttribute("msgVersion", "400");

            JSONObject questionInfo = new JSONObject();
            questionInfo.put("questionType", question.getQuestionType());
            questionInfo.put("questionId", question.getQuestionId());
            questionInfo.put("symptomType", question.getSymptomType());
            questionInfo.put("brief", question.getBrief());
            questionInfo.put("bookTime", question.getBookTime());
            msg.setAttribute("questionInfo", questionInfo);

            JSONObject consultInfo = new JSONObject();
            consultInfo.put("consultId", consultId);
            msg.setAttribute("consultInfo", consultInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pos -1 means a new message: the entity takes the EMMessage's id and time, is appended and
     * scrolled to. Any other pos is a resend of that row, which only gets a status refresh. The
     * flag given to the message listener is true for resends.
     */
    private void sendMessage(EMMessage emMsg, MessageDBEntity spchatMsg, int pos) {
        attachConsultInfo(emMsg);

        if (pos == -1) {
            spchatMsg.setMessageId(emMsg.getMsgId());
            spchatMsg.setTime(emMsg.getMsgTime());
            messages.add(spchatMsg);

            getAdapter().notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        } else {
            // The payload string reaches the adapter's bind through RecyclerView's partial-update
            // mechanism.
            getAdapter().notifyItemChanged(pos, "status update");
        }


        binder.getMessageListener().sendMessage(emMsg, spchatMsg, pos != -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A null single message marks a history page. The page goes in at index 0, and
        // finishRefresh gets true when it was empty. Example: a page of 20 with 5 rows present
        // gives notifyItemRangeInserted(0, 20), and the old rows move to positions 20 to 24.
        if (event.getMessage() == null) {
            messages.addAll(0, event.getMessages());
            getAdapter().notifyItemRangeInserted(0, event.getMessages().size());
            activity.finishRefresh(event.getMessages().size() == 0);
        } else {
            // An incoming single message is appended at the end and scrolled into view.
            messages.add(event.getMessage());
            getAdapter().notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(MessageActionEvent event) {
        MessageDBEntity message = event.getMessage();
        int pos = updateMessageIndex(message);
        // Events for unknown or off-screen messages cause no refresh, but the playing id still
        // follows voice events so a row scrolled back into view binds the right play state.
        if (pos == -1) {
            if (event.getAction() == VoiceAction.VOICE_PLAY) {
                getAdapter().setPlayingMessageId(message.getMessageId());
            } else if (event.getAction() == VoiceAction.VOICE_STOP) {
                getAdapter().setPlayingMessageId(null);
            }
            return;
        }

        // STATUS only refreshes the row. The voice actions set or clear the adapter's playing id
        // first and then refresh the row with the voice payload.
        switch (event.getAction()) {
            case STATUS:
                getAdapter().notifyItemChanged(pos, "status update");
                break;
            case VOICE_PLAY:
                getAdapter().setPlayingMessageId(message.getMessageId());
                getAdapter().notifyItemChanged(pos, "voice update");
                break;
            case VOICE_STOP:
                getAdapter().setPlayingMessageId(null);
                getAdapter().notifyItemChanged(pos, "voice update");
                break;
        }
    }
}
