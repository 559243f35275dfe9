/*
 * Base of every response type here, holding the success flag and the server message.
 */
package com.valtatia.consult.response;

public abstract class BaseResponse
{
  public boolean success;
  public String  message;
}
