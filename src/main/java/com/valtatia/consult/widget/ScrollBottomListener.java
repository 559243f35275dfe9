package com.valtatia.consult.widget;

/**
 * Told by CustomScrollView when it has been scrolled to the bottom.
 */
public interface ScrollBottomListener {

    void loadMore();
}
