/*
 * Reply with a message count and a list of message entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.MyMessageEntity;

import java.util.List;

public class MessageListResponse extends BaseResponse
{
  public int count;
  public List<MyMessageEntity> messages;
}
