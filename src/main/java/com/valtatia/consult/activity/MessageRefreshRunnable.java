package com.valtatia.consult.activity;

class MessageRefreshRunnable implements Runnable {

    final MyMessageActivity activity;

    MessageRefreshRunnable(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wrapped in a Runnable so autoRefresh(true) runs when posted, not immediately.
        activity.refreshLayout.autoRefresh(true);
    }

}
