/*
 * Editor for one service address. With an "address" extra it prefills the text and saves through
 * modifyAddress; without one it creates through commitAddress. The save button trims the input and
 * rejects empty text with a toast before any request is made. Each save callback receives this
 * activity and the entered text.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.AddressEntity;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;

public class ServerLocationAddActivity extends BaseActivity {
    private AllHeadView headView;
    private EditText addressInput;

    /**
     * -1 when no "position" extra is passed, as the list screen does for a new address.
     */
    int position;
    AddressEntity address;
    boolean hasConsultAddress;

    private void updateAddress(final String address) {
        showLoading(getString(R.string.init));
        // The parameter shadows the field, so this.address is the entity being edited. The list
        // screen's deleteAddress uses the same modifyAddress request with 0 and null instead of 1
        // and the text.
        requestManager.request(apiRequests.modifyAddress(this.address.getAddressId(), 1, address), new ServerLocationAddSaveCallback(this, address));
    }

    private void addAddress(final String address) {
        showLoading(getString(R.string.init));
        // New addresses are posted under the consultid stored in preferences.
        requestManager.request(apiRequests.commitAddress(preferences.getLong("consultid"), address), new ServerLocationAddCreateCallback(this, address));
    }

    @Override public void readArguments(Bundle savedInstanceState) {
        address = getIntent().getParcelableExtra("address");
        position = getIntent().getIntExtra("position", -1);
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_server_location_add);
        hasConsultAddress = preferences.getBoolean("consultaddress");
    }

    @Override public void findViews() {
        headView = findViewById(R.id.location_add_head);
        addressInput = findViewById(R.id.service_address);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.address_edit_title));
        headView.setRightText(getString(R.string.address_save_status));

        if (address != null) addressInput.setText(address.getAddress());
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                String inputText = addressInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)) ToastUtils.showToast(getString(R.string.address_empty_message));
                else {
                    // A null entity, from a missing extra, selects create; otherwise the existing
                    // address id is updated.
                    if (address == null) addAddress(inputText);
                    else updateAddress(inputText);
                }
                break;
        }
    }
}
