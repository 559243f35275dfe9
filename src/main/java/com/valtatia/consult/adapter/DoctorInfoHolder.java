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

    TextView infoTextOne, infoTextTwo, infoTextThree, infoTextFour, infoTextFive, infoTextSix;

    /**
     * Looks up an avatar and six info text views. This class gives the six texts no fixed roles.
     * The container is the row that takes the click.
     */
    public DoctorInfoHolder(ConsultRecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = (LinearLayout) view.findViewById(R.id.doctor_info_container);
        avatar = (CircleImageView) view.findViewById(R.id.doctor_avatar);
        infoTextOne = (TextView) view.findViewById(R.id.doctor_info_text_one);
        infoTextTwo = (TextView) view.findViewById(R.id.doctor_info_text_two);
        infoTextThree = (TextView) view.findViewById(R.id.doctor_info_text_three);
        infoTextFour = (TextView) view.findViewById(R.id.doctor_info_text_four);
        infoTextFive = (TextView) view.findViewById(R.id.doctor_info_text_five);
        infoTextSix = (TextView) view.findViewById(R.id.doctor_info_text_six);
    }
}
