/*
 * Reply carrying a list of upload message entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.hx.entity.UpLoadMsgEntity;

import java.util.List;

public class UpLoadMsgListResponse extends BaseResponse
{
  public List<UpLoadMsgEntity> messages;
}
