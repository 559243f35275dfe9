/*
 * Binds booking entries into RecyclerView rows on top of BaseListAdapter: view type 0 gets a
 * DoctorInfoHolder filled from a BookEntity, and every other view type and holder is handed back
 * to BaseListAdapter. Each bind picks a display name, formats the consult date, shows or hides the
 * address by the showAddress flag, colors the row by booking status and attaches a fresh click
 * listener that holds this adapter and the holder.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.helper.DateFormatter;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.TimeUtils;

import java.util.List;

public class ConsultRecordAdapter extends BaseListAdapter {

    private ImageLoaderHelper imageLoader;
    /**
     * Package-visible, unlike the other fields, so same-package classes can read it; this class
     * only stores it.
     */
    OnIndexSelectedListener listener;
    /**
     * Fixed for the adapter's lifetime; when false, every bound row hides both the address text
     * and its label.
     */
    private boolean showAddress;

    public ConsultRecordAdapter(Context context, List<BookEntity> items, boolean showAddress, OnIndexSelectedListener listener) {
        super(context, items);
        this.showAddress = showAddress;
        this.listener = listener;
        imageLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DoctorInfoHolder) {
            final DoctorInfoHolder doctorHolder = (DoctorInfoHolder) holder;
            // The cast assumes that every item bound through a DoctorInfoHolder is a BookEntity;
            // anything else throws ClassCastException.
            BookEntity bookEntity = (BookEntity) items.get(position);
            imageLoader.displayImage(bookEntity.getUserLogo(), doctorHolder.avatar, 2130837702);
            String nickname;
            // Name fallback: the nickname if non-empty, else wxname, else the mobile number masked
            // by TimeUtils.maskPhone. TextUtils.isEmpty treats null and "" alike, so a null
            // nickname also falls through.
            if (!TextUtils.isEmpty(bookEntity.getNickname())) {
                nickname = bookEntity.getNickname();
            } else if (!TextUtils.isEmpty(bookEntity.getWxname())) {
                nickname = bookEntity.getWxname();
            } else {
                nickname = TimeUtils.maskPhone(bookEntity.getMobile());
            }
            doctorHolder.nameText.setText(nickname);
            // The weekday text from formatDateWeek has its "星期" prefix swapped for the shorter "周"
            // form before display.
            String consultDate = DateFormatter.formatDateWeek(bookEntity.getConsultDate()).replace("星期", "周");
            doctorHolder.dateText.setText(consultDate);
            if (showAddress) {
                doctorHolder.addressText.setText(bookEntity.getAddress());
            } else {
                doctorHolder.addressText.setVisibility(View.GONE);
                doctorHolder.addressLabel.setVisibility(View.GONE);
            }
            doctorHolder.symptomText.setText(bookEntity.getSymptomName());
            // Status groups: 2 and 3 share one label and color set, 4 has its own, and 1 and 5
            // share a third; the date and address colors change with the group. Any other status
            // leaves the text and colors as they were on this holder.
            switch (bookEntity.getStatus()) {
                case 2:
                case 3:
                    doctorHolder.statusText.setText(context.getString(2131099911));
                    doctorHolder.statusText.setTextColor(context.getResources().getColor(2131427371));
                    doctorHolder.dateText.setTextColor(context.getResources().getColor(2131427363));
                    doctorHolder.addressText.setTextColor(context.getResources().getColor(2131427363));
                    break;
                case 4:
                    doctorHolder.statusText.setText(context.getString(2131099912));
                    doctorHolder.statusText.setTextColor(context.getResources().getColor(2131427371));
                    doctorHolder.dateText.setTextColor(context.getResources().getColor(2131427372));
                    doctorHolder.addressText.setTextColor(context.getResources().getColor(2131427372));
                    break;
                case 1:
                case 5:
                    doctorHolder.statusText.setText(context.getString(2131099913));
                    doctorHolder.statusText.setTextColor(context.getResources().getColor(2131427370));
                    doctorHolder.dateText.setTextColor(context.getResources().getColor(2131427363));
                    doctorHolder.addressText.setTextColor(context.getResources().getColor(2131427363));
                    break;
                default:
                    break;
            }
            // Replaces any listener set by an earlier bind of this recycled holder.
            doctorHolder.container.setOnClickListener(new ItemCallbackClickListener(this, doctorHolder));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only view type 0 is built here, inflated without attaching because RecyclerView attaches
        // the view itself; other types come from BaseListAdapter.
        if (viewType == 0) {
            View view = inflater.inflate(2130903124, viewGroup, false);
            return new DoctorInfoHolder(this, view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }
}
