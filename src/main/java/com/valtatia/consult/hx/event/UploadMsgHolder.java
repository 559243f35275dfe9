/*
 * Pairs an upload message entity with the MessageAction for it; both fields start null and are set
 * only through the setters.
 */
package com.valtatia.consult.hx.event;

import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

public class UploadMsgHolder {

    private MessageAction type;

    private UpLoadMsgEntity msg;

    public UpLoadMsgEntity getMsg() {
        return msg;
    }

    public void setType(MessageAction type) {
        this.type = type;
    }

    public void setMsg(UpLoadMsgEntity msg) {
        this.msg = msg;
    }

    public MessageAction getType() {
        return type;
    }
}
