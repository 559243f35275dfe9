// Stand-in for the Weibo share SDK's factory (another program).
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class o {

    public static g a(Context context, String appKey) {
        return new g(context);
    }
}
