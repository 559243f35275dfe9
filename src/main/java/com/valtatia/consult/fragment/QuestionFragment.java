/*
 * Shows question records in a tab and opens a chat screen for the one tapped. onCreate creates the
 * backing list and fetches the database and preference singletons, and onCreateView finds the
 * header and list views. onActivityCreated then wires the adapter to that same list. Refreshes are
 * started through LoadQuestionsTask when the fragment is shown again, or when it resumes while
 * visible and consultid is not -1. reloadQuestions refills the list from the database.
 */
package com.valtatia.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.b.a.f;
import com.valtatia.consult.dbdao.DatabaseManager;
import com.valtatia.consult.activity.ChatActivity;
import com.valtatia.consult.adapter.QuestionAdapter;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.dbdao.QuestionDBEntity;
import com.valtatia.consult.widget.AllHeadView;
import com.valtatia.consult.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment implements OnItemClickListener {

	private AllHeadView headView;

	ListView listView;

	QuestionAdapter adapter;
	List<QuestionDBEntity> questions;

	DatabaseManager dataManager;

	private AppPreferences preferences;

	/**
	 * Starts false, so until onHiddenChanged is called, onResume treats the fragment as visible.
	 */
	boolean hidden;

	/**
	 * Clears and refills the existing list rather than replacing it, so the reference handed to
	 * the adapter stays current. It needs onActivityCreated to have run, since it uses adapter.
	 */
	public void reloadQuestions() {

		questions.clear();
		questions.addAll(dataManager.queryQuestions(-1));
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		headView.setContent(getString(R.string.tab_ask));
		headView.hideBackButton();

		adapter = new QuestionAdapter(getActivity(), questions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = DatabaseManager.getInstance();
		questions = new ArrayList<QuestionDBEntity>();
		preferences = AppPreferences.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question, null);
		headView = view.findViewById(R.id.headview);
		listView = view.findViewById(R.id.question_listview);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!this.hidden) {
			new LoadQuestionsTask(this).execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(getActivity(), ChatActivity.class);
		Bundle bundle = new Bundle();
		// position indexes questions directly, which relies on the list and the adapter showing
		// the same rows in the same order.
		bundle.putParcelable("question", questions.get(position));
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onPause() {
		super.onPause();
		f.b(getString(R.string.tab_ask));

		// 保存最后一条问题的时间
		if (questions.size() != 0) {
			if (preferences.getLong("consultid") != -1) {
				preferences.put("lastSaveTime", questions.get(questions.size() - 1)
						.getTime());
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		f.a(getString(R.string.tab_ask));
		if (!hidden) {
			if (preferences.getLong("consultid") != -1) {
				new LoadQuestionsTask(this).execute();
			}
		}

	}

}
