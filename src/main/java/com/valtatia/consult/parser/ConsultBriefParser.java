/*
 * Fills a TimedInfoResponse with a consultant's follower count, name and logo from the data
 * object, but only after parseStatus reports success.
 */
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
            // json now points at data, so the reads below are relative to it and data must be
            // present on success.
            json = json.getJSONObject("data");
            // Missing fellows reads as 0.
            response.fellows = json.getIntValue("fellows");
            response.consultName = json.getString("consultName");
            response.consultLogo = json.getString("consultLogo");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseConsultBrief(json);
    }
}
