/*
 * Chooses the screen to open after the splash from stored preferences, then finishes the splash.
 */
package com.valtatia.consult.activity;

import android.content.Intent;

/**
 * 闪屏后进行跳转
 */
class SplashNavigator implements Runnable {

    final SplashActivity activity;

    SplashNavigator(SplashActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // The checks run in order and the first match wins. An id of -1 goes to login, a first
        // login goes to location selection, gesture lock on goes to the lock screen, and anything
        // else goes to main.
        if (activity.preferences.getLong("consultid") == -1L) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (activity.preferences.getBoolean("consultfirstlogin")) {
            Intent intent = new Intent(activity, LocationSelActivity.class);
            intent.putExtra("isfirstlogin", true);
            activity.startActivity(new Intent(intent));
        } else if (activity.preferences.getBoolean("gesture_on")) {
            Intent intent = new Intent(activity, LockActivity.class);
            intent.putExtra("splashto", "");
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        // Finishing here keeps back from returning to the splash.
        activity.finish();
    }
}
