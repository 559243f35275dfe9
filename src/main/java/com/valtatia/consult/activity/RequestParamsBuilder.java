/*
 * Builds the GET request for one page of scale history. All parameters travel as one JSON string
 * in the "json" query parameter, which HttpUrl percent-encodes. The host comes from the
 * consult.server system property, or a built-in default when that property is unset.
 */
package com.valtatia.consult.activity;

import com.alibaba.fastjson.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 构建 RequestSender 发送的请求：GET <host><path>?json=<json>
 */
final class RequestParamsBuilder {

    private RequestParamsBuilder() {
    }

    /**
     * One page (from 1) of a user's results for one scale.
     */
    static Request buildScaleHistory(int scaleId, String userId, int page) {
        JSONObject param = new JSONObject();
        param.put("scaleId", scaleId);
        param.put("userId", userId);
        param.put("pageNumber", page);
        HttpUrl url = HttpUrl.get(System.getProperty("consult.server", "http://www.server.example:80")
                + "/consult/v3/getScaleHistory").newBuilder().addQueryParameter("json", param.toJSONString()).build();
        return new Request.Builder().url(url).build();
    }
}
