/*
 * Flattens a duty schedule grouped by period into one list on a ScheduleListResponse, filled only
 * after parseStatus succeeds.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.ScheduleEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.ScheduleListResponse;

/**
 * 值班
 */
public class ScheduleParser extends BaseParser {

    public ScheduleListResponse parseSchedule(JSONObject json) {
        ScheduleListResponse response = new ScheduleListResponse();
        parseStatus(json, response);

        if (response.success) {
            // data is an array of groups, each with a period label and a values array.
            JSONArray array = JSON.parseArray(json.getString("data"));
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                ScheduleEntity scheduleEntity = new ScheduleEntity();
                // Each group adds a header entity holding only the period text, then its values in
                // order; groups of 3 and 2 values give 7 entries.
                scheduleEntity.setPeriodStr(jsonObject.getString("period"));
                response.schedules.add(scheduleEntity);
                response.schedules.addAll(JSON.parseArray(jsonObject.getString("values"), ScheduleEntity.class));
            }
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseSchedule(json);
    }
}
