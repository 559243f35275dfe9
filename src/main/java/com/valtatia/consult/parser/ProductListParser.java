/*
 * Maps a product-list reply to a ProductListResponse, binding the data array to ProductEntity
 * objects only when parseStatus reports success.
 */
package com.valtatia.consult.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.entity.ProductEntity;
import com.valtatia.consult.response.BaseResponse;
import com.valtatia.consult.response.ProductListResponse;

/**
 * 获取商品列表
 */
public class ProductListParser extends BaseParser {

    public ProductListResponse parseProductList(JSONObject json) {
        ProductListResponse response = new ProductListResponse();
        parseStatus(json, response);
        if (response.success) {
            // Data must be a JSON array; its text is parsed again into typed entities, one per
            // element.
            response.products = JSON.parseArray(json.getString("data"), ProductEntity.class);
        }
        return response;
    }

    @Override
    public BaseResponse parse(JSONObject json) {
        return parseProductList(json);
    }
}
