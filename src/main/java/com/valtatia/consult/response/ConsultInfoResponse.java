package com.valtatia.consult.response;

/**
 * Consultation info response; every field keeps its Java default until assigned.
 */
public class ConsultInfoResponse extends BaseResponse
{
  public int     status;
  public String  doctorName;
  public String  phone;
  public String  avatar;
  public int     price;
  public boolean online;
  public boolean free;
  public String  address;
  public int     gender;
  public int     age;
  public boolean verified;
}
