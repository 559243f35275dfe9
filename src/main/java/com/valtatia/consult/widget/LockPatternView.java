/*
 * Turns touch drags over a 3x3 grid into an ordered list of cells and reports it through
 * OnPatternListener. onSizeChanged fixes the grid's origin and cell size, which hit testing and
 * drawing share through centerX and centerY. A down event starts a fresh pattern, moves add cells
 * through addCellAt, and an up event with at least one cell reports a copy and turns input off
 * until reset or enableInput. The other public methods convert patterns to digit strings and back,
 * and to a unit-square Path for LockIndicator.
 */
package com.valtatia.consult.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture lock: a 3x3 grid of points. Dragging a finger across points draws a pattern of cells in
 * the order they were reached (a point jumped over on a straight line is taken too); lifting the
 * finger reports it to the OnPatternListener. After a pattern is reported the view takes no input
 * until reset() or enableInput(). DisplayMode.Wrong shows the pattern in red.
 */
public class LockPatternView extends View {

    private static final int COLOR_NORMAL = 0xffdbe2ef;
    private static final int COLOR_CORRECT = 0xff20bbee;
    private static final int COLOR_WRONG = 0xffe84e40;

    private OnPatternListener listener;
    private List<Cell> pattern = new ArrayList<Cell>();
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Cleared when a pattern is reported; while false, touches are not consumed.
     */
    private boolean inputEnabled = true;
    /**
     * True between down and up, so onDraw adds the line from the last cell to the finger.
     */
    private boolean drawing;
    private float touchX, touchY;

    /**
     * Grid origin and cell size in pixels, set in onSizeChanged; zero until the first layout.
     */
    private float left, top, cellSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Clears the pattern and takes input again.
     */
    public void reset() {
        pattern.clear();
        displayMode = DisplayMode.Correct;
        drawing = false;
        inputEnabled = true;
        invalidate();
        if (listener != null) listener.onPatternCleared();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * @return the cells as digits 1 to 9 (row * 3 + column + 1), e.g. "1235"
     */
    public String patternToString(List<Cell> cells) {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : cells) {
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }

    /**
     * @param s a string from patternToString, or null
     * @return its cells; none for null
     */
    public List<Cell> stringToPattern(String s) {
        List<Cell> cells = new ArrayList<Cell>();
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                // Each digit d maps to index d - 1, so '5' gives 4, which is row 1, column 1.
                int n = s.charAt(i) - '1';
                cells.add(new Cell(n / 3, n % 3));
            }
        }
        return cells;
    }

    /**
     * @return the line through the cells' centres, in a unit square (the grid is 1 x 1), for
     * LockIndicator
     */
    public Path patternToPath(List<Cell> cells) {
        Path path = new Path();
        for (int i = 0; i < cells.size(); i++) {
            float x = (cells.get(i).column + 0.5f) / 3;
            float y = (cells.get(i).row + 0.5f) / 3;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        return path;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // With an unspecified height the square takes the measured width.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) side = getMeasuredWidth();
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        // The grid is a square of the smaller padded side, centred in the other: 300 x 400 without
        // padding gives cells of 100 and a top of 50.
        cellSize = Math.min(width, height) / 3;
        left = getPaddingLeft() + (width - cellSize * 3) / 2;
        top = getPaddingTop() + (height - cellSize * 3) / 2;
    }

    private float centerX(Cell cell) {
        return left + cellSize * (cell.column + 0.5f);
    }

    private float centerY(Cell cell) {
        return top + cellSize * (cell.row + 0.5f);
    }

    /**
     * Adds the point under (x, y), if any and not yet in the pattern, after the point it jumped
     * over on a straight line from the last one.
     */
    private void addCellAt(float x, float y) {
        // floor rather than a cast, so a touch just left of or above the grid gives -1 and is
        // rejected instead of landing in column or row 0.
        int column = (int) Math.floor((x - left) / cellSize);
        int row = (int) Math.floor((y - top) / cellSize);
        if (row < 0 || row > 2 || column < 0 || column > 2) return;
        Cell cell = new Cell(row, column);
        float dx = x - centerX(cell), dy = y - centerY(cell);
        // Only the inner 0.35 of a cell counts, so a drag crossing a cell's corner does not pick
        // it.
        float radius = cellSize * 0.35f;
        if (dx * dx + dy * dy > radius * radius || pattern.contains(cell)) return;
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = row - last.row, dColumn = column - last.column;
            // A jump of two rows or columns with no step of one in the other direction passes over
            // a centre point: from (0, 0) to (2, 2) the middle is (1, 1), and from (0, 0) to (0,
            // 2) it is (0, 1).
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                Cell middle = new Cell(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle that is already drawn is not added again.
                if (!pattern.contains(middle)) addCell(middle);
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        pattern.add(cell);
        if (listener != null) listener.onPatternCellAdded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go elsewhere while input is off or the view is disabled.
        if (!inputEnabled || !isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                displayMode = DisplayMode.Correct;
                drawing = true;
                addCellAt(touchX, touchY);
                // Comes after addCellAt, so onPatternCellAdded for the first cell fires before
                // this; the listener gets a copy of the list.
                if (listener != null) listener.onPatternStart(new ArrayList<Cell>(pattern));
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical points are replayed in order before the current one, so cells crossed
                // between two events are still picked up in the order passed.
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    float x = i < event.getHistorySize() ? event.getHistoricalX(i) : touchX;
                    float y = i < event.getHistorySize() ? event.getHistoricalY(i) : touchY;
                    addCellAt(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift without any cell reports nothing and keeps input on.
                if (!pattern.isEmpty()) {
                    inputEnabled = false;
                    if (listener != null) listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A cancelled gesture drops its cells without telling the listener.
                pattern.clear();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(color);
        // Segments join consecutive cells; the circles are drawn afterwards so they sit on top of
        // the lines.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                Cell cell = new Cell(row, column);
                // Looked up by contains with a new Cell, so selection depends on Cell's equality.
                boolean selected = pattern.contains(cell);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(selected ? color : COLOR_NORMAL);
                canvas.drawCircle(centerX(cell), centerY(cell), cellSize * 0.3f, paint);
                if (selected) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(cell), centerY(cell), cellSize * 0.12f, paint);
                }
            }
        }
    }
}
