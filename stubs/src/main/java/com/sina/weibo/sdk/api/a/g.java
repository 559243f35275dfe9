// Stand-in for the Weibo share API (another program, not served by a registry): it accepts the requests
// the app builds. Weibo counts as installed when its package is on the device. The share result comes
// back to the sharing screen in a new intent whose extra "_weibo_resp_errcode" holds the result code.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class g {

    static final String EXTRA_CODE = "_weibo_resp_errcode";

    private final Context context;
    private boolean registered;

    g(Context context) {
        this.context = context;
    }

    /** Registers the app with Weibo. */
    public boolean b() {
        registered = true;
        return true;
    }

    /** Whether the Weibo app is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a share request; accepted when registered and Weibo is installed. */
    public boolean a(Activity activity, i request) {
        return registered && request.b != null && a();
    }

    /** Hands a result intent to the handler; false when the intent carries no result. */
    public boolean a(Intent intent, f handler) {
        if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
            return false;
        }
        c_2 response = new c_2();
        response.b = intent.getIntExtra(EXTRA_CODE, -1);
        handler.a(response);
        return true;
    }
}
