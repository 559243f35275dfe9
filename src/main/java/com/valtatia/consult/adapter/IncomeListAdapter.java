/*
 * Renders income records as RecyclerView rows on top of BaseListAdapter: view type 0 gets an
 * IncomeViewHolder, and any other type is left to the superclass. The record's trade type selects
 * the icon, title, amount format, amount color and whether the masked mobile number shows. The
 * creation time is set on every row.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.entity.BaseEntity;
import com.valtatia.consult.entity.ListIncomeInfo;
import com.valtatia.consult.helper.DateFormatter;
import com.valtatia.consult.helper.TimeUtils;

import java.util.List;

public class IncomeListAdapter extends BaseListAdapter {

    /**
     * Items arrive as any BaseEntity list, but rows of view type 0 cast theirs to ListIncomeInfo,
     * so those positions must hold that type.
     */
    public IncomeListAdapter(Context context, List<? extends BaseEntity> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IncomeViewHolder) {
            IncomeViewHolder incomeHolder = (IncomeViewHolder) holder;
            ListIncomeInfo incomeInfo = (ListIncomeInfo) items.get(position);
            // Trade types 1 and 5 take one branch: the product type picks the icon and title, the
            // amount uses one format and color, and the masked mobile line is shown. Types 2, 3
            // and 4 each set their own icon and title, share a second amount format and color, and
            // hide the mobile line. An unlisted trade type changes none of these views.
            switch (incomeInfo.getTradeType()) {
                case 5:
                case 1:
                    // A product type outside 1 to 4 leaves the icon and title from whatever this
                    // holder showed before.
                    switch (incomeInfo.getProductType()) {
                        case 1:
                            incomeHolder.icon.setImageResource(2130837719);
                            incomeHolder.titleView.setText(context.getString(2131099884));
                            break;
                        case 2:
                            incomeHolder.icon.setImageResource(2130837721);
                            incomeHolder.titleView.setText(context.getString(2131099891));
                            break;
                        case 3:
                            incomeHolder.icon.setImageResource(2130837720);
                            incomeHolder.titleView.setText(context.getString(2131099889));
                            break;
                        case 4:
                            incomeHolder.icon.setImageResource(2130837718);
                            incomeHolder.titleView.setText(context.getString(2131099882));
                            break;
                    }
                    // String.format fills the resource's pattern with the amount, so the pattern's
                    // specifier must fit the type that getAmount returns.
                    incomeHolder.amountView.setText(String.format(context.getString(2131099883), incomeInfo.getAmount()));
                    incomeHolder.amountView.setTextColor(context.getResources().getColor(2131427371));
                    // Set explicitly because the other branches hide this view and holders are
                    // recycled across trade types.
                    incomeHolder.mobileView.setVisibility(View.VISIBLE);
                    incomeHolder.mobileView.setText(String.format(context.getString(2131099890),
                            TimeUtils.maskPhone(incomeInfo.getMobile())));
                    break;
                case 2:
                    incomeHolder.icon.setImageResource(2130837703);
                    incomeHolder.titleView.setText(context.getString(2131099881));
                    incomeHolder.amountView.setText(String.format(context.getString(2131099886), incomeInfo.getAmount()));
                    incomeHolder.amountView.setTextColor(context.getResources().getColor(2131427370));
                    incomeHolder.mobileView.setVisibility(View.GONE);
                    break;
                case 3:
                    incomeHolder.icon.setImageResource(2130837707);
                    incomeHolder.titleView.setText(context.getString(2131099887));
                    incomeHolder.amountView.setText(String.format(context.getString(2131099886), incomeInfo.getAmount()));
                    incomeHolder.amountView.setTextColor(0xffff5722);
                    incomeHolder.amountView.setTextColor(context.getResources().getColor(2131427370));
                    incomeHolder.mobileView.setVisibility(View.GONE);
                    break;
                case 4:
                    incomeHolder.icon.setImageResource(2130837705);
                    incomeHolder.titleView.setText(context.getString(2131099885));
                    incomeHolder.amountView.setText(String.format(context.getString(2131099886), incomeInfo.getAmount()));
                    incomeHolder.amountView.setTextColor(0xffff5722);
                    incomeHolder.amountView.setTextColor(context.getResources().getColor(2131427370));
                    incomeHolder.mobileView.setVisibility(View.GONE);
                    break;
            }
            // Runs for every trade type, including unlisted ones.
            incomeHolder.timeView.setText(DateFormatter.formatDate(incomeInfo.getCreateTime()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the data row; it is inflated without attaching so that RecyclerView can
        // attach it.
        if (viewType == 0) {
            View view = inflater.inflate(2130903136, viewGroup, false);
            return new IncomeViewHolder(this, view);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

}
