/*
 * Reply with a symptom, its brief, and advice text.
 */
package com.valtatia.consult.response;

public class SymptomAdvice extends BaseResponse
{
  public String symptom;
  public String brief;
  public String advise;
}
