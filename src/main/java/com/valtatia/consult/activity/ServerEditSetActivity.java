/*
 * Product list screen with two modes chosen by the "isswitch" extra. The mode sets different
 * header and label texts and is passed to getProductSwitchState. Requests go out with consultId
 * from preferences. Their results go to callback objects that receive this activity and, for
 * updates, the row position and the new value. updateProduct posts an open or closed switch, and
 * showPricePicker builds choices from the product's selectPrices string so that onPriceSelected
 * can post the chosen price. showConfirmDialog and showOptionDialog show ConfirmDialogs that are
 * built once and reused.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.ProductAdapter;
import com.valtatia.consult.entity.ProductEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.ConfirmDialog;
import com.valtatia.consult.widget.DividerDecoration;
import com.valtatia.consult.widget.PricePickListener;
import com.valtatia.consult.widget.PricePickerDialog;

import java.util.List;

public class ServerEditSetActivity extends BaseActivity implements PricePickListener {
    private AllHeadView headView;
    private TextView titleView;
    RecyclerView priceList;

    ProductAdapter priceAdapter;
    private PricePickerDialog pricePicker;
    ConfirmDialog confirmDialog, optionDialog;

    List<ProductEntity> products;

    /**
     * False when the extra is absent, which gives the non-switch mode.
     */
    boolean isSwitch;
    /**
     * Boxed Long filled from preferences in readArguments and sent with every request.
     */
    private Long consultId;

    private void loadProducts() {
        showLoading(getString(R.string.data_status));
        requestManager.request(apiRequests.getProductSwitchState(consultId, isSwitch), new ServerEditSetLoadCallback(this));
    }

    @Override public void readArguments(Bundle savedInstanceState) {
        isSwitch = getIntent().getBooleanExtra("isswitch", false);
        consultId = preferences.getLong("consultid");
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_server_edit);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.server_edit_head);
        titleView = findViewById(R.id.server_type);
        priceList = findViewById(R.id.server_prices);
    }

    @Override public void bindData() {
        if (isSwitch) {
            headView.setContent(getString(R.string.price_switch_title));
            titleView.setText(getString(R.string.product_switch_status));
        } else {
            headView.setContent(getString(R.string.price_title));
            titleView.setText(getString(R.string.product_open_status));
        }

        priceList.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line));
        divider.setShowLastDivider(true);
        priceList.addItemDecoration(divider);

        loadProducts();
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * position and isOpen are also handed to ServerEditSetStatusCallback; position is not part of
     * the request itself.
     */
    final void updateProduct(final int position, int consultProductId, final int isOpen) {
        showProgress(getString(R.string.settings_run));
        requestManager.request(apiRequests.postProductSwitch(consultId, consultProductId, isOpen), new ServerEditSetStatusCallback(this, position, isOpen));
    }

    final void showOptionDialog() {
        // Built once and reused; each button gets its own ServerEditSetCloseClickListener and the
        // two differ only in label.
        if (optionDialog == null) {
            optionDialog = new ConfirmDialog(this);
            optionDialog.setMessage(getString(R.string.service_option));
            optionDialog.setNegativeButton(new ServerEditSetCloseClickListener(this), getString(R.string.give_up));
            optionDialog.setPositiveButton(new ServerEditSetCloseClickListener(this), getString(R.string.start_service));
        }

        optionDialog.show();
    }

    // 价格选择器弹窗
    public void showPricePicker(int position, int productId) {
        // Created on first use with this activity as its listener, so a pick comes back through
        // onPriceSelected.
        if (pricePicker == null) {
            pricePicker = new PricePickerDialog(this);
            pricePicker.setListener(this);
        }

        // Requires products to be loaded and position in range. getSelectPrices is split on
        // commas.
        String[] priceSet = products.get(position).getSelectPrices().split(",");
        // 去掉每个价格末尾的两个字符
        for (int i = 0; i < priceSet.length; i++) {
            // Entries of three or more characters lose their last two: "1500" becomes "15", while
            // "99" is kept as it is.
            if (priceSet[i].length() >= 3) priceSet[i] = priceSet[i].subSequence(0, priceSet[i].length() - 2).toString();
        }

        // position and productId go through the dialog so that onPriceSelected receives them
        // unchanged.
        pricePicker.show(priceSet, position, productId);
    }

    @Override
    public void onPriceSelected(int position, int productId, final int price) {
        showProgress(getString(R.string.settings_run));
        // The callback gets position and price alongside the request.
        requestManager.request(apiRequests.postProductPrice(consultId, productId, price), new ProductPriceUpdateCallback(this, position, price));
    }

    // 价格修改确认弹窗
    public void showConfirmDialog(final int position, final int productId, final int status) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(getString(R.string.price_batch_message));
            confirmDialog.setNegativeButton(new ServerEditSetConfirmCancelClickListener(this), getString(R.string.give_up));
        }

        // Only the right button is rebuilt on each call because it carries this call's position,
        // product id and status. The left button is set once.
        confirmDialog.setPositiveButton(new ServerEditSetBatchClickListener(this, position, productId, status), getString(R.string.set_batch_price));
        confirmDialog.show();
    }
}
