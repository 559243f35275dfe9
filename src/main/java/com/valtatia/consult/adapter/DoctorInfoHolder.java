package com.valtatia.consult.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.widget.CircleImageView;

/**
 * Note: Consult record item view holder.
 */
public class DoctorInfoHolder extends RecyclerView.ViewHolder {

    final ConsultRecordAdapter adapter;

    LinearLayout container;

    CircleImageView avatar;

    TextView nameText, statusText, dateText, addressLabel, addressText, symptomText;

    /**
     * Looks up the avatar and the six texts: name, status, date, address label, address and symptom.
     * The container is the row that takes the click.
     */
    public DoctorInfoHolder(ConsultRecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = view.findViewById(R.id.doctor_info_container);
        avatar = view.findViewById(R.id.doctor_avatar);
        nameText = view.findViewById(R.id.doctor_info_text_one);
        statusText = view.findViewById(R.id.doctor_info_text_two);
        dateText = view.findViewById(R.id.doctor_info_text_three);
        addressLabel = view.findViewById(R.id.doctor_info_text_four);
        addressText = view.findViewById(R.id.doctor_info_text_five);
        symptomText = view.findViewById(R.id.doctor_info_text_six);
    }
}
