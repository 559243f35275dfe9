/*
 * Reply carrying a single boolean flag.
 */
package com.valtatia.consult.response;

public class FlagResponse extends BaseResponse
{
  public boolean flag;
}
