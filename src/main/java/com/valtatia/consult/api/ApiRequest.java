package com.valtatia.consult.api;

import b.aw;

import com.valtatia.consult.parser.BaseParser;

/**
 * API请求对象封装
 */
public class ApiRequest {
    private aw httpRequest;
    private BaseParser<?> parser;

    /**
     * The parser turns the response JSON into the callback's result. It must be non-null when a
     * callback is given.
     */
    public ApiRequest(aw httpRequest, BaseParser<?> parser) {
        this.httpRequest = httpRequest;
        this.parser = parser;
    }

    public aw getHttpRequest() {
        return httpRequest;
    }

    public BaseParser<?> getParser() {
        return parser;
    }

}
