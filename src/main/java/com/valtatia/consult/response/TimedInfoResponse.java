package com.valtatia.consult.response;

/**
 * Response with the consultant's fellows count, name and logo.
 */
public class TimedInfoResponse extends BaseResponse
{
  public long fellows;
  public String consultName;
  public String consultLogo;
}
