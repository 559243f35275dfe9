/*
 * Server reply carrying a list of all-product entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.AllProductEntity;

import java.util.List;

public class AllProductListResponse extends BaseResponse
{
  public List<AllProductEntity> products;
}
