/*
 * Checks that the loading row of a BaseRecyclerAdapter switches between its spinner and its text,
 * and that the spinner turns only while it is shown and attached. A real activity holds a
 * RecyclerView bound to one item, so exactly one LoadingViewHolder exists. The spin helper
 * measures rotation by stepping the paused frame clock. The spinner is also drawn into a bitmap
 * canvas to check its stroke width and arc colours. The order of showText, showLoading and
 * detaching the list matters, because each step changes whether later frames move the angle.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsania.wf.R;
import com.ralsania.wf.view.CircularProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

/** The loading row in a BaseRecyclerAdapter, inflated from the layout that holds its views. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewHolderTest {

    /** How far the spinner turns in half a second, frame by frame. */
    private static float spin(CircularProgress spinner) {
        // Thirty steps of 16 ms advance about 480 ms of looper time, and each step releases the
        // frames due by then. The result is the angle gained over those frames, so zero means no
        // frame moved the spinner.
        float before = spinner.getCurrentGlobalAngle();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return spinner.getCurrentGlobalAngle() - before;
    }

    @Test
    public void rowSwitchesBetweenSpinnerAndMessage() {
        // Frames then come only as the clock is moved, not at once when the looper idles.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapter<Object> adapter = new BaseRecyclerAdapter<>(activity,
                R.layout.abs_normal_loading_layout, LoadingViewHolder.class);
        // A single item is enough for the adapter to create exactly one row, which is then found
        // at adapter position 0.
        adapter.setData(Arrays.asList((Object) "more"));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Moving the clock 100 ms lets layout run, so the view holder exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        LoadingViewHolder row = (LoadingViewHolder) list.findViewHolderForAdapterPosition(0);
        View loading = row.itemView.findViewById(R.id.viewLoading);
        View message = row.itemView.findViewById(R.id.viewText);
        CircularProgress spinner = row.itemView.findViewById(R.id.loading_pb);
        // A nonzero turn shows that a freshly bound row starts with its spinner running.
        assertNotEquals(0f, spin(spinner), 0f);

        // ShadowCanvas records each arc that is drawn. Arc 0 must use an opaque light grey and arc
        // 1 the theme's primary colour, both with a 3 dp stroke. For example, at density 2.0 the
        // stroke is 6 px, within 0.01.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        spinner.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(3 * activity.getResources().getDisplayMetrics().density,
                drawn.getDrawnArc(0).paint.getStrokeWidth(), 0.01f);
        assertEquals(0xFFDDDDDD, drawn.getDrawnArc(0).paint.getColor());
        assertEquals(activity.getColor(R.color.colorPrimary), drawn.getDrawnArc(1).paint.getColor());

        row.showText();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        // Once the text is shown, frames no longer move the spinner's angle.
        assertEquals(0f, spin(spinner), 0f);

        row.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, message.getVisibility());
        assertNotEquals(0f, spin(spinner), 0f);

        // Replacing the content view detaches the list, so the spinner stops even though its row
        // was last set to loading.
        activity.setContentView(new View(activity));
        assertEquals(0f, spin(spinner), 0f);
    }
}
