/*
 * Turns a reply with no payload into an EmptyResponse whose message comes from msg, whether the
 * call failed or succeeded.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.EmptyResponse;

public class MessageParser extends BaseParser {

    public EmptyResponse parseMessage(JSONObject json) {
        EmptyResponse response = new EmptyResponse();
        parseStatus(json, response);
        if (response.success) {
            // On success msg is optional; without it, message keeps the value the response already
            // held.
            if (json.containsKey("msg")) {
                response.message = json.getString("msg");
            }
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseMessage(json);
    }
}
