/*
 * Fills AdviceFragment's advice form from a fetched SymptomAdvice result. The order activity's
 * loading indicator is always hidden first.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.response.SymptomAdvice;
import com.valtatia.consult.helper.ToastUtils;

class AdviceCallback implements ResultCallback<SymptomAdvice> {
    private final AdviceFragment fragment;

    AdviceCallback(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(SymptomAdvice result) {
        // Hidden before the null check, so a null result still clears the indicator but changes
        // nothing else.
        fragment.orderActivity.hideLoading();
        if (result != null) {
            if (result.success) {
                fragment.remarkInput.setText(result.brief);
                fragment.adviceInput.setText(result.advise);
                fragment.symptomButton.setText(result.symptom);
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
