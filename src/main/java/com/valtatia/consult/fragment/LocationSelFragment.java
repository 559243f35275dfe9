/*
 * Lets the user pick a city, either the one found by the Baidu location SDK or one from an
 * alphabetical list. onActivityCreated keeps the locate row unclickable while a spinner runs,
 * loads all cities and their pinyin section index from CityRepository, sets up the A to Z side bar
 * and starts one location request. onReceiveLocation shows the result and makes the row clickable
 * for LocationConfirmListener. Side bar touches jump the list to the first city of the touched
 * letter, and SectionScrollListener is given the layout manager and this fragment.
 */
package com.valtatia.consult.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtatia.consult.R;
import com.valtatia.consult.adapter.CityIndexAdapter;
import com.valtatia.consult.entity.CityEntity;
import com.valtatia.consult.storage.CityRepository;
import com.valtatia.consult.widget.DividerDecoration;
import com.valtatia.consult.widget.MaterialProgress;
import com.valtatia.consult.widget.SectionScrollListener;
import com.valtatia.consult.widget.SectionTouchListener;
import com.valtatia.consult.widget.SlideBar;

import java.util.List;
import java.util.Map;

public class LocationSelFragment extends Fragment implements BDLocationListener, SectionTouchListener {
    private LocationClient locationClient;
    private LinearLayout locateLayout;
    private MaterialProgress locateProgress;
    TextView cityText;

    private LinearLayoutManager cityLayoutManager;
    private RecyclerView cityList;
    private CityIndexAdapter cityAdapter;
    /**
     * getSectionLabel indexes into this list by position, so it must be the same list the adapter
     * shows.
     */
    private List<CityEntity> cities;
    /**
     * Maps a section letter to the position of the first city under it; letters with no city have
     * no entry.
     */
    private Map<String, Integer> sectionIndex;

    private SlideBar sideBar;

    private void configureLocation(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        // Address details are requested so that getCity can return a name in onReceiveLocation.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        client.setLocOption(option);
    }

    /**
     * 加载城市列表
     */
    private void initCityList() {
        CityRepository repository = CityRepository.getInstance(getActivity());
        cities = repository.getAllCities();
        sectionIndex = repository.getPinyinIndex();
        cityLayoutManager = new LinearLayoutManager(getActivity());
        cityList.setLayoutManager(cityLayoutManager);
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_list));
        cityList.addItemDecoration(decoration);
        SectionScrollListener sectionScrollListener = new SectionScrollListener(
                cityLayoutManager, this);
        cityList.addOnScrollListener(sectionScrollListener);
        cityAdapter = new CityIndexAdapter(getActivity(), cities, sectionIndex);
        cityList.setAdapter(cityAdapter);
    }

    private void initSideBar() {
        // 27 sections, "#" followed by A to Z; a touch passes the letter to onTouchSection.
        String[] sections = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        sideBar.setSections(sections);
        sideBar.setOnTouchSectionListener(this);
    }

    private void startLocation() {
        cityText.setText(getString(R.string.message_locating));
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(this);
        configureLocation(locationClient);
        locationClient.start();
    }

    public String getSectionLabel(int pos) {
        // Takes the first pinyin character and uppercases it, so a pinyin of "beijing" gives "B".
        // The pinyin must be non-empty.
        return String.valueOf(cities.get(pos).getPinyin().charAt(0)).toUpperCase();
    }

    /**
     * SlideBar触摸后滚动至指定section
     *
     * @param position the position clicked
     * @param section  the string clicked
     */
    @Override
    public void onTouchSection(int position, String section) {
        Integer index = sectionIndex.get(section);
        // A letter without cities gives null and leaves the list where it is; otherwise the first
        // city of that letter is scrolled to the top with no offset.
        if (index != null) {
            cityLayoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        locateLayout.setOnClickListener(new LocationConfirmListener(this));
        // The locate row stays unclickable until a city name has been received.
        locateLayout.setClickable(false);
        locateProgress.start();
        initCityList();
        initSideBar();
        startLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_sel, container, false);
        locateLayout = view.findViewById(R.id.layout_locate_item);
        locateProgress = view.findViewById(R.id.progress_locating);
        cityText = view.findViewById(R.id.text_locate_city);
        sideBar = view.findViewById(R.id.slide_bar);
        cityList = view.findViewById(R.id.recycler_city_list);
        return view;
    }

    public static LocationSelFragment newInstance() {
        return new LocationSelFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a request still running when the fragment goes away; once a location has arrived
        // the client is already null.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only one fix is used: the client is stopped and dropped at the first callback.
        locationClient.stop();
        locationClient = null;
        locateProgress.stop();
        String city = bdLocation.getCity();
        // A fix without a city name shows the error text and leaves the row unclickable.
        if (TextUtils.isEmpty(city)) {
            cityText.setText(getString(R.string.err_locating));
        } else {
            locateLayout.setClickable(true);
            if (city.endsWith("市")) {
                // A trailing 市 is removed, so a name shaped like "X市" is shown as "X".
                city = city.substring(0, city.length() - 1);
            }
            cityText.setText(city);
        }
    }

}
