package com.valtatia.consult.response;

/**
 * Response with a timestamp, a date string and a description.
 */
public class TimedInfoResponse extends BaseResponse
{
  public long timestamp;
  public String date;
  public String description;
}
