// Stand-in for the Weibo sign-in's access token (a sign-in service: plain stand-in).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {

    public final String token;

    private b_2(String token) {
        this.token = token;
    }

    /** Reads the token from the sign-in result. */
    public static b_2 a(Bundle values) {
        return new b_2(values == null ? null : values.getString("access_token"));
    }
}
