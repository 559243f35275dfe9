/*
 * Callback pair, begin and end, each receiving the swiped SwipeMenuLayout and a float progress.
 */
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

public interface SwipeFractionListener {
    void beginMenuSwipeFraction(SwipeMenuLayout swipeMenuView, float progress);

    void endMenuSwipeFraction(SwipeMenuLayout swipeMenuView, float progress);

}
