/*
 * Maps a paged message-list reply to a MessageListResponse, taking the reported total and the
 * MyMessageEntity list from data once parseStatus succeeds.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.MyMessageEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.MessageListResponse;

/**
 *  消息列表
 */
public class MessageListParser extends BaseParser {

    public MessageListResponse parseMessageList(JSONObject json) {
        MessageListResponse response = new MessageListResponse();
        parseStatus(json, response);

        if (response.success) {
            // Data must be an object holding total and list; count receives total, not the size of
            // list.
            JSONObject object = json.getJSONObject("data");
            response.count = object.getIntValue("total");
            response.messages = JSON.parseArray(object.getString("list"), MyMessageEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseMessageList(json);
    }
}
