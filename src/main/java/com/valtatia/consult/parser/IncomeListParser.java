/*
 * Maps a paged income-list reply to an IncomeListResponse, reading total and the list entries from
 * the data object after parseStatus succeeds.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.ListIncomeInfo;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.IncomeListResponse;

/**
 * 收入列表
 */
public class IncomeListParser extends BaseParser {

    public IncomeListResponse parseIncomeList(JSONObject json) {
        IncomeListResponse response = new IncomeListResponse();
        parseStatus(json, response);

        if (response.success) {
            JSONObject object = json.getJSONObject("data");
            // total is the count the server reports, taken as given rather than counted from list;
            // when absent it reads as 0.
            response.total = object.getIntValue("total");
            response.incomes = JSON.parseArray(object.getString("list"), ListIncomeInfo.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseIncomeList(json);
    }
}
