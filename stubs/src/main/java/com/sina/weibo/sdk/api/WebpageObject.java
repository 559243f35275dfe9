// Stand-in for the Weibo share SDK's web page object (another program): a = action URL, c = identifier,
// d = title, e = description, g = default text.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String a;
    public String c;
    public String d;
    public String e;
    public String g;
    public byte[] thumbData;

    /** Sets the thumbnail, kept as PNG bytes. */
    public void a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }
}
