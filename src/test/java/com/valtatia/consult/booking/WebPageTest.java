/*
 * Drives WebActivity directly with a head title and a report URL, then plays the WebView's
 * callbacks through Robolectric's ShadowWebView, since no page really renders: progress events go
 * through the chrome client and a followed link goes through the web view client.
 */
package com.valtatia.consult.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity: its title and page, links kept inside, the progress bar following the load. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server(false, true);

    @Test
    public void showsTitleAndPageKeepsLinksInsideAndShowsProgress() {
        // The report route takes the result id inside a json query parameter.
        String url = server.baseUrl() + "/consult/v3/getTestReport?json={\"resultId\":9001}";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("head", "测评报告").putExtra("url", url)).setup().get();
        assertEquals("测评报告", ((TextView) web.findViewById(R.id.head_title)).getText().toString());
        WebView page = (WebView) web.findViewById(R.id.web_content);
        ShadowWebView shadow = shadowOf(page);
        assertEquals(url, shadow.getLastLoadedUrl());

        ProgressBar bar = (ProgressBar) web.findViewById(R.id.web_progress);
        // Progress at 40 is mirrored on the bar; at 100 the bar is hidden with GONE.
        shadow.getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());

        String link = server.baseUrl() + "/consult/v3/getTestReport?json={\"resultId\":9002}";
        // Returning true means the activity handles the link itself, loading it into the same
        // WebView and showing the bar again for the new load.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
