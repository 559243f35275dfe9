/*
 * Reply with paid and refunded flags plus start and end times.
 */
package com.valtatia.consult.response;

public class StatusResponse extends BaseResponse
{
  public boolean paid;
  public boolean refunded;
  public long startTime;
  public long endTime;
}
