/*
 * Lists symptoms so that at most one can be picked. selectedPosition, changed by
 * SymptomClickListener, decides which row shows the check icon. getSelectedSymptom turns it back
 * into an entity, or into null while nothing is picked.
 */
package com.valtatia.consult.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.entity.SymptomEntity;

import java.util.List;

/**
 * Note: Symptom selector list.
 */
public class SymptomAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<SymptomEntity> symptoms;

    // -1 default value.
    int selectedPosition;

    public SymptomAdapter(Context context, List<SymptomEntity> symptoms) {
        this.context = context;
        this.symptoms = symptoms;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return symptoms.size();
    }

    public SymptomHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SymptomHolder(this, LayoutInflater.from(context).inflate(R.layout.list_symptom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindSymptomHolder((SymptomHolder) viewHolder, position);
    }

    public void bindSymptomHolder(SymptomHolder viewHolder, int position) {
        SymptomEntity entity = symptoms.get(position);

        viewHolder.nameText.setText(entity.getName());

        // Both branches set the visibility because a recycled holder may still show the icon from
        // an earlier row.
        if (position == selectedPosition) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // A fresh listener is attached on each bind, and it reads the holder's adapter position at
        // click time.
        viewHolder.container.setOnClickListener(new SymptomClickListener(this, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SymptomEntity getSelectedSymptom() {
        // A value of -1 means no selection and yields null. Any other value is read from the list,
        // which must still hold that index.
        return selectedPosition == -1 ? null : symptoms.get(selectedPosition);
    }
}
