/*
 * Deferred task that focuses the bar's text field and shows the soft keyboard.
 */
package com.valtatia.consult.hx.widget;

class ShowKeyboardTask implements Runnable {
    final EaseBottomView bottomView;

    ShowKeyboardTask(EaseBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void run() {
        this.bottomView.showSoftKeyboard();
    }
}
