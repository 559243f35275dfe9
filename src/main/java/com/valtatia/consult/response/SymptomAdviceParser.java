/*
 * Builds a SymptomAdvice from a JSON reply. parseStatus fills the common status fields, and only
 * on success are symptom, brief and advice read from the nested data object.
 */
package com.valtatia.consult.response;

import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.parser.BaseParser;

public class SymptomAdviceParser extends BaseParser
{
  public SymptomAdvice parseSymptomAdvice(JSONObject jsonObject)
  {
    SymptomAdvice symptomAdvice = new SymptomAdvice();
    
    super.parseStatus(jsonObject, symptomAdvice);
    
    if (symptomAdvice.success)
    {
      jsonObject = jsonObject.getJSONObject("data");
      if (jsonObject.containsKey("advise"))
      {
        // A missing advise key becomes an empty string, while a missing brief or symptom stays
        // null.
        symptomAdvice.advise = jsonObject.getString("advise");
      }
      else
      {
        symptomAdvice.advise = "";
      }
      symptomAdvice.brief = jsonObject.getString("brief");
      symptomAdvice.symptom = jsonObject.getString("symptom");
    }
    
    return symptomAdvice;
  }

  @Override
  public BaseResponse parse(JSONObject jsonObject)
  {
    return parseSymptomAdvice(jsonObject);
  }
}
