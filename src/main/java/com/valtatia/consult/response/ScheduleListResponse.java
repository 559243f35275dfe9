/*
 * Reply with a list of schedule entities, initialised to an empty list rather than null.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListResponse extends BaseResponse
{
  public List<ScheduleEntity> schedules = new ArrayList<ScheduleEntity>();
}
