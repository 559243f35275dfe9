package com.valtatia.consult.hx.widget;

import android.view.MotionEvent;
import android.view.View;

class EaseBottomTouchListener implements View.OnTouchListener {
    final EaseBottomView bottomView;

    EaseBottomTouchListener(EaseBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release outside keyboard mode, the emoji panel is swapped for the
        // keyboard, with the content height pinned meanwhile. Returning false lets the text field
        // still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP && this.bottomView.inputMode != InputMode.text) {
            if (this.bottomView.inputMode == InputMode.emoji) {
                this.bottomView.fixContentHeight();
                this.bottomView.emojiPanel.setVisibility(View.GONE);
                this.bottomView.scheduleWeightReset();
            }

            this.bottomView.showSoftKeyboard();
            this.bottomView.inputMode = InputMode.text;
        }

        return false;
    }
}
