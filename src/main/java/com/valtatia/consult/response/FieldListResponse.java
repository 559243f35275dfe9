/*
 * Reply with a name and a list of field entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.FieldEntity;

import java.util.List;

public class FieldListResponse extends BaseResponse
{
  public String name;
  public List<FieldEntity> fields;
}
