/*
 * Maps the reply listing messages to upload into an UpLoadMsgListResponse, binding data to
 * UpLoadMsgEntity objects when parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.hx.entity.UpLoadMsgEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.UpLoadMsgListResponse;

/**
 * 需要上传的消息
 */
public class UploadMsgParser extends BaseParser{

    public UpLoadMsgListResponse parseUploadMsgs(JSONObject jsonObject) {
        UpLoadMsgListResponse response = new UpLoadMsgListResponse();
        parseStatus(jsonObject, response);

        if (response.success) {
            // Data must be a JSON array; each element becomes one UpLoadMsgEntity in the same
            // order.
            response.messages = JSON.parseArray(jsonObject.getString("data"), UpLoadMsgEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseUploadMsgs(json);
    }
}
