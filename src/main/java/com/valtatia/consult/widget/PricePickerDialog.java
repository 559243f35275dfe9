package com.valtatia.consult.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.valtatia.consult.R;

/**
 * Lets the user pick one of a product's prices. Confirming reports the pick to the listener and
 * closes the dialog; cancelling only closes it.
 */
public class PricePickerDialog extends Dialog implements View.OnClickListener {

    private NumberPicker picker;
    private PricePickListener listener;

    private String[] prices;
    private int position;
    private int productId;

    public PricePickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_price_picker);
        picker = findViewById(R.id.price_picker);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        findViewById(R.id.price_ok).setOnClickListener(this);
        findViewById(R.id.price_cancel).setOnClickListener(this);
    }

    public void setListener(PricePickListener listener) {
        this.listener = listener;
    }

    /**
     * @param prices the prices to choose from, shown as they are
     * @param position the list row the pick is for
     * @param productId the product the pick is for
     */
    public void show(String[] prices, int position, int productId) {
        this.prices = prices;
        this.position = position;
        this.productId = productId;
        // the displayed values must be cleared before the range shrinks below their length
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(prices.length - 1);
        picker.setDisplayedValues(prices);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.price_ok) {
            listener.onPriceSelected(position, productId, Integer.parseInt(prices[picker.getValue()].trim()));
        }
    }
}
