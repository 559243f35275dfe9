/*
 * Opens ShowBigImage on a small PNG written to the cache directory and checks that loading
 * completes, that a double tap doubles the image matrix scale and that a later single tap finishes
 * the activity. Touches are built as down and up pairs with explicit event times, so the gap
 * between taps alone decides whether they form a double tap.
 */
package com.valtatia.consult.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.TestSupport;
import com.valtatia.consult.activity.ShowBigImage;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.widget.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The full-size picture of a chat message: loaded, zoomable, closed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigImageTest {

    /**
     * Takes the horizontal scale from the view's image matrix, so values before and after taps
     * measure the zoom.
     */
    private static float scale(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Down at the given time and up 10 ms later at the same point, forming one tap.
     */
    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void showsThePictureZoomsOnDoubleTapAndClosesOnTap() throws Exception {
        // Preferences are cleared and the consultant from TestSupport saved so the activity starts
        // from the same stored data every run.
        AppPreferences.getInstance().clear();
        TestSupport.saveConsultant();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 40 by 30 size lets the wait below recognise the loaded bitmap by its width of
            // 40.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigImage.class)
                .putExtra("path", Uri.fromFile(file).toString());
        ShowBigImage screen = Robolectric.buildActivity(ShowBigImage.class, intent).setup().get();
        PhotoView photo = screen.findViewById(R.id.bigimage_view);
        assertTrue(TestSupport.waitUntil(() -> screen.findViewById(R.id.progress_layout).getVisibility() == View.GONE
                && photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 40));

        float fitted = scale(photo);
        long now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart form a double tap, and the scale must become twice the fitted
        // value within 0.01.
        tap(photo, now);
        tap(photo, now + 100);
        assertEquals(2 * fitted, scale(photo), 0.01f);

        // A tap 2000 ms after the first is too late to join a double tap, so it counts as a single
        // tap; idling the looper for a second lets delayed tap handling run before isFinishing is
        // checked.
        tap(photo, now + 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }
}
