// Stand-in for the chat SDK's chat manager and its server, as one in-process chat service: each sent message is
// kept in the conversation of its two users and routed by its recipient. A message to the signed-in user reaches
// every registered EMMessageListener on the main thread; the sender's status callback hears onSuccess (files get
// their remote URL first), or onError when nobody is signed in.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    /** Messages by conversation: the key joins the two user names. */
    private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = client.getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }

        if (message.getBody() instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.getBody()).upload();
        }
        synchronized (conversations) {
            String key = conversationKey(message.getFrom(), message.getTo());
            List<EMMessage> conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new ArrayList<EMMessage>();
                conversations.put(key, conversation);
            }
            conversation.add(message);
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }

        if (user.equals(message.getTo())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : messageListeners) {
                        listener.onMessageReceived(Collections.singletonList(message));
                    }
                }
            });
        }
    }

    private static String conversationKey(String a, String b) {
        return String.valueOf(a).compareTo(String.valueOf(b)) < 0 ? a + "|" + b : b + "|" + a;
    }
}
