/*
 * Covers the consultant centre tab and each screen reached from it. Each test builds the activity
 * with Robolectric against the test server, then checks both the screen and server.data(), the
 * JSON the server answers from. prefs is the app's preference singleton, used to seed or check
 * stored values such as the consultant id; toasts are cleared before each test. The helpers count,
 * row and text read lists and views; row scrolls a position into view before returning it. Several
 * tests stop the server, change the consultant id or point the app at another address partway
 * through.
 */
package com.valtatia.consult.center;

import static com.valtatia.consult.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.CommentActivity;
import com.valtatia.consult.activity.ConsultInfoActivity;
import com.valtatia.consult.activity.LocationSelActivity;
import com.valtatia.consult.activity.MainActivity;
import com.valtatia.consult.activity.MyAccountActivity;
import com.valtatia.consult.activity.MyCardActivity;
import com.valtatia.consult.activity.MyMessageActivity;
import com.valtatia.consult.activity.OtherSetActivity;
import com.valtatia.consult.activity.ServerSetActivity;
import com.valtatia.consult.activity.SuggestActivity;
import com.valtatia.consult.prefs.AppPreferences;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** Issue 9: each job of the centre tab and the consultant's own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {
    /**
     * The server each test talks to; tests edit its data, and some stop and restart it partway
     * through.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server(true, true);
    private AppPreferences prefs;

    @Before
    public void setUp() {
        // Values put here are what the screens read when they are created, as the later changes to
        // consultid show.
        prefs = AppPreferences.getInstance();
        // Clears recorded toasts so that toast() and shownToastCount() see only this test's
        // toasts.
        ShadowToast.reset();
    }

    /**
     * The first consultant in the server data, whose profile, comments, messages and feedback
     * these screens show and change.
     */
    static JSONObject consultant(TestSupport.Server server) {
        return server.data().getJSONArray("consultants").getJSONObject(0);
    }

    static int count(RecyclerView list) {
        // Treats a list with no adapter yet as empty, so settle can poll before the first load is
        // bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // settle's result is ignored here; if the holder never appears, the next line throws a
        // NullPointerException.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void centreTabShowsServerProfileKeepsWorkStatusAndOpensEntries() {
        // A stale name and fan count are seeded so the test can show that the tab replaces them
        // with the server's profile and writes the name back to preferences.
        prefs.putValue("consultname", "旧名");
        prefs.putValue("consultfans", 3L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.badgerb_center).performClick();
        // The expected fan text is the app's own format string filled with 128.
        String fans = String.format(main.getString(R.string.text_center_fans_count), 128);
        assertTrue(settle(() -> fans.equals(text(main, R.id.text_center_fans))));
        assertEquals("林晓雯", text(main, R.id.text_center_name));
        assertEquals("林晓雯", prefs.getString("consultname"));

        // The status item's right button opens a dialog; its negative button sets work status 2,
        // which must reach both preferences and the server's consultant record.
        main.findViewById(R.id.item_center_status).findViewById(R.id.btn_centeritem_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        assertTrue(settle(() -> prefs.getInt("workstatus") == 2));
        assertEquals(2, consultant(server).getIntValue("workStatus"));

        // Entries and screens are paired by index, so both arrays must stay the same length and
        // order; each click must start the matching activity, read from the recorded start queue
        // in turn.
        int[] entries = {R.id.btn_center_message, R.id.layout_center_card, R.id.layout_center_account,
                R.id.layout_center_info, R.id.layout_center_num, R.id.layout_center_comment,
                R.id.layout_center_suggest, R.id.layout_center_other};
        Class<?>[] screens = {MyMessageActivity.class, MyCardActivity.class, MyAccountActivity.class,
                ConsultInfoActivity.class, ServerSetActivity.class, CommentActivity.class,
                SuggestActivity.class, OtherSetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void consultInfoSavesFieldsAndPickedCity() {
        ConsultInfoActivity info = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        RecyclerView fields = (RecyclerView) info.findViewById(R.id.consult_info_recycler);
        // The field list has 6 options, and the location starts from the profile's city.
        assertTrue(settle(() -> count(fields) == 6));
        assertEquals("杭州市", text(info, R.id.location));

        // Toggles the first field off and the second on; the trailing comments give each field's
        // expected state.
        row(fields, 0).findViewById(R.id.field_button).performClick(); // 情绪管理 off
        row(fields, 1).findViewById(R.id.field_button).performClick(); // 婚恋情感 on
        info.findViewById(R.id.location_container).performClick();
        // The city picker is started for a result, and receiveResult feeds back a chosen city as
        // the picker would.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(LocationSelActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "苏州"));
        // Finish saves and closes the screen; a second ConsultInfoActivity then reads back the
        // city and both field states, showing they were stored.
        info.findViewById(R.id.finish).performClick();
        assertTrue(settle(info::isFinishing));

        ConsultInfoActivity again = Robolectric.buildActivity(ConsultInfoActivity.class).setup().get();
        RecyclerView saved = (RecyclerView) again.findViewById(R.id.consult_info_recycler);
        assertTrue(settle(() -> count(saved) == 6));
        assertEquals("苏州", text(again, R.id.location));
        assertFalse(row(saved, 0).findViewById(R.id.field_button).isSelected());
        assertTrue(row(saved, 1).findViewById(R.id.field_button).isSelected());
    }

    @Test
    public void commentsLoadThenMoreKeepTheListOnAFailedRefreshAndShowTheEmptyView() {
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comment_recycler);
        // The first page is 10 comments; scrolling to the end brings the last 2 plus the footer,
        // 13 rows.
        assertTrue(settle(() -> count(list) == 10));
        assertEquals("很耐心，建议很实用。", ((TextView) row(list, 0).findViewById(R.id.comment_content)).getText().toString());
        list.scrollBy(0, 100000);
        assertTrue(settle(() -> count(list) == 13)); // 12 comments and the "no more" footer

        // With the server stopped, a pull-to-refresh fails, and the list must keep its 13 rows
        // rather than be cleared.
        server.stop();
        PtrFrameLayout refresh = (PtrFrameLayout) comments.findViewById(R.id.comment_swipe_layout);
        refresh.autoRefresh();
        assertTrue(settle(() -> !refresh.isRefreshing()));
        assertEquals(13, count(list));

        // Once the server is restarted with no comments, a refresh leaves one row: the empty-view
        // footer with the created text.
        server.start();
        consultant(server).getJSONArray("comments").clear();
        assertTrue(settle(() -> { // a refresh starts once the header is back after the last one
            refresh.autoRefresh();
            return count(list) == 1;
        }));
        assertEquals(comments.getString(R.string.zyun_comment_created),
                ((TextView) row(list, 0).findViewById(R.id.footer_text)).getText().toString());
    }

    @Test
    public void aRefreshStartedWhileTheNextPageIsOnItsWayEndsOnTheFirstPage() throws Exception {
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.comment_recycler);
        assertTrue(settle(() -> count(list) == 10));
        // Scrolling asks for page 2; while that reply waits on the main thread, the refresh asks
        // for page 1. Whatever order the replies land in, the list must end as page 1 only (at
        // most 10 rows plus a footer) with the newest comment first.
        list.scrollBy(0, 100000);
        Thread.sleep(500); // page 2's reply waits on the main thread while the refresh asks for page 1
        comments.onRefreshBegin(null);
        Thread.sleep(500);
        assertTrue(settle(() -> count(list) <= 11 && "很耐心，建议很实用。".equals(
                ((TextView) row(list, 0).findViewById(R.id.comment_content)).getText().toString())));
    }

    @Test
    public void incomeShowsAmountsAndPagesEntries() {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        RecyclerView list = (RecyclerView) account.findViewById(R.id.rl_account);
        assertTrue(settle(() -> count(list) == 10));
        // This month's income is 0, while each channel's total is filled into that channel's own
        // format string.
        assertEquals("0", text(account, R.id.tv_month_income));
        assertEquals(String.format(account.getString(R.string.fmt_text_income), "110"), text(account, R.id.tv_text_income));
        assertEquals(String.format(account.getString(R.string.fmt_video_income), "600"), text(account, R.id.tv_video_income));
        assertEquals(String.format(account.getString(R.string.fmt_phone_income), "320"), text(account, R.id.tv_phone_income));
        assertEquals(String.format(account.getString(R.string.fmt_f2f_income), "900"), text(account, R.id.tv_f2f_income));

        list.scrollBy(0, 100000);
        assertTrue(settle(() -> count(list) == 15)); // 14 entries and the "no more" footer
        // Item 14 has view type 2, the footer that marks the end of the list.
        assertEquals(2, list.getAdapter().getItemViewType(14));
    }

    @Test
    public void myCardShowsThePageToastsOnFailureAndCancelStopsTheCall() throws Exception {
        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        WebView web = (WebView) card.findViewById(R.id.web_view);
        // The card page is loaded as data with the card URL as its base URL, and the loading
        // dialog stays up until onPageFinished is called.
        assertTrue(settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertEquals(server.baseUrl() + "/myCard?id=1001", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("林晓雯"));
        assertEquals(View.VISIBLE, web.getVisibility());
        Dialog loading = ShadowDialog.getLatestDialog();
        shadowOf(web).getWebViewClient().onPageFinished(web, server.baseUrl() + "/myCard?id=1001");
        assertFalse(loading.isShowing());

        // An unknown consultant id gets a 404, which must toast the failure text and dismiss the
        // loading dialog.
        prefs.putValue("consultid", 9999L); // no such card: 404
        MyCardActivity missing = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        assertTrue(settle(() -> missing.getString(R.string.tip_failed).equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A loopback socket on a free port that accepts the connection but never answers, which
        // keeps the card request pending.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(5000);
            // Points the app at that socket through the consult.server system property before the
            // next card screen is built.
            System.setProperty("consult.server", "http://127.0.0.1:" + silent.getLocalPort());
            ShadowToast.reset();
            Robolectric.buildActivity(MyCardActivity.class).setup();
            try (Socket call = silent.accept()) {
                call.setSoTimeout(5000);
                // Cancelling the loading dialog must abort the call. Reading the request until end
                // of stream shows the app closed the connection, and the 5 s timeouts fail the
                // test if it never does.
                ShadowDialog.getLatestDialog().cancel();
                shadowOf(Looper.getMainLooper()).idle();
                while (call.getInputStream().read() != -1) {
                    // the request, until the app closes the connection
                }
            }
            // After the connection closes, no toast may appear: a cancelled call reports no
            // failure.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void shareCardToWechatAndWeibo() {
        ActivityController<MyCardActivity> controller = Robolectric.buildActivity(MyCardActivity.class).setup();
        MyCardActivity card = controller.get();
        // The share button opens a popup sheet; with neither share app installed, the first target
        // toasts the not-installed message.
        card.findViewById(R.id.ibtn_share).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.btn_wechat).performClick();
        assertEquals(card.getString(R.string.weixin_notinstalled), toast());

        // Installing both packages in the shadow package manager lets the other two share buttons
        // go ahead with no toast.
        PackageManager pm = card.getPackageManager();
        for (String app : new String[]{"com.tencent.mm", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(pm).installPackage(info);
        }
        ShadowToast.reset();
        sheet.findViewById(R.id.btn_momemt).performClick();
        sheet.findViewById(R.id.btn_weibo).performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        // The share result arrives as a new intent carrying an error-code extra: 1 toasts failure,
        // while 0 toasts success and finishes the screen.
        controller.newIntent(new Intent(card, MyCardActivity.class).putExtra("_weibo_resp_errcode", 1));
        assertEquals(card.getString(R.string.weibo_failed), toast());
        controller.newIntent(new Intent(card, MyCardActivity.class).putExtra("_weibo_resp_errcode", 0));
        assertEquals(card.getString(R.string.weibo_success), toast());
        assertTrue(card.isFinishing());
    }

    @Test
    public void myMessagesListRefreshMoreDeleteAndClear() {
        // A new-message flag and a notification with id 342 are seeded; opening the screen must
        // clear both.
        prefs.putValue("newmessage", true);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(342, new Notification());
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertFalse(prefs.getBoolean("newmessage"));
        assertEquals(0, shadowOf(notifications).size());

        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rl_message);
        assertTrue(settle(() -> count(list) == 10));
        list.scrollBy(0, 100000);
        assertTrue(settle(() -> count(list) == 13)); // 12 messages and the "no more" footer

        // Long-pressing the first message and confirming deletes msgId 7001 on the server, leaving
        // 11, and the list drops to 12 rows.
        row(list, 0).findViewById(R.id.message_content).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(settle(() -> count(list) == 12));
        JSONArray left = consultant(server).getJSONArray("messages");
        assertEquals(11, left.size());
        assertNull(left.stream().filter(m -> ((JSONObject) m).getIntValue("msgId") == 7001).findFirst().orElse(null));

        // Clear-all empties the server's messages; the adapter then shows only a type-3 row
        // carrying the load-more text.
        messages.findViewById(R.id.save_btn).performClick();
        assertTrue(settle(() -> list.getAdapter().getItemViewType(0) == 3));
        assertEquals(0, consultant(server).getJSONArray("messages").size());
        assertEquals(messages.getString(R.string.com_load_more),
                ((TextView) row(list, 0).findViewById(R.id.footer_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void myMessagesThatFitATallScreenLoadTheNextPageAndStopAtTheEnd() throws Exception {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.rl_message);
        assertTrue(settle(() -> count(list) == 13)); // both pages and the "no more" footer, with no scroll
        // Waits and idles once more to catch any extra request after the end; the count stays 13
        // and row 12 is the type-2 footer.
        Thread.sleep(200);
        settle(() -> true);
        assertEquals(13, count(list)); // page 2 asked once, and nothing after the end
        assertEquals(2, list.getAdapter().getItemViewType(12));
    }

    @Test
    public void feedbackCountsRefusesBlankAndSends() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        EditText content = (EditText) suggest.findViewById(R.id.suggest_content);
        // The counter counts whitespace too, so three spaces give 3, yet blank content is refused
        // with a toast.
        content.setText("   ");
        assertEquals(String.format(suggest.getString(R.string.item_count), 3), text(suggest, R.id.suggest_count));
        suggest.findViewById(R.id.save_btn).performClick();
        assertEquals(suggest.getString(R.string.suggest_empty), toast());

        // Valid text is sent and stored as the first feedback entry, and the screen finishes with
        // the success toast.
        content.setText("希望增加夜间排班");
        suggest.findViewById(R.id.save_btn).performClick();
        assertTrue(settle(suggest::isFinishing));
        assertEquals(suggest.getString(R.string.uploadsuggestion_success), toast());
        assertEquals("希望增加夜间排班", consultant(server).getJSONArray("feedback").getJSONObject(0).getString("content"));

        // With an unknown consultant id the server refuses the feedback; the screen toasts the
        // failure and stays open.
        prefs.putValue("consultid", 9999L); // the server refuses an unknown consultant
        SuggestActivity refused = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) refused.findViewById(R.id.suggest_content)).setText("再试一次");
        refused.findViewById(R.id.save_btn).performClick();
        assertTrue(settle(() -> refused.getString(R.string.uploadsuggestion_fail).equals(toast())));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void appUpdateDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        // Raising the server's versionName to 1.1 makes the app offer an update when the main
        // screen starts.
        server.data().getJSONObject("version").put("versionName", "1.1");
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The installed package and the downloaded archive are given the same signatures, so the
        // two match.
        Signature[] signatures = {new Signature("0a1b2c3d")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        // The download path depends on whether external storage is mounted; the file length is
        // checked at this path at the end.
        String apk = "mounted".equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/valtatia/app/ylxl.apk"
                : app.getFilesDir().getAbsolutePath() + "/app/ylxl.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        shadowOf(pm).setPackageArchiveInfo(apk, archive);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.ready_to_update), ((TextView) update.findViewById(R.id.confirm_message)).getText().toString());
        // Confirming starts the download. When it ends, an install intent appears with the
        // package-archive type and a FileProvider URI, the bar shows 100, and the file on disk is
        // 64 KiB.
        update.findViewById(R.id.btn_pos).performClick();

        assertTrue(settle(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.valtatia.ylxl.consult.fileprovider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.confirm_progress)).getProgress());
        assertEquals(64 * 1024, new java.io.File(apk).length());
    }

    @Test
    public void appUpdateAnsweredWithAnErrorStatusIsReportedAsFailed() {
        server.data().getJSONObject("version").put("versionName", "1.1");
        // The download URL is one the server answers with an error status, so the dialog message
        // turns to the failure text and no install is started.
        server.data().getJSONObject("version").put("url", "http://www.server.example/missing/consult.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_pos).performClick();
        TextView message = update.findViewById(R.id.confirm_message);
        assertTrue(settle(() -> main.getString(R.string.failed_to_download).equals(message.getText().toString())));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
