/*
 * Sleeps 3 s, then stops the notifier's ringtone if it is still playing; any exception, including
 * interruption, is silently ignored.
 */
package com.valtatia.consult.hx.util;

class RingtoneStopper extends Thread {

    final MessageNotifier owner;

    RingtoneStopper(MessageNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (owner.ringtone.isPlaying())
                owner.ringtone.stop();
        } catch (Exception e) {
        }
    }
}
