/*
 * Maps a field-types reply to a FieldListResponse: on success the data object supplies the field
 * list under types and a name under areaName.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.FieldEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.FieldListResponse;

/**
 * 字段列表
 */
public class FieldTypeParser extends BaseParser {

    public FieldListResponse parseFieldTypes(JSONObject json) {
        FieldListResponse response = new FieldListResponse();
        parseStatus(json, response);

        if (response.success) {
            json = json.getJSONObject("data");
            // types must be a JSON array inside data; each element binds to one FieldEntity.
            response.fields = JSON.parseArray(json.getString("types"), FieldEntity.class);
            response.name = json.getString("areaName");
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseFieldTypes(json);
    }
}
