package com.valtatia.consult.widget;

/**
 * Receives the price chosen in PricePickerDialog.
 */
public interface PricePickListener {

    /**
     * @param position the list row the picker was opened for
     * @param productId the product whose price was picked
     * @param price the picked price, as shown in the picker
     */
    void onPriceSelected(int position, int productId, int price);
}
