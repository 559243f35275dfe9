/*
 * Reply carrying a single income info object.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.IncomeInfo;

public class IncomeResponse extends BaseResponse
{
  public IncomeInfo income;
}
