/*
 * Reply carrying a single book entity.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.BookEntity;

public class BookResponse extends BaseResponse
{
  public BookEntity book;
}
