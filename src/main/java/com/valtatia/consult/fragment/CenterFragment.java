/*
 * Shows the consultant's profile page: avatar, name, fan count, work status and a menu of entries
 * that each open another activity. onActivityCreated first shows the values cached in
 * AppPreferences and binds the click listeners, then fetchConsultStatus asks for fresh data
 * silently through CenterInfoCallback. Tapping the status button opens a confirmation dialog from
 * a helper created with this fragment as its SessionEventListener, and the onEventStarted and
 * onEventEnded callbacks switch the status through changeWorkStatus and WorkStatusCallback. The
 * new-message badge is reset from preferences in onStart and can be raised at any time by
 * showNewMessageDot.
 */
package com.valtatia.consult.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.activity.AboutActivity;
import com.valtatia.consult.activity.CommentActivity;
import com.valtatia.consult.activity.ConsultInfoActivity;
import com.valtatia.consult.activity.LoginActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.activity.MyAccountActivity;
import com.valtatia.consult.activity.MyCardActivity;
import com.valtatia.consult.activity.MyMessageActivity;
import com.valtatia.consult.activity.OtherSetActivity;
import com.valtatia.consult.activity.ServerSetActivity;
import com.valtatia.consult.activity.SuggestActivity;
import com.valtatia.consult.api.ApiClient;
import com.valtatia.consult.api.ConsultApi;
import com.valtatia.consult.helper.ConfirmDialogHelper;
import com.valtatia.consult.helper.ImageLoaderHelper;
import com.valtatia.consult.helper.SessionEvent;
import com.valtatia.consult.helper.SessionEventListener;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.BadgeImageButton;
import com.valtatia.consult.widget.CenterItem;
import com.valtatia.consult.widget.CircleImageView;

/**
 * 个人页
 */
public class CenterFragment extends Fragment implements View.OnClickListener, SessionEventListener {
    /**
     * Read once in onCreate from the same preference key that fetchConsultStatus reads again.
     */
    private long consultId;
    CircleImageView avatarImage;
    TextView consultName;
    TextView fansCount;
    private CenterItem workStatusItem;
    private BadgeImageButton messageButton;
    private LinearLayout myCardLayout;
    private LinearLayout accountLayout;
    private LinearLayout consultInfoLayout;
    private CenterItem serverSetItem;
    private CenterItem commentItem;
    private CenterItem suggestItem;
    private CenterItem aboutItem;
    private CenterItem otherSetItem;
    AppPreferences prefs;
    String logoUrl;
    String consultNameValue;
    /**
     * 2 shows the busy icon; any other value shows the ready icon.
     */
    int workStatus;
    /**
     * Tracks whether the badge is showing, so showNewMessageDot shows it only once.
     */
    private boolean hasNewMessage;

    private ConfirmDialogHelper statusHelper;
    private ApiClient requestManager;
    private ConsultApi apiRequests;

    /**
     * Shows the host's loading indicator, so the host must be a MainActivity. The requested status
     * goes to WorkStatusCallback as well as to the request.
     */
    private void changeWorkStatus(int status) {
        ((MainActivity)getActivity()).showLoading(getString(R.string.message_change_status));
        requestManager.request(apiRequests.modifyOnlineStatus(consultId, status),
                new WorkStatusCallback(this, status));
    }

    /**
     * Starts the target activity without extras or a request code, so no result comes back here.
     */
    private void openActivity(Class<?> clazz) {
        Intent nextIntent = new Intent(getActivity(), clazz);
        startActivity(nextIntent);
    }

    /**
     * 读取缓存的咨询师信息，显示到界面上
     */
    private void showConsultInfo() {
        // Every value here comes from the preference cache, so the page fills in before the
        // request made by fetchConsultStatus returns.
        logoUrl = prefs.getString("consultlogo");
        avatarLoader.displayImage(logoUrl, avatarImage, R.drawable.ic_avatar_default);
        consultNameValue = prefs.getString("consultname");
        consultName.setText(consultNameValue);
        long fansValue = prefs.getLong("consultfans");
        // A stored fan count of -1 is shown as 0; any other value, 0 included, is shown as it is.
        if (fansValue == -1) {
            fansCount.setText(String.format(getString(R.string.text_center_fans_count), 0));
        } else {
            fansCount.setText(String.format(getString(R.string.text_center_fans_count), fansValue));
        }
        workStatus = prefs.getInt("workstatus");
        refreshStatusIcon();
        // Listeners are bound only after the cached info is shown, so taps do nothing before
        // onActivityCreated.
        bindClickListeners();
    }

    private void bindClickListeners() {
        messageButton.setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        consultInfoLayout.setOnClickListener(this);
        // The status item listens only on its right button, whose click arrives in onClick with
        // the id btn_centeritem_right.
        workStatusItem.setRightClickListener(this);
        serverSetItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);
        suggestItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        otherSetItem.setOnClickListener(this);
    }

    ImageLoaderHelper avatarLoader;

    // 从服务器加载最新的咨询师信息
    private void fetchConsultStatus() {
        // Uses requestSilently, and unlike changeWorkStatus this path never calls showLoading.
        requestManager.requestSilently(apiRequests.getConsultCenterInfo(prefs.getLong("consultid")),
                new CenterInfoCallback(this));
    }

    /**
     * 更新工作状态按钮的显示
     */
    final void refreshStatusIcon() {
        // For example, workStatus 0 and 1 both draw status_ready.
        if (workStatus == 2) {
            workStatusItem.setRightBtnImg(R.drawable.status_busy);
        } else {
            workStatusItem.setRightBtnImg(R.drawable.status_ready);
        }
    }

    public void showNewMessageDot() {
        // Repeated calls show the badge only once; onStart resets the flag from preferences.
        if (!hasNewMessage) {
            hasNewMessage = true;
            messageButton.showBadge();
        }
    }

    @Override
    public void onEventStarted(SessionEvent event) {
        // Switches to status 1 only when the ONOFFLINE event starts and the status is not already
        // 1, so no request is sent that would change nothing.
        if (workStatus != 1 && event == SessionEvent.ONOFFLINE) {
            changeWorkStatus(1);
        }
    }

    @Override
    public void onEventEnded(SessionEvent event) {
        // Mirrors onEventStarted: an ended ONOFFLINE event switches to status 2 unless the status
        // is already 2.
        if (workStatus != 2 && event == SessionEvent.ONOFFLINE) {
            changeWorkStatus(2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached info is shown before the fetch is started.
        showConsultInfo();
        fetchConsultStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On RESULT_OK for request code 1002, opens the login screen with CLEAR_TOP and
            // SINGLE_TOP, so a login activity already in the stack is reused and the activities
            // above it are cleared, then finishes the host activity. Other result codes are
            // ignored.
            case 1002:
                Activity parent = getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(parent, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    parent.finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so each id here must be the one the layout assigns; ids not
        // listed do nothing.
        switch (v.getId()) {
            case R.id.btn_center_message:
                openActivity(MyMessageActivity.class);
                break;
            case R.id.layout_center_card:
                openActivity(MyCardActivity.class);
                break;
            case R.id.layout_center_account:
                openActivity(MyAccountActivity.class);
                break;
            case R.id.layout_center_info:
                openActivity(ConsultInfoActivity.class);
                break;
            case R.id.layout_center_num:
                openActivity(ServerSetActivity.class);
                break;
            case R.id.layout_center_comment:
                openActivity(CommentActivity.class);
                break;
            case R.id.layout_center_suggest:
                openActivity(SuggestActivity.class);
                break;
            case R.id.layout_center_about:
                openActivity(AboutActivity.class);
                break;
            case R.id.layout_center_other:
                openActivity(OtherSetActivity.class);
                break;
            case R.id.btn_centeritem_right:
                statusHelper.showDialog(SessionEvent.ONOFFLINE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = ApiClient.getInstance();
        apiRequests = ConsultApi.getInstance();
        avatarLoader = ImageLoaderHelper.getInstance(getActivity());
        statusHelper = new ConfirmDialogHelper(getActivity(), this);
        prefs = AppPreferences.getInstance();
        consultId = prefs.getLong("consultid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_center, null);
        avatarImage = view.findViewById(R.id.image_center_avatar);
        consultName = view.findViewById(R.id.text_center_name);
        fansCount = view.findViewById(R.id.text_center_fans);
        messageButton = view.findViewById(R.id.btn_center_message);
        myCardLayout = view.findViewById(R.id.layout_center_card);
        accountLayout = view.findViewById(R.id.layout_center_account);
        consultInfoLayout = view.findViewById(R.id.layout_center_info);
        workStatusItem = view.findViewById(R.id.item_center_status);
        serverSetItem = view.findViewById(R.id.layout_center_num);
        commentItem = view.findViewById(R.id.layout_center_comment);
        suggestItem = view.findViewById(R.id.layout_center_suggest);
        aboutItem = view.findViewById(R.id.layout_center_about);
        otherSetItem = view.findViewById(R.id.layout_center_other);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called with the same title string as the matching call in onResume.
        com.b.a.f.b(getString(R.string.title_fragment_center));
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.title_fragment_center));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read on every start, so the badge follows the stored flag each time the page becomes
        // visible and overrides any earlier showNewMessageDot state.
        hasNewMessage = prefs.getBoolean("newmessage");
        if (hasNewMessage) {
            messageButton.showBadge();
        } else {
            messageButton.hideBadge();
        }
    }
}
