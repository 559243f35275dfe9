/*
 * Click handler that returns the city text shown in LocationSelFragment to its host; the cast
 * requires that host to be a LocationSelActivity.
 */
package com.valtatia.consult.fragment;

import android.view.View;

import com.valtatia.consult.activity.LocationSelActivity;

class LocationConfirmListener implements View.OnClickListener {
    final LocationSelFragment fragment;

    LocationConfirmListener(LocationSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((LocationSelActivity) fragment.getActivity()).returnCity(
                fragment.cityText.getText().toString());
    }
}
