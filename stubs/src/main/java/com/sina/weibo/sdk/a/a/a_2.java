// Stand-in for the Weibo single sign-on handler (a sign-in service: plain stand-in). There is no Weibo
// account here, so sign-in reports a failure to the listener.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;

import com.sina.weibo.sdk.c.b_2;

public class a_2 {

    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }

    /** Starts the sign-in. */
    public void a(com.sina.weibo.sdk.a.c_2 listener) {
        listener.a(new b_2("no Weibo sign-in on this device"));
    }
}
