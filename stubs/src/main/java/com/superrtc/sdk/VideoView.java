// Stand-in for the video-call renderer's view (a renderer no registry serves): a plain SurfaceView with a scale
// mode and a renderer that can be disposed; no video frames are drawn.
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public enum EMCallViewScaleMode {
        EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill
    }

    /** The renderer behind the view; once disposed it draws nothing more. */
    public static class Renderer {

        private boolean disposed;

        public void dispose() {
            disposed = true;
        }
    }

    private final Renderer renderer = new Renderer();
    private EMCallViewScaleMode scaleMode = EMCallViewScaleMode.EMCallViewScaleModeAspectFit;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public Renderer getRenderer() {
        return renderer;
    }
}
