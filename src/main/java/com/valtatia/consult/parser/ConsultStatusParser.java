/*
 * Sets a FlagResponse from the reply's top-level status, the same key parseStatus tests.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.FlagResponse;

/**
 * 问诊状态
 */
public class ConsultStatusParser extends BaseParser {

    public FlagResponse parseConsultStatus(JSONObject json) {
        FlagResponse response = new FlagResponse();
        parseStatus(json, response);
        if (response.success) {
            // Example: status 2 gives success and flag true, 0 gives success and flag false, and
            // -1 fails and leaves flag as it was.
            response.flag = json.getIntValue("status") == 2;
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseConsultStatus(json);
    }
}
