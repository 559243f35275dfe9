// Stand-in for the Weibo share SDK's response (another program): b = result code, 0 for success.
package com.sina.weibo.sdk.api.a;

public class c_2 {

    public int b;
}
