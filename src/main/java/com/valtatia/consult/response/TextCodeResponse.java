/*
 * Reply with one text value and an integer code.
 */
package com.valtatia.consult.response;

public class TextCodeResponse extends BaseResponse
{
  public String text;
  public int    code;
}
