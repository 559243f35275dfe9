/*
 * Passes the tapped city's name to LocationSelActivity.returnCity. The cast requires the adapter's
 * context to be that activity, or it throws ClassCastException.
 */
package com.valtatia.consult.adapter;

import android.view.View;

import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.entity.CityEntity;

class CityIndexClickListener implements View.OnClickListener {

    final CityIndexAdapter adapter;
    final CityEntity entity;

    CityIndexClickListener(CityIndexAdapter adapter, CityEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ((LocationSelActivity)adapter.context).returnCity(entity.getName());
    }
}
