/*
 * Reply carrying a list of symptom entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.SymptomEntity;

import java.util.List;

public class SymptomListResponse extends BaseResponse
{
  public List<SymptomEntity> symptoms;
}
