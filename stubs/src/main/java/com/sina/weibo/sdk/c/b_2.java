// Stand-in for the Weibo SDK's exception (another program).
package com.sina.weibo.sdk.c;

public class b_2 extends RuntimeException {

    public b_2(String message) {
        super(message);
    }
}
