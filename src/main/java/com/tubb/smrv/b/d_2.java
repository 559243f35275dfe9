package com.tubb.smrv.b;

/**
 * Mutable result owned by one c_2 and rewritten in place on each a(int, int) call.
 */
public final class d_2 {
    public int a;
    public int b;
    public boolean c;
}
