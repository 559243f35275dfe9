/*
 * Reply carrying a list of product entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.ProductEntity;

import java.util.List;

public class ProductListResponse extends BaseResponse
{
  public List<ProductEntity> products;
}
