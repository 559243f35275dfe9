/*
 * Shows one booking and can stack two more screens over it in the same container: an advice
 * fragment above the order info, and a symptom picker above the advice. Each layer is added while
 * the one below is hidden, and popFragment undoes the topmost. This means the back key, the back
 * button and saving advice all step down the same stack. The save button acts on the top layer:
 * choose a symptom, submit advice, or open the patient's record in DangAnActivity. The order is
 * loaded by the id in the intent, and finishing it sends a completion request with the stored
 * consultant id.
 */
package com.valtatia.consult.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.entity.SymptomEntity;
import com.valtatia.consult.fragment.AdviceFragment;
import com.valtatia.consult.fragment.OrderInfoFragment;
import com.valtatia.consult.fragment.SymptomFragment;
import com.valtatia.consult.helper.ToastUtils;

public class OrderInfoActivity extends BaseActivity {
    OrderInfoFragment infoFragment;
    private AdviceFragment adviceFragment;
    private SymptomFragment symptomFragment;
    private int orderId;
    BookEntity bookEntity;
    boolean resultOk;

    /**
     * Removes the topmost layer and shows the one below it. When only the info layer is left, it
     * finishes the activity and returns RESULT_OK if resultOk is set.
     */
    private void popFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (symptomFragment != null) {
            transaction.remove(symptomFragment).show(adviceFragment).commit();
            // Clearing the reference marks the layer as gone, and the null checks here and in
            // submitAction rely on it.
            symptomFragment = null;
        } else if (adviceFragment != null) {
            transaction.remove(adviceFragment).show(infoFragment).commit();
            adviceFragment = null;
        } else {
            if (resultOk) {
                setResult(Activity.RESULT_OK, null);
            }
            finish();
        }
    }

    private void submitAction() {
        if (symptomFragment != null) {
            // The symptom is read before popFragment removes the symptom fragment.
            SymptomEntity symptom = symptomFragment.getSelectedSymptom();
            if (symptom == null) {
                ToastUtils.showToast(getString(R.string.choose_diagnosis_tip));
            } else {
                // popFragment clears only symptomFragment here, so adviceFragment is still set for
                // the next line.
                popFragment();
                adviceFragment.setSymptom(symptom);
            }

        } else if (adviceFragment != null) {
            adviceFragment.submitAdvice();
        } else {
            Intent intent = new Intent(this, DangAnActivity.class);
            intent.putExtra("userid", bookEntity.getUserId());
            startActivity(intent);
        }
    }

    private void callPatient() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials straight away and needs the phone-call permission.
        intent.setData(Uri.parse("tel:" + bookEntity.getMobile()));
        startActivity(intent);
    }

    private void loadOrder() {
        showLoading(getString(R.string.getting_bookdetail));
        requestManager.request(apiRequests.getBookInfo(orderId),
                new OrderInfoCallback(this));
    }

    private void finishOrder() {
        showProgress(getString(R.string.finishing_order));
        requestManager.request(apiRequests.completeBook(preferences.getLong("consultid"), orderId),
                new OrderFinishCallback(this));
    }

    @Override
    public void readArguments(Bundle args) {
        // getInt returns 0 when the extras have no "orderid".
        orderId = getIntent().getExtras().getInt("orderid");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_info);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void bindData() {
        loadOrder();
    }

    /**
     * Marks the booking as advised so the info screen's button reflects it, then removes the
     * advice layer.
     */
    public void onAdviceSaved() {
        bookEntity.setIsAdvise(1);
        infoFragment.updateAdviseButton();
        popFragment();
    }

    @Override
    public void onBackPressed() {
        // The back key steps down the fragment stack, and it closes the activity only from the
        // info layer.
        popFragment();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                popFragment();
                break;

            case R.id.save_btn:
                submitAction();
                break;

            case R.id.tv_call:
                // 电话患者
                callPatient();
                break;

            case R.id.order_info_advise:
                // 给出建议
                adviceFragment = AdviceFragment.newInstance(bookEntity.getBookId(),
                        bookEntity.getIsAdvise() == 1);
                // The advice layer opens with the booking id and whether advice was already given
                // (isAdvise of 1). The info layer is hidden, not removed.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, adviceFragment)
                        .hide(infoFragment)
                        .commit();
                break;

            case R.id.button_advice_symptom:
                symptomFragment = SymptomFragment.newInstance();
                // The symptom picker is placed over the advice layer, which is hidden, not
                // removed.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, symptomFragment)
                        .hide(adviceFragment)
                        .commit();
                break;

            case R.id.order_info_action:
                finishOrder();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(2131099932));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(2131099932));
    }
}
