/*
 * Shows a selectable list of symptoms inside OrderInfoActivity. Once the activity exists, it sets
 * up the list and calls loadSymptoms, which shows the activity's loading indicator and starts the
 * request; SymptomCallback later creates the adapter. getSelectedSymptom reads the choice from
 * that adapter, so it needs a successful load first.
 */
package com.valtatia.consult.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.adapter.SymptomAdapter;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.entity.SymptomEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.DividerDecoration;

public class SymptomFragment extends Fragment {

    private AllHeadView headView;
    /**
     * Null until SymptomCallback gets a successful reply; that callback sets it, not this class.
     */
    SymptomAdapter adapter;
    RecyclerView recyclerView;

    public static SymptomFragment newInstance() {
        return new SymptomFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(2130903123, null);
        headView = rootView.findViewById(R.id.symptom_head);
        recyclerView = rootView.findViewById(R.id.symptom_recycler_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        headView.setContent(getString(2131100005));
        headView.setRightText(getString(2131100006));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), 2130837700));
        decoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(decoration);

        // Called only after the recycler view is configured, since the callback sets its adapter
        // directly.
        loadSymptoms();
    }

    /**
     * Each call shows the loading indicator and sends a new request; a successful reply replaces
     * the adapter.
     */
    public void loadSymptoms() {
        ((OrderInfoActivity) getActivity()).showLoading(getString(2131099839));
        ApiClient.getInstance().request(ConsultApi.getInstance().getBookAdviceSymptoms(),
                new SymptomCallback(this));
    }

    /**
     * Delegates to the adapter, which is null before the first successful load.
     */
    public SymptomEntity getSelectedSymptom() {
        return adapter.getSelectedSymptom();
    }
}
