package com.valtatia.consult.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * The gesture lock grid: a drag becomes the ordered cells it crossed, and Wrong mode shows red.
 * The view is 300 x 300 px, so the points' centres are at 50, 150 and 250.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockPatternViewTest {

    private LockPatternView view;
    private List<Cell> detected;

    @Before
    public void setUp() {
        view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new OnPatternListener() {
            @Override public void onPatternStart(List<Cell> pattern) { }
            @Override public void onPatternCleared() { }
            @Override public void onPatternCellAdded() { }
            @Override public void onPatternDetected(List<Cell> pattern) { detected = pattern; }
        });
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Top left, across to top right (passing over top middle), then down the right column. */
    private void drawL() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 150);
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        touch(MotionEvent.ACTION_UP, 250, 250);
    }

    @Test
    public void dragReportsTheCellsInOrder() {
        drawL();
        List<Cell> expected = Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2),
                new Cell(1, 2), new Cell(2, 2));
        assertEquals(expected, detected);
        // the saved form gives back the same pattern, as the lock screen compares them
        assertEquals(expected, view.stringToPattern(view.patternToString(detected)));
    }

    @Test
    public void wrongModeShowsThePatternInRed() {
        drawL();
        assertEquals(0xff20bbee, pixelAt(50, 50));
        view.setDisplayMode(DisplayMode.Wrong);
        assertEquals(0xffe84e40, pixelAt(50, 50));
        assertEquals(0xffe84e40, pixelAt(250, 250));
    }

    private int pixelAt(int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
