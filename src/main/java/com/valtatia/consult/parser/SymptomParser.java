/*
 * Maps a symptom reply to a SymptomListResponse, reading the symptoms array from the data object
 * only when parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.SymptomEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.SymptomListResponse;

/**
 * 症状体征
 */
public class SymptomParser extends BaseParser {

    public SymptomListResponse parseSymptoms(JSONObject json) {
        SymptomListResponse response = new SymptomListResponse();
        parseStatus(json, response);
        if (response.success) {
            // json is repointed to data, so data must be an object with a symptoms array when
            // status is not -1.
            json = json.getJSONObject("data");
            response.symptoms = JSON.parseArray(json.getString("symptoms"), SymptomEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseSymptoms(json);
    }
}
