// Stand-in for the chat SDK's image body: the local picture, its size read from the file, and after sending its
// remote URL, also used as the thumbnail URL.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

public class EMImageMessageBody extends EMFileMessageBody {

    private final int width;
    private final int height;
    private String thumbnailUrl = "";

    EMImageMessageBody(String localUrl) {
        super(localUrl);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    void upload() {
        super.upload();
        thumbnailUrl = getRemoteUrl();
    }
}
