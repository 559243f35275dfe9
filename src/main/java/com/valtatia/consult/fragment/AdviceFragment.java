/*
 * Shows one booking's advice, either read-only for an existing one or as a form to submit a new
 * one, chosen by the hasadvice argument. onCreate reads the booking id and the mode and takes the
 * host activity and the shared API singletons; onCreateView binds the views; onActivityCreated
 * wires them for the chosen mode. In view mode loadAdvice fetches the saved advice through
 * AdviceCallback. In submit mode the host supplies a symptom through setSymptom and triggers
 * submitAdvice, which checks the inputs and posts them through AdviceSubmitCallback. A counter
 * under the advice field follows its length through the TextWatcher methods.
 */
package com.valtatia.consult.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.OrderInfoActivity;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.entity.SymptomEntity;
import com.valtatia.consult.helper.ToastUtils;
import com.valtatia.consult.widget.AllHeadView;

public class AdviceFragment extends Fragment implements TextWatcher {
    private int bookId;
    private boolean hasAdvice;
    /**
     * Stays null until setSymptom is called, and submitAdvice refuses to post while it is null.
     */
    private SymptomEntity symptom;

    /**
     * Cast from getActivity in onCreate, so the host must be an OrderInfoActivity; it supplies the
     * loading and progress indicators.
     */
    OrderInfoActivity orderActivity;
    private ApiClient requestManager;
    private ConsultApi apiRequests;

    private AllHeadView headView;
    private TextView countText;
    ScrollView scrollView;
    Button symptomButton;
    EditText remarkInput;
    EditText adviceInput;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不用理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不用理它
    }

    /**
     * Counts raw characters, spaces included, because trimming only happens on submit; typing "ab
     * " shows a count of 3.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = String.format(getString(R.string.hint_advice_count), s.length());
        countText.setText(text);
    }

    // 为EditTextView设置Hint icon
    private void setHints() {
        // The drawable is sized to its own minimum width and height so the ImageSpan has bounds to
        // draw with.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_edit_hint);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        SpannableString hint = new SpannableString(getString(R.string.hint_advice_advice));
        // The span covers characters 0 to 4, so the image takes the place of the first four
        // characters of the hint; a hint string shorter than four characters makes setSpan throw.
        // The same span object is reused for the remark hint below.
        hint.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        adviceInput.setHint(hint);
        hint = new SpannableString(getString(R.string.hint_advice_remark));
        hint.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        remarkInput.setHint(hint);
    }

    public void submitAdvice() {
        // The order of checks matters: an empty advice is reported before a missing symptom, and
        // both stop the submit before any indicator is shown.
        String advice = adviceInput.getText().toString().trim();
        if (TextUtils.isEmpty(advice)) {
            ToastUtils.showToast(getString(R.string.message_advice_empty_advice));
            return;
        }
        if (symptom == null) {
            ToastUtils.showToast(getString(R.string.message_advice_empty_symptom));
            return;
        }
        String remark = remarkInput.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            // An all-blank remark is sent as null rather than as an empty string.
            remark = null;
        }
        orderActivity.showLoading(getString(R.string.message_right_now));
        orderActivity.showProgress(getString(R.string.message_submit_advice));
        requestManager.request(apiRequests.postBookAdvice(bookId, symptom.getId(), remark, advice),
                new AdviceSubmitCallback(this));
    }

    /**
     * symptom must be non-null, since its name is read at once for the button label.
     */
    public void setSymptom(SymptomEntity symptom) {
        this.symptom = symptom;
        symptomButton.setText(symptom.getName());
    }

    /**
     * Uses the bookId read in onCreate; onActivityCreated calls it only in view mode.
     */
    public void loadAdvice() {
        orderActivity.showLoading(getString(R.string.message_right_now));
        requestManager.request(apiRequests.getBookAdvice(bookId),
                new AdviceCallback(this));
    }

    // 本Fragment用于查看或提交辩证
    public static AdviceFragment newInstance(int bookId, boolean hasAdvice) {
        AdviceFragment fragment = new AdviceFragment();
        Bundle args = new Bundle();
        args.putBoolean("hasadvice", hasAdvice);
        args.putInt("bookid", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headView.setContent(getString(R.string.header_advice));
        // Starts the counter at 0 because afterTextChanged only runs once the text changes.
        countText.setText(String.format(getString(R.string.hint_advice_count), 0));
        adviceInput.addTextChangedListener(this);
        if (hasAdvice) { // 查看辩证
            symptomButton.setEnabled(false);
            // Clearing the key listeners stops typing while the fields keep showing their text, so
            // both fields become read-only for an existing advice.
            remarkInput.setKeyListener(null);
            adviceInput.setKeyListener(null);
            loadAdvice();
        } else { // 提交辩证
            // Only submit mode gets the header submit action, the icon hints and the touch
            // listener on the advice field.
            headView.setRightText(getString(R.string.h_action_submit));
            setHints();
            adviceInput.setOnTouchListener(new ScrollToFieldListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance, which sets both keys; without an arguments
        // bundle these calls fail.
        hasAdvice = getArguments().getBoolean("hasadvice");
        bookId = getArguments().getInt("bookid");
        orderActivity = (OrderInfoActivity) getActivity();
        requestManager = ApiClient.getInstance();
        apiRequests = ConsultApi.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_orderinfo_advice, null);
        headView = view.findViewById(R.id.advice_header);
        symptomButton = view.findViewById(R.id.button_advice_symptom);
        remarkInput = view.findViewById(R.id.input_advice_remark);
        adviceInput = view.findViewById(R.id.input_advice_advice);
        countText = view.findViewById(R.id.text_advice_count);
        scrollView = view.findViewById(R.id.scroll_advice);
        return view;
    }
}
