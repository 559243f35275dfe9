package com.valtatia.consult.widget;

import java.util.List;

/**
 * Told about the pattern drawn on a LockPatternView.
 */
public interface OnPatternListener {

    /**
     * A new pattern was started; the list holds its first cell, if the touch began on one.
     */
    void onPatternStart(List<Cell> pattern);

    /**
     * The pattern was cleared.
     */
    void onPatternCleared();

    /**
     * A cell was added to the pattern being drawn.
     */
    void onPatternCellAdded();

    /**
     * The finger was lifted; the list holds the pattern's cells in the order drawn.
     */
    void onPatternDetected(List<Cell> pattern);
}
