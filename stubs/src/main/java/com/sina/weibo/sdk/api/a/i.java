// Stand-in for the Weibo share SDK's send request (another program): a = transaction, b = message.
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

public class i {

    public String a;
    public h b;
}
