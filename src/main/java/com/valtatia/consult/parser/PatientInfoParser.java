/*
 * Builds a ScaleResponse from patient data after parseStatus succeeds: sex and birth, then one
 * header entity per scale, with that scale's results grouped by id.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.ScaleEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.ScaleResponse;

import java.util.List;

/**
 * 患者信息
 */
public class PatientInfoParser extends BaseParser {

    public ScaleResponse parsePatientInfo(JSONObject json) {
        ScaleResponse response = new ScaleResponse();
        parseStatus(json, response);

        if (response.success) {
            json = json.getJSONObject("data");
            // Missing sex and birth read as 0.
            response.sex = json.getIntValue("sex");
            response.birth = json.getLongValue("birth");

            JSONArray array = json.getJSONArray("scales");
            // data.scales must be an array when status is not -1; each element holds scaleId,
            // scaleName and a results array.
            for (int i = 0; i < array.size(); i++) {
                JSONObject child = array.getJSONObject(i);
                List<ScaleEntity> scales = JSON.parseArray(child.getString("results"), ScaleEntity.class);
                // The header entity carries only id, name and the scale flag; its results go to
                // the map instead of the list.
                ScaleEntity scaleEntity = new ScaleEntity();
                scaleEntity.setScaleId(child.getIntValue("scaleId"));
                scaleEntity.setScaleName(child.getString("scaleName"));
                scaleEntity.setScale(true);
                response.scales.add(scaleEntity);
                // Keys are the id as text: scaleId 12 maps to "12", and a missing scaleId gives
                // "0".
                response.scalesByCategory.put(String.valueOf(scaleEntity.getScaleId()), scales);
            }
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parsePatientInfo(json);
    }
}
