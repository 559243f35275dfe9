/*
 * Lists the consultant's service addresses in a swipe-menu list and opens
 * ServerLocationAddActivity for adding or editing. getAddressList loads the list through
 * ServerLocationSetLoadCallback. The editor's result is merged into the local list in
 * onActivityResult without a reload. deleteAddress sends a modifyAddress request and passes the
 * row position to ServerLocationSetDeleteCallback.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.tubb.smrv.SwipeMenuRecyclerView;
import com.valtatia.consult.R;
import com.valtatia.consult.adapter.AddressAdapter;
import com.valtatia.consult.entity.AddressEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ServerLocationSetActivity extends BaseActivity {
    private AllHeadView headView;
    SwipeMenuRecyclerView addressList;
    Button addButton;
    List<AddressEntity> addresses;
    AddressAdapter addressAdapter;
    private long consultId;

    private void loadAddresses() {
        showLoading(getString(R.string.data_status));

        requestManager.request(apiRequests.getAddressList(consultId), new ServerLocationSetLoadCallback(this));
    }

    @Override public void readArguments(Bundle savedInstanceState) {
        addresses = new ArrayList<>();
        consultId = preferences.getLong("consultid");
    }

    @Override public void initLayout() {
        setContentView(R.layout.activity_server_location_set);
    }

    @Override public void findViews() {
        headView = findViewById(R.id.location_set_head);
        addressList = findViewById(R.id.address_list);
        addButton = findViewById(R.id.address_add_btn);
    }

    @Override public void bindData() {
        headView.setContent(getString(R.string.address_title));

        addressList.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        // No drawable, and a size of 12dp converted to pixels for the display density.
        divider.setDivider(null, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        addressList.addItemDecoration(divider);

        loadAddresses();
    }

    @Override public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.address_add_btn:
                openAddressEditor(null, -1);
                break;
        }
    }

    // 编辑地址页面
    public void openAddressEditor(AddressEntity entity, int position) {
        Intent intent = new Intent(this, ServerLocationAddActivity.class);
        // A null entity means add: no "address" extra is sent, and position -1 is also what
        // onActivityResult treats as an append.
        if (entity != null) intent.putExtra("address", entity);
        intent.putExtra("position", position);
        // Request code 1004 is checked again in onActivityResult.
        startActivityForResult(intent, 1004);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1004) {
            int position = data.getIntExtra("position", -1);
            AddressEntity address = data.getParcelableExtra("address");
            // -1 appends the returned entity; with two rows it becomes the third and
            // notifyItemInserted(2) runs. When it is the first row the whole adapter is refreshed
            // instead. Both paths need addressAdapter to exist already.
            if (position == -1) {
                addresses.add(address);
                if (addresses.size() == 1) addressAdapter.notifyDataSetChanged();
                else addressAdapter.notifyItemInserted(addresses.size() - 1);
            } else {
                // An edit copies only the address text into the existing entity and notifies that
                // row with the "address update" payload.
                addresses.get(position).setAddress(address.getAddress());
                addressAdapter.notifyItemChanged(position, "address update");
            }
        }
    }

    // 删除该位置地址
    public void deleteAddress(final int position, int addressId) {
        showLoading(getString(R.string.delete_status));
        requestManager.request(apiRequests.modifyAddress(addressId, 0, null), new ServerLocationSetDeleteCallback(this, position));
    }
}
