// Stand-in for the Weibo sign-in's app description (a sign-in service: plain stand-in).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {

    public final String appKey;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
