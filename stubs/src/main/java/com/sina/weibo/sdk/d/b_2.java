// Stand-in for the Weibo status API (another program's server, not rebuilt): posting a status needs a
// signed-in token, which the sign-in stand-in never gives, so a post is refused.
package com.sina.weibo.sdk.d;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.net.i;

public class b_2 {

    private final com.sina.weibo.sdk.a.b_2 token;

    public b_2(Context context, String appKey, com.sina.weibo.sdk.a.b_2 token) {
        this.token = token;
    }

    /** Posts a status with a picture. */
    public void a(String text, Bitmap picture, String latitude, String longitude, i listener) {
        listener.a(new com.sina.weibo.sdk.c.b_2(token == null || token.token == null
                ? "not signed in" : "no Weibo server"));
    }
}
