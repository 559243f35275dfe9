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
            // Each response field takes the value of the key read on its line, whatever the field
            // is called.
            response.status = json.getIntValue("consultId");
            response.doctorName = json.getString("huanxin");
            response.age = json.getIntValue("workStatus");
            response.gender = json.getIntValue("status");
            response.phone = json.getString("mobile");
            response.avatar = json.getString("logo");
            response.address = json.getString("name");
            response.price = json.getIntValue("fellows");
            // Flags compare exactly: online and free need 1, verified needs isLogin 0, so a
            // missing isLogin counts as verified.
            response.online = json.getIntValue("hasAddr") == 1;
            response.free = json.getIntValue("hasDate") == 1;
            response.verified = json.getIntValue("isLogin") == 0;
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseConsultDetail(json);
    }
}
