/*
 * Lays out chat messages in a RecyclerView, one row per message, using six row kinds: text, image
 * or voice, each either received or sent. getItemViewType turns a message's type and source into a
 * MessageType ordinal, and createItemHolder turns that ordinal back into the matching layout and
 * holder. A full bind fills in the content and, for voice rows, passes loadingMsgId and
 * playingMsgId along with the row's own id. A partial bind with a payload refreshes only those
 * voice states. Each row shows or hides its time label according to needsTimeHeader.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.hx.ui.ImageRecViewHolder;
import com.valtatia.consult.hx.ui.ImageSendViewHolder;
import com.valtatia.consult.hx.ui.MessageViewHolder;
import com.valtatia.consult.hx.ui.TextRecViewHolder;
import com.valtatia.consult.hx.ui.TextSendViewHolder;
import com.valtatia.consult.hx.ui.VoiceRecViewHolder;
import com.valtatia.consult.hx.ui.VoiceSendViewHolder;
import com.valtatia.consult.hx.util.SmileUtils;
import com.valtatia.consult.hx.util.MessageClickListener;

import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the id of the playing voice message. Each voice row passes it, with its own id, to
     * updatePlayState. It changes only through setPlayingMsgId.
     */
    private String playingMsgId;
    /**
     * Used the same way as playingMsgId, but passed to updateProgress for each voice row.
     */
    private String loadingMsgId;
    private List<UpLoadMsgEntity> messages;
    private MessageClickListener callback;
    private LayoutInflater inflater;
    private ImageLoaderHelper imageLoader;

    public ChatMessageAdapter(Context context, List<UpLoadMsgEntity> messages, MessageClickListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.callback = callback;
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        UpLoadMsgEntity entity = messages.get(position);
        int itemType;
        // Type 2 goes to image rows and type 5 to voice rows; within each kind, source "2" picks
        // the received variant and any other source picks the sent one.
        switch (entity.getMsgType()) {
            case 1:
            default:
                // Any other message type (a file or location message, say) is shown as a text row
                // of the same direction, with whatever content it carries.
                if (entity.getSource().equals("2")) {
                    //普通文字消息，接收
                    itemType = MessageType.textRec.ordinal();
                } else {
                    //普通文字消息，发送
                    itemType = MessageType.textSend.ordinal();
                }
                break;
            case 2:
                if (entity.getSource().equals("2")) {
                    //图像消息，接收
                    itemType = MessageType.imageRec.ordinal();
                } else {
                    //图像消息，发送
                    itemType = MessageType.imageSend.ordinal();
                }
                break;
            case 5:
                if (entity.getSource().equals("2")) {
                    //语音消息，接收
                    itemType = MessageType.voiceRec.ordinal();
                } else {
                    //语音消息，发送
                    itemType = MessageType.voiceSend.ordinal();
                }
                break;
        }
        // The ordinal ties this method to createItemHolder, which looks the constant up again with
        // MessageType.values().
        return itemType;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MessageViewHolder createItemHolder(ViewGroup parent, int type) {
        MessageViewHolder holder = null;
        View view = null;
        // Only ordinals from getItemViewType arrive here, so the index stays within the constants.
        MessageType messageType = MessageType.values()[type];
        switch (messageType) {
            case textRec:
                view = inflater.inflate(R.layout.list_item_message_text_rec, parent, false);
                holder = new TextRecViewHolder(view);
                break;
            case imageRec:
                view = inflater.inflate(R.layout.list_item_message_image_rec, parent, false);
                holder = new ImageRecViewHolder(view, callback);
                break;
            case voiceRec:
                view = inflater.inflate(R.layout.list_item_message_voice_rec, parent, false);
                holder = new VoiceRecViewHolder(view, callback);
                break;
            case textSend:
                view = inflater.inflate(R.layout.list_item_message_text_send, parent, false);
                holder = new TextSendViewHolder(view, callback);
                break;
            case imageSend:
                view = inflater.inflate(R.layout.list_item_message_image_send, parent, false);
                holder = new ImageSendViewHolder(view, callback);
                break;
            case voiceSend:
                view = inflater.inflate(R.layout.list_item_message_voice_send, parent, false);
                holder = new VoiceSendViewHolder(view, callback);
                break;
        }
        // The holder stays null only if a MessageType constant has no case above.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder)holder, position);
    }

    // A time header is shown for the first message and after a gap of more than 30 seconds
    private boolean needsTimeHeader(int position, UpLoadMsgEntity entity) {
        boolean needed;
        // Only the directly preceding message is checked, so the result depends on list order.
        int previous = position - 1;
        if (previous < 0) {
            needed = true;
        } else {
            UpLoadMsgEntity previousEntity = messages.get(previous);
            // The absolute gap is compared to 30000. Times 1000 and 32000 differ by 31000 and get
            // a header; 1000 and 31000 differ by exactly 30000 and do not.
            needed = Math.abs(entity.getMsgTime() - previousEntity.getMsgTime()) > 30000L;
        }
        return needed;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindMessagePayload((MessageViewHolder)holder, position, payloads);
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        UpLoadMsgEntity entity = messages.get(position);
        // A null content is bound as an empty string before being passed to
        // SmileUtils.getSmiledText.
        if (holder instanceof TextRecViewHolder) {
            ((TextRecViewHolder)holder).setContent(SmileUtils.getSmiledText(context, entity.getContent() == null ? "" : entity.getContent(), -1));
        } else if (holder instanceof TextSendViewHolder) {
            TextSendViewHolder textHolder = (TextSendViewHolder)holder;
            textHolder.setContent(SmileUtils.getSmiledText(context, entity.getContent() == null ? "" : entity.getContent(), -1));
            // Sent rows are always bound with status 1 here; no state from the message entity is
            // consulted.
            textHolder.setStatus(1);
        } else if (holder instanceof ImageRecViewHolder) {
            ((ImageRecViewHolder)holder).loadImage(imageLoader, entity.getContent(), null);
        } else if (holder instanceof ImageSendViewHolder) {
            ((ImageSendViewHolder)holder).loadImage(imageLoader, entity.getContent());
            ((ImageSendViewHolder)holder).setStatus(1);
        } else if (holder instanceof VoiceRecViewHolder) {
            VoiceRecViewHolder recHolder = (VoiceRecViewHolder)holder;
            recHolder.setDuration(entity.getVoiceLen());
            // Received voice rows are always marked as read on a full bind.
            recHolder.setVoiceRead(true);
            recHolder.updateProgress(entity.getMsgId(), loadingMsgId);
            recHolder.updatePlayState(entity.getMsgId(), playingMsgId);
        } else if (holder instanceof VoiceSendViewHolder) {
            VoiceSendViewHolder sendHolder = (VoiceSendViewHolder)holder;
            sendHolder.setDuration(entity.getVoiceLen());
            sendHolder.setStatus(1);
            sendHolder.updateProgress(entity.getMsgId(), loadingMsgId);
            sendHolder.updatePlayState(entity.getMsgId(), playingMsgId);
        }
        // This runs for every holder type. The else hides the label so a recycled row does not
        // keep an earlier time.
        if (needsTimeHeader(position, entity)) {
            holder.setTime(entity.getMsgTime());
        } else {
            holder.hideTime();
        }
    }

    public void bindMessagePayload(MessageViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, which is what RecyclerView passes for ordinary
        // updates.
        if (payloads.isEmpty()) {
            bindMessage(holder, position);
        } else {
            UpLoadMsgEntity entity = messages.get(position);
            // With a payload, only voice rows are refreshed, and only their progress and play
            // state; text and image rows are left untouched.
            if (holder instanceof VoiceRecViewHolder) {
                VoiceRecViewHolder recHolder = (VoiceRecViewHolder)holder;
                recHolder.updateProgress(entity.getMsgId(), loadingMsgId);
                recHolder.updatePlayState(entity.getMsgId(), playingMsgId);
            } else if (holder instanceof VoiceSendViewHolder) {
                VoiceSendViewHolder sendHolder = (VoiceSendViewHolder)holder;
                sendHolder.updateProgress(entity.getMsgId(), loadingMsgId);
                sendHolder.updatePlayState(entity.getMsgId(), playingMsgId);
            }
        }
    }

    /**
     * Setting this redraws nothing. The caller must notify the affected rows, for instance with a
     * payload, so that bindMessagePayload picks up the new id.
     */
    public void setLoadingMsgId(String loadingMsgId) {
        this.loadingMsgId = loadingMsgId;
    }

    public void setPlayingMsgId(String playingMsgId) {
        this.playingMsgId = playingMsgId;
    }
}
