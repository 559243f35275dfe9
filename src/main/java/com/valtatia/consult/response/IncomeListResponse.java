/*
 * Reply with an income total and a list of income entries.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.ListIncomeInfo;

import java.util.List;

public class IncomeListResponse extends BaseResponse
{
  public int total;
  public List<ListIncomeInfo> incomes;
}
