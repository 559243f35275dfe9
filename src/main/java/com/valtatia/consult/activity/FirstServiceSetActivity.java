/*
 * Loads the consultant's product list and saves each product's status. bindData requests the list
 * for the stored consultid and FirstServiceLoadCallback receives it. The save button submits every
 * product's id and status along with the city from the launching intent. The header hides its back
 * button, and pressing back quits the whole app: it stops HXService, finishes all activities
 * through the application and exits the process.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.adapter.AllProductAdapter;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.entity.AllProductEntity;
import com.valtatia.consult.hx.HXService;
import com.valtatia.consult.widget.AllHeadView;

import java.util.List;

public class FirstServiceSetActivity extends BaseActivity {

    private AllHeadView headView;

    RecyclerView recyclerView;

    AllProductAdapter productAdapter;
    /**
     * Null until the load callback fills it, which is why submitProducts checks it.
     */
    List<AllProductEntity> products;

    private long consultId;
    private String city;

    private void loadProducts() {
        showLoading(getString(R.string.progress_loading_consult));
        requestManager.request(apiRequests.getProductList(consultId), new FirstServiceLoadCallback(this));
    }

    private void submitProducts() {
        // Nothing to save until the product list has loaded.
        if (products == null) return;

        // Each product becomes an object with productId and status, kept in list order.
        JSONArray array = new JSONArray();
        for (AllProductEntity product : products) {
            JSONObject object = new JSONObject();
            object.put("productId", product.getProductId());
            object.put("status", product.getStatus());
            array.add(object);
        }

        showProgress(getString(R.string.progress_saving));
        // FirstServiceSaveCallback receives the reply.
        requestManager.request(apiRequests.editProduct(consultId, array, city), new FirstServiceSaveCallback(this));
    }

    @Override
    public void readArguments(Bundle bundle) {
        // city comes from the launching intent and is passed through unchanged to submitProducts.
        city = getIntent().getStringExtra("city");
        consultId = preferences.getLong("consultid");
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_first_service_set);
    }

    @Override
    public void findViews() {
        headView = findViewById(R.id.first_service_header);
        recyclerView = findViewById(R.id.first_service_recycler);
    }

    @Override
    public void bindData() {
        headView.hideBackButton();
        headView.setContent(getString(R.string.header_first_service));
        headView.setRightText(getString(R.string.txt_finish));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadProducts();
    }

    @Override
    public void onBackPressed() {

        // 直接退出程序
        finish();
        // Stops the chat service before the process exits, so it does not keep running on its own.
        Intent intent = new Intent(this, HXService.class);
        stopService(intent);
        ((ConsultApplication) getApplication()).finishAll();
        System.exit(0);

        super.onBackPressed();
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.save_btn) {
            submitProducts();
        }
    }
}
