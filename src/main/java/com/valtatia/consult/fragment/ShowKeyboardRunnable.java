/*
 * Delayed step of FocusOnLayoutListener: gives the search field focus, then asks the input method
 * manager to show the soft keyboard for it.
 */
package com.valtatia.consult.fragment;

class ShowKeyboardRunnable implements Runnable {
    private final FocusOnLayoutListener listener;

    ShowKeyboardRunnable(FocusOnLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.searchInput.requestFocus();
        listener.fragment.inputMethodManager.showSoftInput(listener.fragment.searchInput, 0);
    }
}
