/*
 * Reads a link and its isUse code from the data object into a TextCodeResponse once parseStatus
 * succeeds.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.TextCodeResponse;

public class UrlParser extends BaseParser {

    public TextCodeResponse parseUrl(JSONObject json) {
        TextCodeResponse response = new TextCodeResponse();
        parseStatus(json, response);
        if (response.success) {
            json = json.getJSONObject("data");
            response.text = json.getString("url");
            // code holds isUse as an int; an absent isUse reads as 0.
            response.code = json.getIntValue("isUse");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseUrl(json);
    }
}
