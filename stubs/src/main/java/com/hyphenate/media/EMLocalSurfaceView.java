// Stand-in for the chat SDK's local camera preview view in a video call (a renderer): a plain VideoView.
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;

import com.superrtc.sdk.VideoView;

public class EMLocalSurfaceView extends VideoView {

    public EMLocalSurfaceView(Context context) {
        super(context);
    }

    public EMLocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
