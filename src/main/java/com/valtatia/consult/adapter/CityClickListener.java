/*
 * Hands a tapped city's name to LocationSelActivity.returnCity. The adapter must have been built
 * with that activity as its context, or the cast throws ClassCastException.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.entity.CityEntity;

class CityClickListener implements View.OnClickListener {

    final CityAdapter outerAdapter;
    final CityEntity entity;

    CityClickListener(CityAdapter outerAdapter, CityEntity entity) {
        this.outerAdapter = outerAdapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ((LocationSelActivity)outerAdapter.context).returnCity(entity.getName());
    }
}
