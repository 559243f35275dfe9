// Stand-in for the Weibo SDK's request listener (another program): a(String) gets the reply body,
// a(b_2) the failure.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.c.b_2;

public interface i {

    void a(String response);

    void a(b_2 e);
}
