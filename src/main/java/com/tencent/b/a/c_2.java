package com.tencent.b.a;

/**
 * Description: Calls the engine for one index, first with true, then with false.
 */

final class c_2 implements Runnable {

    final ai b;
    final int a;

    c_2(final ai ai, final int i) {
        b = ai;
        a = i;
    }

    @Override
    public final void run() {
        // The true call always completes before the false call, on whichever thread runs this.
        ai.access$3200(b, a, true);
        ai.access$3200(b, a, false);
    }
}
