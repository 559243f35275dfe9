/*
 * Reply with a book count and a list of book entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.BookEntity;

import java.util.List;

public class BookListResponse extends BaseResponse
{
  public int         count;
  public List<BookEntity> books;
}
