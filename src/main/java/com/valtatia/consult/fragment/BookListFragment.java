/*
 * Shows a paged, pull-to-refresh list of the consultant's bookings, filtered by a status radio
 * group and by the type passed in the arguments. onCreate reads the consultant id from preferences
 * and the type from the arguments; onActivityCreated checks the "all" filter, then initList sets
 * up the RecyclerView, the pull-to-refresh handler and a delayed first refresh. Every load goes
 * through loadBooks with the current filter and page, and BookListCallback receives the result.
 * Pulling down restarts from page 1 with a fresh load-more listener, and a filter change also
 * installs a fresh listener and schedules a refresh. Tapping a row opens OrderInfoActivity through
 * the parent fragment, and refreshSelectedBook later updates that same row.
 */
package com.valtatia.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.adapter.ConsultRecordAdapter;
import com.valtatia.consult.adapter.OnIndexSelectedListener;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.entity.BookEntity;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.DividerDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        OnIndexSelectedListener, PtrHandler {
    // Views
    private RadioGroup statusFilter;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;

    // Others
    private long consultId;
    /**
     * Sent as the status parameter; -1 comes from the "all" radio button and is also the default
     * set in onCreate.
     */
    private int statusFilterValue;
    private ApiClient requestManager;
    private ConsultApi apiRequests;
    ConsultRecordAdapter bookAdapter;
    private String bookType;
    boolean isFace;

    /**
     * Page number passed to getBookList, counted from 1.
     */
    int pageIndex;
    boolean loading;
    /**
     * Remembered by onItemSelected so refreshSelectedBook can update the tapped row later.
     */
    private BookEntity selectedBook;
    private int selectedPosition;

    List<BookEntity> bookList;

    private void initList() {
        bookList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        // Converts 12 dp to pixels for the divider gap; at a density of 2.0 that is 24 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        decoration.setDivider(null, width);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new BookListLoadMoreListener(this));
        refreshLayout.setPtrHandler(this);
        // Keeps touches from reaching the list while a refresh is running.
        refreshLayout.setInterceptEventWhileWorking(true);
        // The first load is posted 150 ms later through BookListRefreshTask instead of being run
        // at once.
        refreshLayout.postDelayed(new BookListRefreshTask(this), 150);
    }

    final void loadBooks() {
        // Set before the request is made, so the flag already reads true while the call is
        // pending.
        loading = true;
        requestManager.request(apiRequests.getBookList(consultId, bookType, statusFilterValue, pageIndex),
                new BookListCallback(this));
    }

    public void refreshSelectedBook() {
        if (selectedBook != null) {
            // Sets status 4 on the remembered book in place and redraws only its row; does nothing
            // if no row has been tapped yet.
            selectedBook.setStatus(4);
            bookAdapter.notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public void onItemSelected(int position) {
        selectedPosition = position;
        selectedBook = bookList.get(position);
        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
        intent.putExtra("orderid", bookList.get(position).getBookId());
        // Started from the parent fragment, so this fragment must be nested in one, and the result
        // for request code 1003 goes to that parent rather than here.
        getParentFragment().startActivityForResult(intent, 1003);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pages start at 1. A refresh always restarts from the first page, with load-more back on.
        pageIndex = 1;
        // Clearing every scroll listener before adding a new one leaves a single load-more
        // listener on the list.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new BookListLoadMoreListener(this));
        loadBooks();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
        // Lets a pull start only when the library's default check says the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, content, header);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first check happens before the listener is set, so it does not start a load next to
        // the one initList posts.
        statusFilter.check(R.id.radio_booklist_all);
        statusFilter.setOnCheckedChangeListener(this);
        initList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id leaves statusFilterValue as it was but still triggers the reload below.
        switch (checkedId) {
            case R.id.radio_booklist_all:
                statusFilterValue = -1;
                break;
            case R.id.radio_booklist_recovered:
                statusFilterValue = 0;
                break;
            case R.id.radio_booklist_online:
                statusFilterValue = 1;
                break;
            case R.id.radio_booklist_disuse:
                statusFilterValue = 2;
                break;
        }
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new BookListLoadMoreListener(this));
        refreshLayout.postDelayed(new BookListRefreshTask(this), 150);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusFilterValue = -1;
        pageIndex = 1;
        apiRequests = ConsultApi.getInstance();
        requestManager = ApiClient.getInstance();
        consultId = AppPreferences.getInstance().getLong("consultid");
        Bundle args = getArguments();
        bookType = args.getString("type");
        isFace = args.getBoolean("isface");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_list, null);
        statusFilter = view.findViewById(R.id.radio_booklist_group);
        refreshLayout = view.findViewById(R.id.ptr_booklist_refresh);
        recyclerView = view.findViewById(R.id.recycler_booklist_content);
        return view;
    }

    public static BookListFragment newInstance(Bundle args) {
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
