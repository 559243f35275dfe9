package com.valtatia.consult.adapter;

/**
 * Note: Callback used to indicate the index of an item has been selected.
 */
public interface OnIndexSelectedListener {

    /**
     * Receives the index of the clicked item.
     */
    public void onItemSelected(int index);
}
