/*
 * Copies a consultant's profile from the data object into a ConsultInfoResponse once parseStatus
 * succeeds: ids, work and account status, contact and display fields, follower count and three
 * flags.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.ConsultInfoResponse;

public class ConsultDetailParser extends BaseParser {

    public ConsultInfoResponse parseConsultDetail(JSONObject json) {
        ConsultInfoResponse response = new ConsultInfoResponse();
        parseStatus(json, response);

        if (response.success) {
            json = json.getJSONObject("data");
            // Integer fields here read as 0 when absent, so a missing consultId or workStatus
            // cannot be told apart from a real 0.
            response.consultId = json.getIntValue("consultId");
            // Several reply keys differ from the response fields: huanxin fills hxUserId, mobile
            // fills phone, logo fills avatar, and name fills consultName.
            response.hxUserId = json.getString("huanxin");
            response.workStatus = json.getIntValue("workStatus");
            response.status = json.getIntValue("status");
            response.phone = json.getString("mobile");
            response.avatar = json.getString("logo");
            response.consultName = json.getString("name");
            response.fellows = json.getIntValue("fellows");
            // Flags compare exactly: hasAddress and hasDate need 1, firstLogin needs isLogin 0, so a
            // missing isLogin counts as a first login.
            response.hasAddress = json.getIntValue("hasAddr") == 1;
            response.hasDate = json.getIntValue("hasDate") == 1;
            response.firstLogin = json.getIntValue("isLogin") == 0;
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseConsultDetail(json);
    }
}
