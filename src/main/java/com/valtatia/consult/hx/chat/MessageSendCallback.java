/*
 * Completes a send started by HXMessageListener.sendMessage. The SDK result sets the stored
 * entity's status to success or fail, and updateMessageStatus then saves the entity and posts a
 * status event. The entity and the SDK message are the pair given at send time.
 */
package com.valtatia.consult.hx.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.valtatia.consult.dbdao.MessageDBEntity;
import com.valtatia.consult.hx.entity.HXConstant;

class MessageSendCallback implements EMCallBack {
    final HXMessageListener listener;
    final MessageDBEntity entity;
    final EMMessage message;

    MessageSendCallback(HXMessageListener listener, MessageDBEntity entity, EMMessage message) {
        this.listener = listener;
        this.entity = entity;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        entity.setStatus(HXConstant.MESSAGE_STATUS_SUCCESS);

        // Image messages also take the remote URL from the SDK body. It is saved with the status,
        // and UploadManager.addUpload reads it as the content of an image.
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            entity.setRemoteUrl(body.getRemoteUrl());
        }

        listener.hxChatManager.updateMessageStatus(entity);
    }

    @Override
    public void onError(int code, String message) {
        entity.setStatus(HXConstant.MESSAGE_STATUS_FAIL);
        listener.hxChatManager.updateMessageStatus(entity);
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
