/*
 * Lists the user's questions from the chat service and keeps the list current. It binds to the
 * service in onCreate, and only registers on the EventBus once the binder is ready; the sticky
 * list event then builds the adapter from the helper's questions. Later question events append
 * pages or put a question at the top. Opening a chat records the row so it is refreshed on return.
 */
package com.valtatia.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.adapter.QuestionListAdapter;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.hx.HXBinder;
import com.valtatia.consult.hx.HXServiceConnector;
import com.valtatia.consult.hx.ServiceBinderListener;
import com.valtatia.consult.hx.event.QuestionEvent;
import com.valtatia.consult.hx.event.QuestionListEvent;
import com.valtatia.consult.hx.event.QuestionListResult;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAskFragment extends Fragment implements ServiceBinderListener {

    /**
     * True while an older page is being fetched; set by MyAskLoadMoreListener and cleared by the
     * page events handled here.
     */
    boolean loading;
    HXBinder session;
    /**
     * A fresh empty list until the list event replaces it with the chat helper's questions.
     */
    List<QuestionDBEntity> questions;
    QuestionListAdapter adapter;

    private AllHeadView headView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private HXServiceConnector chatClient;

    /**
     * Row index of the question opened in chat, or -1 when none is pending.
     */
    private int pendingPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(2130903120, null);
        headView = rootView.findViewById(R.id.ask_head_view);
        progressBar = rootView.findViewById(R.id.ask_loading_progress);
        recyclerView = rootView.findViewById(R.id.ask_recycler_view);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        headView.setContent(getString(2131099899));
        headView.hideBackButton();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(getActivity(), 1);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), 2130837700));
        decoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(decoration);
        // Removed once every question is loaded, which stops further page requests.
        recyclerView.addOnScrollListener(new MyAskLoadMoreListener(this));

        // Stays visible until the first question list event hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binding starts here; the EventBus subscription waits for onBinderReady because the event
        // handlers read session.
        chatClient = new HXServiceConnector(getActivity(), this);
        chatClient.bind();

        questions = new ArrayList<>();

        pendingPosition = -1;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        chatClient.unbind();
        // Checked because registration happens only once the binder is ready, which may not have
        // occurred.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        com.b.a.f.a(getString(2131099899));
    }

    @Override
    public void onPause() {
        super.onPause();

        com.b.a.f.b(getString(2131099899));
    }

    @Override
    public void onStart() {

        super.onStart();

        // refresh the question that was opened before returning here
        if (pendingPosition != -1) {
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    public void openChat(int position) {

        // Recorded before leaving, so onStart can refresh this row on return.
        pendingPosition = position;

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("question", questions.get(position));
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onBinderReady(HXBinder binder) {
        session = binder;
        // Guarded so a repeated binder callback does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky, so a list event posted before registration is still delivered when this fragment
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onListEvent(QuestionListEvent event) {

        progressBar.setVisibility(View.GONE);

        // When the first result already holds every question, paging is switched off.
        if (event.getType() == QuestionListResult.QUESTION_LIST_SUCCESS_ALL) {
            recyclerView.clearOnScrollListeners();
        }

        // The adapter is rebuilt on every list event, replacing any earlier one.
        questions = session.getChatHelper().getQuestions();
        adapter = new QuestionListAdapter(getActivity(),
                questions, this);
        adapter.setFooter(2130837843, 2131099898);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListUpdate(QuestionEvent event) {
        // Page results append at the end. A known question that changes is moved to the top, and a
        // new one is inserted at the top.
        switch (event.getType()) {
            case QUESTION_LIST:
                loading = false;
                adapter.hideFooter();
                questions.addAll(event.getQuestions());
                break;
            case QUESTION_LIST_ALL:
                loading = false;
                adapter.hideFooter();
                questions.addAll(event.getQuestions());
                recyclerView.clearOnScrollListeners();
                break;
            case QUESTION_SINGLE_OLD:
                questions.remove(event.getQuestion());
                questions.add(0, event.getQuestion());
                break;
            case QUESTION_SINGLE_NEW:
                questions.add(0, event.getQuestion());
                break;
            default:
                break;
        }
        // No adapter yet when an update comes before the first list event, which then shows it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
