package com.tubb.smrv.swiper;

/**
 * Mutable result owned by one Swiper and rewritten in place on each checkXY(int, int) call.
 */
public final class Checker {
    public int x;
    public int y;
    public boolean shouldResetSwiper;
}
