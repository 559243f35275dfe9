package com.valtatia.consult.widget;

/**
 * One point of the 3x3 gesture lock grid. Cells are equal when row and column are.
 */
public class Cell {

    final int row;
    final int column;

    Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
    }

    @Override
    public int hashCode() {
        return row * 3 + column;
    }
}
