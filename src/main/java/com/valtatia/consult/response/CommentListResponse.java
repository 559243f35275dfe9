/*
 * Reply with a comment total and one list of comment entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.CommentEntity;

import java.util.List;

public class CommentListResponse extends BaseResponse
{
  public int total;
  public List<CommentEntity> comments;
}
