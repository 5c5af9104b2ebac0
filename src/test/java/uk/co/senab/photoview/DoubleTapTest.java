/*
 * Tests PhotoViewAttacher's tap handling on a 100×50 bitmap shown in a 300×300 ImageView. Single
 * taps, each followed by a long wait, must reach the photo listener when they land on the image
 * and the view listener when they land outside it. Three double taps at the same point must then
 * step the scale from minimum to medium, to maximum and back to minimum, with no further tap
 * callbacks.
 */
package uk.co.senab.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The double-tap listener DefaultOnDoubleTapListener on a real PhotoViewAttacher, driven by touches on its view. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTapTest {

    /**
     * Set by the test before the tap helpers use it.
     */
    private ImageView view;

    /** A tap, then waitMs on the looper: past 300 ms a single tap is confirmed. */
    private void tap(float x, float y, long waitMs) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for waitMs lets the gesture detector's pending single-tap confirmation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
    }

    /** The zoom runs on the wall clock for 200 ms, so the test waits that long before its last frame. */
    private void doubleTap(float x, float y) throws InterruptedException {
        // Each tap is followed by 100 ms of looper time, under the 300 ms after which a single tap
        // is confirmed, so the pair counts as a double tap.
        tap(x, y, 100);
        tap(x, y, 100);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void doubleTapStepsTheScaleAndSingleTapsReachTheListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        PhotoViewAttacher attacher = new PhotoViewAttacher(view);
        attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher));
        List<String> taps = new ArrayList<>();
        attacher.setOnPhotoTapListener((v, x, y) -> taps.add("photo " + x + "," + y));
        attacher.setOnViewTapListener((v, x, y) -> taps.add("view " + x + "," + y));
        // Fitted to the view, the photo spans (0,75)-(300,225).
        assertEquals(75f, attacher.getDisplayRect().top, 0.01f);

        // (75, 100) is on the photo: 75 / 300 = 0.25 and (100 - 75) / 150 ≈ 0.1667. (75, 20) lies
        // above the photo, so only the view listener gets it, with raw coordinates.
        tap(75, 100, 1000);
        tap(75, 20, 1000);
        assertEquals("[photo 0.25,0.16666667, view 75.0,20.0]", taps.toString());

        doubleTap(100, 150);
        assertEquals(attacher.getMediumScale(), attacher.getScale(), 0.01f);
        // The photo point under the tap stays under it: 100 - 100 * 1.75.
        assertEquals(-75f, attacher.getDisplayRect().left, 0.5f);
        doubleTap(100, 150);
        assertEquals(attacher.getMaximumScale(), attacher.getScale(), 0.01f);
        doubleTap(100, 150);
        assertEquals(attacher.getMinimumScale(), attacher.getScale(), 0.01f);
        // The double taps added no entries, so only the two single taps were reported.
        assertEquals(2, taps.size());
    }
}
