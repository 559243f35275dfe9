/*
 * Reply holding sex, birth time and scale entities, both as a flat list and grouped by category
 * key. Both collections start out empty rather than null.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.ScaleEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScaleResponse extends BaseResponse
{
  public int    sex;
  public long   birth;
  public List<ScaleEntity>              scales           = new ArrayList<ScaleEntity>();
  public Map<String, List<ScaleEntity>> scalesByCategory = new HashMap<String, List<ScaleEntity>>();
}
