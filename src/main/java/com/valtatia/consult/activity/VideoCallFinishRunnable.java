/*
 * Closes the video call screen when run and does nothing else.
 */
package com.valtatia.consult.activity;

/**
 * 结束通话页面
 */
class VideoCallFinishRunnable implements Runnable {

    final VideoCallActivity activity;

    VideoCallFinishRunnable(VideoCallActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
