/*
 * Maps an income-summary reply to an IncomeResponse, binding the data object to one IncomeInfo
 * when parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.IncomeInfo;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.IncomeResponse;

/**
 * 收入信息
 */
public class IncomeParser extends BaseParser{

    public IncomeResponse parseIncome(JSONObject json) {
        IncomeResponse response = new IncomeResponse();
        parseStatus(json, response);
        if (response.success) {
            // Unlike the list parsers, data here is a single object, so parseObject is used rather
            // than parseArray.
            response.income = JSON.parseObject(json.getString("data"), IncomeInfo.class);
        }

        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseIncome(json);
    }
}
