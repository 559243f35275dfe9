/*
 * Searches cities by the text typed into one input and lists the matches. onCreate gets the
 * keyboard service, the city repository and an empty result list; onActivityCreated sets up the
 * list, registers FocusOnLayoutListener on the input's layout pass and listens for editor actions.
 * Each search submitted in onEditorAction refills the same list and shows it through a CityAdapter
 * created on the first search.
 */
package com.valtatia.consult.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.CityAdapter;
import com.valtatia.consult.entity.CityEntity;
import com.valtatia.consult.storage.CityRepository;
import com.valtatia.consult.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends Fragment implements TextView.OnEditorActionListener {
    EditText searchInput;
    private RecyclerView resultList;

    private CityRepository cityDb;
    InputMethodManager inputMethodManager;
    private List<CityEntity> results;
    private CityAdapter resultAdapter;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search or done action, or a hardware Enter on key down; an Enter
        // key up, or any other action, returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
            String key = v.getText().toString();
            // An empty query is consumed without searching or hiding the keyboard, and the
            // previous results stay in place.
            if (TextUtils.isEmpty(key)) {
                return true;
            }
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The list is refilled in place because the adapter holds this same list object;
            // assigning a new list would leave the adapter showing the old data.
            results.clear();
            results.addAll(cityDb.searchCities(key));
            // The adapter is built on the first search, with a footer using the no-result message;
            // later searches only notify it.
            if (resultAdapter == null) {
                resultAdapter = new CityAdapter(getActivity(), results);
                resultAdapter.setFooter(0, R.string.message_no_result);
                resultList.setAdapter(resultAdapter);
            } else {
                resultAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_list));
        resultList.addItemDecoration(decoration);
        searchInput.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this));
        searchInput.setOnEditorActionListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        cityDb = CityRepository.getInstance(getActivity());
        results = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_search, container, false);
        searchInput = view.findViewById(R.id.input_location_search);
        resultList = view.findViewById(R.id.list_location_result);
        return view;
    }

    public static LocationSearchFragment newInstance() {
        return new LocationSearchFragment();
    }
}
