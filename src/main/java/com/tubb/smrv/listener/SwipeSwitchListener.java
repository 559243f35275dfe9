/*
 * Four callbacks, begin and end for closing and for opening a menu, each receiving the
 * SwipeMenuLayout.
 */
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

public interface SwipeSwitchListener {

    void beginMenuClosed(SwipeMenuLayout swipeMenuView);

    void beginMenuOpened(SwipeMenuLayout swipeMenuView);

    void endMenuClosed(SwipeMenuLayout swipeMenuView);

    void endMenuOpened(SwipeMenuLayout swipeMenuView);

}
