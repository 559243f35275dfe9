/*
 * Feeds a RecyclerView chat list from a shared list of MessageDBEntity rows. getItemViewType maps
 * each message's content type and direction to a ChatItemType ordinal. createHolder turns that
 * ordinal back into the matching holder and layout, and bindMessage fills the holder and decides
 * whether a time label shows. Rebinds with a payload only refresh send status or voice play state,
 * without reloading text or images. playingMessageId is kept here and read on voice binds, so a
 * caller sets it and then notifies the affected rows.
 */
package com.valtatia.consult.hx.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.hx.entity.HXConstant;
import com.valtatia.consult.hx.util.SmileUtils;
import com.valtatia.consult.hx.util.MessageClickListener;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context context;
    private ImageLoaderHelper imageLoader;
    private LayoutInflater inflater;
    /**
     * Kept by reference: the caller changes this list and must notify the adapter so positions
     * stay in step with it.
     */
    private List<MessageDBEntity> messages;
    /**
     * Id of the voice message being played. It is null until setPlayingMessageId is called, and a
     * null id matches no row.
     */
    private String playingMessageId;
    private MessageClickListener listener;
   

    public ChatAdapter(Context context, List<MessageDBEntity> data,
            MessageClickListener listener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = data;
        this.listener = listener;
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    /** 
     * determine if a time label need to be displayed
     */
    private boolean needShowTime(int position, MessageDBEntity message) {
        boolean need = false;
        // The first row always shows its time.
        if(position - 1 < 0) {
            need = true;
        } else {
            MessageDBEntity lastMessage = messages.get(position - 1);
            // The gap to the row above is checked in either direction. Times 10000 and 45000
            // differ by 35000 ms, so the label shows; 10000 and 40000 differ by exactly 30000, so
            // it stays hidden.
            if(Math.abs(message.getTime() - lastMessage.getTime()) > 30 * 1000) {
                need = true;
            }
        }
        return need;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * create corresponding holder according to view types
     */
    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = null;
        // viewType is an ordinal produced by getItemViewType, so values()[viewType] recovers the
        // same constant. Received text is the only holder built without the listener.
        switch(ChatItemType.values()[viewType]) {
            case textRec:
                holder = new TextRecViewHolder(
                        inflater.inflate(R.layout.hx_row_received_message, parent, false));
                break;
            case textSend:
                holder = new TextSendViewHolder(
                        inflater.inflate(R.layout.hx_row_sent_message, parent, false), listener);
                break;
            case imageRec:
                holder = new ImageRecViewHolder(
                        inflater.inflate(R.layout.hx_row_received_picture, parent, false), listener);
                break;
            case imageSend:
                holder = new ImageSendViewHolder(
                        inflater.inflate(R.layout.hx_row_sent_picture, parent, false), listener);
                break;
            case voiceRec:
                holder = new VoiceRecViewHolder(
                        inflater.inflate(R.layout.hx_row_received_voice, parent, false), listener);
                break;
            case voiceSend:
                holder = new VoiceSendViewHolder(
                        inflater.inflate(R.layout.hx_row_sent_voice, parent, false), listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload with the payloads given to notifyItemChanged; an empty
        // list asks for a full bind.
        bindMessagePayload((MessageViewHolder) holder, position, payloads);
    }

    /** 
     * bind data to message holder
     */ 
    public void bindMessage(final MessageViewHolder holder, int position) {
        MessageDBEntity message = messages.get(position);
        // The holder's class, fixed by getItemViewType for this position, decides which message
        // fields are read.
        if(holder instanceof TextRecViewHolder) {
            TextRecViewHolder recHolder = (TextRecViewHolder)holder;
            recHolder.setContent(SmileUtils.getSmiledText(context, message.getContent(), -1));
        } else if(holder instanceof TextSendViewHolder) {
            TextSendViewHolder sendHolder = (TextSendViewHolder)holder;
            sendHolder.setContent(SmileUtils.getSmiledText(context, message.getContent(), -1));
            sendHolder.setStatus(message.getStatus());
        } else if(holder instanceof ImageRecViewHolder) {
            ImageRecViewHolder recHolder = (ImageRecViewHolder)holder;
            // Received images pass the thumbnail first, and the holder loads the remote URL only
            // when the thumbnail is null or empty.
            recHolder.loadImage(imageLoader, message.getThumbnailUrl(), message.getRemoteUrl());
        } else if(holder instanceof ImageSendViewHolder) {
            ImageSendViewHolder sendHolder = (ImageSendViewHolder)holder;
            // Sent images pass the local path. The holder loads it as a file URL when the file
            // exists, and the remote URL otherwise.
            sendHolder.loadImage(imageLoader, message.getLocalUrl(), message.getRemoteUrl());
            sendHolder.setStatus(message.getStatus());
        } else if(holder instanceof VoiceRecViewHolder) {
            VoiceRecViewHolder recHolder = (VoiceRecViewHolder) holder;
            recHolder.setDuration(message.getVoiceLen());
            recHolder.setVoiceRead(message.getIsVoiceRead());
            // Play state is set on every bind so a recycled holder does not keep another row's
            // icon.
            recHolder.updatePlayState(message.getMessageId(), playingMessageId);
        } else if(holder instanceof VoiceSendViewHolder) {
            VoiceSendViewHolder sendHolder = (VoiceSendViewHolder) holder;
            sendHolder.setDuration(message.getVoiceLen());
            sendHolder.setStatus(message.getStatus());
            sendHolder.updatePlayState(message.getMessageId(), playingMessageId);
        }

        // The label is shown or hidden on every bind for the same reason.
        if(needShowTime(position, message)) {
            holder.setTime(message.getTime());
        } else {
            holder.hideTime();
        }
    }

    /** 
     * bind message with payload (like status change)
     */
    public void bindMessagePayload(MessageViewHolder holder, int position, List<Object> payloads) {
        if(payloads.isEmpty()) {
            bindMessage(holder, position);
        } else {
            // Only the first payload is inspected, and in this adapter only the string "voice
            // update" changes what is refreshed.
            String payload = payloads.get(0).toString();
            MessageDBEntity message = messages.get(position);

            // Sent text and image rows refresh their status whatever the payload is. Received text
            // and image rows are left untouched.
            if(holder instanceof TextSendViewHolder) {
                TextSendViewHolder sendHolder = (TextSendViewHolder)holder;
                sendHolder.setStatus(message.getStatus());
            } else if(holder instanceof ImageSendViewHolder) {
                ImageSendViewHolder sendHolder = (ImageSendViewHolder)holder;
                sendHolder.setStatus(message.getStatus());
            } else if(holder instanceof VoiceRecViewHolder) {
                VoiceRecViewHolder recHolder = (VoiceRecViewHolder) holder;
                // Received voice rows change only for "voice update", which refreshes both the
                // play icon and the unread dot.
                if(payload.equals("voice update")) {
                    recHolder.updatePlayState(message.getMessageId(), playingMessageId);
                    recHolder.setVoiceRead(message.getIsVoiceRead());
                }
            } else if(holder instanceof VoiceSendViewHolder) {
                VoiceSendViewHolder sendHolder = (VoiceSendViewHolder) holder;
                // For sent voice, "voice update" refreshes the play icon, and any other payload
                // refreshes the send status.
                if(payload.equals("voice update")) {
                    sendHolder.updatePlayState(message.getMessageId(), playingMessageId);
                } else {
                    sendHolder.setStatus(message.getStatus());
                }
            }
        }
    }

    public void setPlayingMessageId(String messageId) {
        // Only stores the id; rows show the new state after they are rebound, for example with the
        // "voice update" payload.
        playingMessageId = messageId;
    }
    
    @Override
    public int getItemViewType(int position) {
        MessageDBEntity msg = messages.get(position);
        int viewType;
        
        int contentType = msg.getContentType(); //message content type

        // Example: a received message of type CHAT_MESSAGE_IMG (2) gives imageRec.ordinal(), which
        // is 2. A sent message of an unhandled type such as 3 gives textSend.ordinal(), which is
        // 1.
        switch (contentType) { //adapt to different message types
            case HXConstant.CHAT_MESSAGE_TXT:
            default:  //not processed message type: shown as a text row with its content
                if(msg.getIsReceiveMsg()) { 
                    viewType = ChatItemType.textRec.ordinal();
                } else {
                    viewType = ChatItemType.textSend.ordinal();
                }
                break;
            case HXConstant.CHAT_MESSAGE_VOICE:
                if(msg.getIsReceiveMsg()) {
                    viewType = ChatItemType.voiceRec.ordinal();
                } else {
                    viewType = ChatItemType.voiceSend.ordinal();
                }
                break;
            case HXConstant.CHAT_MESSAGE_IMG:
                if(msg.getIsReceiveMsg()) {
                    viewType = ChatItemType.imageRec.ordinal();
                } else {
                    viewType = ChatItemType.imageSend.ordinal();
                }
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
