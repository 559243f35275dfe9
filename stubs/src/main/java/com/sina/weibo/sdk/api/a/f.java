// Stand-in for the Weibo share SDK's response handler (another program).
package com.sina.weibo.sdk.api.a;

public interface f {

    void a(c_2 response);
}
