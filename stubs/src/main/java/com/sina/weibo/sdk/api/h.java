// Stand-in for the Weibo share SDK's multi-part message (another program): b = image, c = web page.
package com.sina.weibo.sdk.api;

public class h {

    public ImageObject b;
    public WebpageObject c;
}
