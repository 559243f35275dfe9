/*
 * Server reply carrying a list of address entities.
 */
package com.valtatia.consult.response;

import com.valtatia.consult.entity.AddressEntity;

import java.util.List;

public class AddressListResponse extends BaseResponse
{
  public List<AddressEntity> addresses;
}
