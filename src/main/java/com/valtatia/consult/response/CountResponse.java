/*
 * Reply carrying a single integer count.
 */
package com.valtatia.consult.response;

public class CountResponse extends BaseResponse
{
  public int count;
}
