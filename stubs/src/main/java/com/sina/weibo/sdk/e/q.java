// Stand-in for the Weibo SDK's utility (another program): a() makes a unique identifier.
package com.sina.weibo.sdk.e;

import java.util.UUID;

public class q {

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
