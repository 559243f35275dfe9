package com.valtatia.consult.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatListTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatListTouchListener(ChatActivity activity) {
        this.activity=activity;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns activity.bottomView.handleBackPressed() unchanged: a touch on the list closes an
        // open keyboard or emoji panel. A true result consumes the touch, so the list does not
        // receive it.
        return activity.bottomView.handleBackPressed();
    }
}
