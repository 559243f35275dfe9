package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.TimedInfoResponse;

/**
 * 咨询师简要信息
 */
public class ConsultBriefParser extends BaseParser {

    public TimedInfoResponse parseConsultBrief(JSONObject json) {
        TimedInfoResponse response = new TimedInfoResponse();
        parseStatus(json, response);
        if (response.success) {
            json = json.getJSONObject("data");
            // Fields are reused: timestamp holds the fellows count, date the consultName and
            // description the consultLogo. Missing fellows reads as 0.
            response.timestamp = json.getIntValue("fellows");
            response.date = json.getString("consultName");
            response.description = json.getString("consultLogo");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseConsultBrief(json);
    }
}
