/*
 * Starts three screens directly with Robolectric, each with the extras it reads: the agreement
 * screen, the share screen for Weibo and the yes/no dialog. Before every test, setUp clears
 * preferences and saves a consultant through TestSupport. Results are read through shadows: the
 * loaded URL, the latest toast, the result code and intent, and isFinishing.
 */
package com.valtatia.consult.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.AlertDialogActivity;
import com.valtatia.consult.activity.ShareInfoActivity;
import com.valtatia.consult.activity.XieYiActivity;
import com.valtatia.consult.helper.ShareChannel;
import com.valtatia.consult.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Screens that nothing in the app starts, each started by an Intent with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void agreementIsShownFromTheBundledFileAndAnyClickCloses() throws Exception {
        XieYiActivity activity = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        assertEquals("用户协议", text(activity, R.id.head_title));
        WebView page = (WebView) activity.findViewById(R.id.xieyi_content);
        // The shadow WebView only records the URL and renders nothing, so the bundled file is
        // opened below to check its content.
        assertEquals("file:///android_asset/xieyi.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("xieyi.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }

        // The back button finishes the screen.
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareScreenSharesToWeiboWithoutTheCardScreenAndReadsTheReply() {
        Intent start = new Intent(context, ShareInfoActivity.class)
                .putExtra("type", ShareChannel.weibo).putExtra("url", "http://127.0.0.1/myCard?id=1001");
        ActivityController<ShareInfoActivity> controller = Robolectric.buildActivity(ShareInfoActivity.class, start).setup();
        ShareInfoActivity activity = controller.get();
        EditText content = (EditText) activity.findViewById(R.id.share_content);
        assertEquals("我是林晓雯，欢迎来找我咨询", content.getText().toString());
        content.setText("欢迎来咨询");

        // Without Weibo the share signs in first, and the sign-in stand-in refuses.
        activity.findViewById(R.id.send_share).performClick();
        assertEquals("微博授权失败", ShadowToast.getTextOfLatestToast());
        // Installing a package named com.sina.weibo in the shadow package manager makes Weibo look
        // installed, so the second send takes the installed path.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.applicationInfo = new ApplicationInfo();
        weibo.applicationInfo.packageName = weibo.packageName;
        shadowOf(context.getPackageManager()).installPackage(weibo);
        activity.findViewById(R.id.send_share).performClick();

        // The Weibo reply arrives through onNewIntent with _weibo_resp_errcode: 1 shows the
        // failure toast and keeps the screen open, while 0 shows the success toast and finishes
        // it.
        controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 1));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesNoDialogReturnsThePositionOnlyOnYes() {
        Intent start = new Intent(context, AlertDialogActivity.class)
                .putExtra("title", "提示").putExtra("msg", "确定结束本次咨询吗？").putExtra("position", 3);
        AlertDialogActivity yes = Robolectric.buildActivity(AlertDialogActivity.class, start).setup().get();
        assertEquals("提示", text(yes, R.id.title));
        assertEquals("确定结束本次咨询吗？", text(yes, R.id.alert_message));
        yes.findViewById(R.id.ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        // -1 is only the fallback here, so reading 3 proves the extra was set.
        assertEquals(3, shadowOf(yes).getResultIntent().getIntExtra("position", -1));
        assertTrue(yes.isFinishing());

        AlertDialogActivity no = Robolectric.buildActivity(AlertDialogActivity.class, start).setup().get();
        // Calls the screen's cancel handler directly, with null as its argument; it must set
        // RESULT_CANCELED and finish.
        no.cancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        assertTrue(no.isFinishing());
    }
}
