package com.valtatia.consult.hx.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class VoiceAnimationHandler extends Handler {
    final VoiceButton voiceButton;
    final ImageView imageView;

    VoiceAnimationHandler(VoiceButton voiceButton, ImageView imageView) {
        this.voiceButton = voiceButton;
        this.imageView = imageView;
    }

    // The message code is the volume level, used as an index into the volume images
    @Override
    public void handleMessage(Message msg) {
        // msg.what must stay within 0 to 13, the fourteen frames loaded in initialize, or the
        // lookup throws.
        this.imageView.setImageDrawable(this.voiceButton.volumeDrawables[msg.what]);
    }
}
