package com.valtatia.consult.widget;

/**
 * How LockPatternView shows the drawn pattern: Correct in the normal colour, Wrong in red.
 */
public enum DisplayMode {
    Correct,
    Wrong
}
