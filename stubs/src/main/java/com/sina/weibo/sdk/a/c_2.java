// Stand-in for the Weibo sign-in listener (a sign-in service): a(Bundle) on success, a() on cancel,
// a(b_2) on failure.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.c.b_2;

public interface c_2 {

    void a(Bundle values);

    void a();

    void a(b_2 e);
}
