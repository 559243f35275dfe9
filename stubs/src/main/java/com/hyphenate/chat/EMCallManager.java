// Stand-in for the chat SDK's call manager, a video-call device: a plain stand-in that carries no audio or
// video. An incoming call (simulateIncomingCall, for tests) rings and is announced by the broadcast
// getIncomingCallBroadcastAction(); answerCall, rejectCall and endCall change the call state and tell the
// registered EMCallStateChangeListeners.
package com.hyphenate.chat;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    private final EMClient client;
    private final EMCallOptions callOptions = new EMCallOptions();
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();
    private EMCallSession session;
    private EMCallStateChangeListener.CallState state = EMCallStateChangeListener.CallState.IDLE;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    /** A video call from the given user, whose name travels in the session's ext, starts ringing here. */
    public void simulateIncomingCall(String from, String name) {
        JSONObject ext = new JSONObject();
        ext.put("name", name);
        session = new EMCallSession(ext.toJSONString());
        state = EMCallStateChangeListener.CallState.RINGING;
        Intent intent = new Intent(getIncomingCallBroadcastAction());
        intent.setPackage(client.getContext().getPackageName());
        intent.putExtra("from", from);
        intent.putExtra("type", "video");
        client.getContext().sendBroadcast(intent);
    }

    public EMCallSession getCurrentCallSession() {
        return session;
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** The views for the local camera and the other side; this device carries no video to show in them. */
    public void setSurfaceView(EMLocalSurfaceView localView, EMOppositeSurfaceView oppositeView) {
    }

    public void answerCall() throws EMNoActiveCallException {
        requireState(EMCallStateChangeListener.CallState.RINGING);
        changeState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void rejectCall() throws EMNoActiveCallException {
        requireState(EMCallStateChangeListener.CallState.RINGING);
        finishCall();
    }

    public void endCall() throws EMNoActiveCallException {
        if (session == null) {
            throw new EMNoActiveCallException("no active call");
        }
        finishCall();
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        requireState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        requireState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void pauseVideoTransfer() throws HyphenateException {
        requireState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void resumeVideoTransfer() throws HyphenateException {
        requireState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    private void requireState(EMCallStateChangeListener.CallState needed) throws EMNoActiveCallException {
        if (session == null || state != needed) {
            throw new EMNoActiveCallException("no active call");
        }
    }

    private void finishCall() {
        session = null;
        changeState(EMCallStateChangeListener.CallState.DISCONNECTED);
        state = EMCallStateChangeListener.CallState.IDLE;
    }

    private void changeState(EMCallStateChangeListener.CallState newState) {
        state = newState;
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(newState, EMCallStateChangeListener.CallError.ERROR_NONE);
        }
    }
}
