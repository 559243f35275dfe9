/*
 * Pairs an okhttp Request with the parser for its reply: ApiClient sends the request, and
 * SuccessRunnable later passes the reply's JSON object to this parser.
 */
package com.valtatia.consult.api;

import okhttp3.Request;

import com.valtatia.consult.parser.BaseParser;

/**
 * API请求对象封装
 */
public class ApiRequest {
    private Request httpRequest;
    private BaseParser<?> parser;

    public ApiRequest(Request httpRequest, BaseParser<?> parser) {
        this.httpRequest = httpRequest;
        this.parser = parser;
    }

    public Request getHttpRequest() {
        return httpRequest;
    }

    public BaseParser<?> getParser() {
        return parser;
    }

}
