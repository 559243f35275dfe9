/*
 * Reply describing a consultant: id, chat user id, phone, avatar, name, fellow count, status codes
 * and setup flags.
 */
package com.valtatia.consult.response;

public class ConsultInfoResponse extends BaseResponse
{
  public int     consultId;
  public String  hxUserId;
  public String  phone;
  public String  avatar;
  public int     fellows;
  public boolean hasAddress;
  public boolean hasDate;
  public String  consultName;
  public int     status;
  public int     workStatus;
  public boolean firstLogin;
}
