/*
 * Shows the consultant's income: a monthly total and separate amounts for text, phone, video and
 * face-to-face consultations, above a paged list of income records. The consultant id comes from
 * preferences, and requests go through the shared request manager to callbacks constructed with
 * this activity. bindData requests only the summary. loadMore fetches the list page numbered by
 * page and sets loading before each request.
 */
package com.valtatia.consult.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.adapter.IncomeListAdapter;
import com.valtatia.consult.entity.IncomeInfo;
import com.valtatia.consult.entity.ListIncomeInfo;
import com.valtatia.consult.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView monthIncomeText;
    private TextView textIncomeText;
    private TextView phoneIncomeText;
    private TextView videoIncomeText;
    private TextView f2fIncomeText;
    RecyclerView recyclerView;

    private long consultId;
    int page;
    boolean loading;

    IncomeListAdapter incomeAdapter;
    List<ListIncomeInfo> incomeList;

    /**
     * Each channel amount is inserted into its own format string resource, while the monthly
     * figure is set as returned.
     */
    void showIncome(IncomeInfo incomeInfo) {
        monthIncomeText.setText(incomeInfo.getMonthIncome());
        textIncomeText.setText(String.format(getString(R.string.fmt_text_income), incomeInfo.getTextAmount()));
        phoneIncomeText.setText(String.format(getString(R.string.fmt_phone_income), incomeInfo.getPhoneAmount()));
        videoIncomeText.setText(String.format(getString(R.string.fmt_video_income), incomeInfo.getVideoAmount()));
        f2fIncomeText.setText(String.format(getString(R.string.fmt_f2f_income), incomeInfo.getF2fAmount()));
    }

    private void loadIncomeInfo() {
        showLoading(getString(R.string.get_detail));
        requestManager.request(apiRequests.getIncomeInfo(consultId),
                new IncomeInfoCallback(this));
    }

    /**
     * Requests whichever page number page holds, starting from 1, and raises loading before the
     * call is made.
     */
    final void loadMore() {
        loading = true;
        requestManager.request(apiRequests.getIncomeList(consultId, page),
                new IncomeListCallback(this));
    }

    @Override
    public void readArguments(Bundle args) {
        // Paging starts at 1 and the list is empty until a response arrives.
        consultId = preferences.getLong("consultid");
        page = 1;
        incomeList = new ArrayList<>();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_my_account);
    }

    @Override
    public void findViews() {
        toolbar = findViewById(R.id.toolbar);
        monthIncomeText = findViewById(R.id.tv_month_income);
        textIncomeText = findViewById(R.id.tv_text_income);
        phoneIncomeText = findViewById(R.id.tv_phone_income);
        videoIncomeText = findViewById(R.id.tv_video_income);
        f2fIncomeText = findViewById(R.id.tv_f2f_income);

        recyclerView = findViewById(R.id.rl_account);
    }

    @Override
    public void bindData() {
        toolbar.setNavigationIcon(R.drawable.arrow_left);
        toolbar.setNavigationOnClickListener(new MyAccountBackListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider));
        // No divider is drawn after the last row.
        divider.setShowLastDivider(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.addOnScrollListener(new MyAccountLoadMoreListener(this));

        // Only the summary is requested here, behind a loading indicator.
        loadIncomeInfo();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(2131099880));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(2131099880));
    }


}
