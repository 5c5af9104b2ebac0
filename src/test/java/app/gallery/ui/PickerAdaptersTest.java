/*
 * Exercises the picker's folder, grid and pager adapters inside a real activity, using the
 * ImagePicker instance from getInstance. setUp installs an image loader that records each request
 * as "path@widthxheight" in loads and fills the view with a 100x50 bitmap, so tests can check
 * which images were requested and at what size. Because selected images persist in that instance,
 * setUp clears them and re-applies the camera cell, multi-select and a limit of two before every
 * test. show puts a view on screen and idles the looper, so adapter rows exist before children are
 * read.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picker's adapters in a real activity, set up as a caller of the picker sets them up. */
@RunWith(RobolectricTestRunner.class)
public class PickerAdaptersTest {

    /**
     * Every loader call, in call order, as "path@widthxheight".
     */
    private final List<String> loads = new ArrayList<>();
    private final ImagePicker picker = ImagePicker.getInstance();
    private Activity activity;
    private String cell;

    @Before
    public void setUp() {
        picker.setImageLoader((activity, path, view, width, height) -> {
            loads.add(path + "@" + width + "x" + height);
            view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        });
        picker.setShowCamera(true);
        picker.setMultiMode(true);
        picker.setSelectLimit(2);
        picker.getSelectedImages().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Folder covers and grid thumbnails load as squares of this side; for example, a side of
        // 240 gives the suffix "@240x240".
        int side = Utils.getImageItemWidth(activity);
        cell = "@" + side + "x" + side;
    }

    private static ArrayList<ImageItem> images(String... paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(new ImageItem());
            items.get(items.size() - 1).path = path;
        }
        return items;
    }

    private static ImageFolder folder(String name, String... paths) {
        ImageFolder folder = new ImageFolder();
        folder.name = name;
        folder.images = images(paths);
        // The first image is the cover, which is why the folder list loads "/c/1.jpg" for Camera.
        folder.cover = folder.images.get(0);
        return folder;
    }

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void folderListShowsFoldersAndMovesTheCheckMark() {
        ListView list = new ListView(activity);
        FolderAdapter adapter = new FolderAdapter(activity, new ArrayList<>(Arrays.asList(
                folder("Camera", "/c/1.jpg", "/c/2.jpg"), folder("Shots", "/s/1.jpg"))));
        list.setAdapter(adapter);
        show(list);
        View row1 = list.getChildAt(1);
        assertEquals("Shots", ((TextView) row1.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(activity.getString(R.string.folder_image_count, 1),
                ((TextView) row1.findViewById(R.id.tv_image_count)).getText().toString());
        assertEquals(Arrays.asList("/c/1.jpg" + cell, "/s/1.jpg" + cell), loads.subList(0, 2));
        // Row 0 starts checked. setSelectedIndex then moves the single check mark to row 1.
        assertEquals(View.VISIBLE, visibility(list.getChildAt(0), R.id.iv_folder_check));
        assertEquals(View.INVISIBLE, visibility(row1, R.id.iv_folder_check));

        adapter.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, visibility(list.getChildAt(0), R.id.iv_folder_check));
        assertEquals(View.VISIBLE, visibility(list.getChildAt(1), R.id.iv_folder_check));

        // A null folder list leaves the list empty rather than failing.
        adapter.setFolders(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void imageGridHasCameraCellAndSelectsUpToTheLimit() {
        ArrayList<ImageItem> images = images("/a.jpg", "/b.jpg", "/c.jpg");
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        ImageGridAdapter adapter = new ImageGridAdapter(activity, images);
        List<String> clicks = new ArrayList<>();
        adapter.setOnImageItemClickListener((view, item, position) -> clicks.add(item.path + "#" + position));
        grid.setAdapter(adapter);
        show(grid);
        assertEquals("/a.jpg" + cell, loads.get(0));

        // With the camera cell shown, grid child 0 is the camera and starts an image-capture
        // intent with request code 1001. Images shift by one, so child 2 is "/b.jpg" and its click
        // reports position 2.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1001, camera.requestCode);

        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        assertEquals(Arrays.asList("/b.jpg#2"), clicks);

        View a = grid.getChildAt(1).findViewById(R.id.cb_check);
        View c = grid.getChildAt(3).findViewById(R.id.cb_check);
        // Checking a then b reaches the limit of two, so c's click is refused: its box is cleared
        // again and the limit toast appears. Unchecking a afterwards leaves only b selected.
        a.performClick();
        grid.getChildAt(2).findViewById(R.id.cb_check).performClick();
        c.performClick();
        assertEquals(images.subList(0, 2), picker.getSelectedImages());
        assertFalse(((CheckBox) c).isChecked());
        assertEquals(activity.getString(R.string.select_limit, 2), ShadowToast.getTextOfLatestToast());
        a.performClick();
        assertEquals(images.subList(1, 2), picker.getSelectedImages());

        // After rebinding in single mode, the grid cells hide their checkboxes.
        picker.setMultiMode(false);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(grid.getChildAt(1), R.id.cb_check));
    }

    @Test
    public void photoPagerLoadsAtScreenSizeAndPassesTaps() {
        ViewPager pager = new ViewPager(activity);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(activity, images("/a.jpg", "/b.jpg"));
        List<Float> taps = new ArrayList<>();
        adapter.setTapListener((view, x, y) -> taps.addAll(Arrays.asList(x, y)));
        pager.setAdapter(adapter);
        show(pager);
        String screen = "@" + activity.getResources().getDisplayMetrics().widthPixels
                + "x" + activity.getResources().getDisplayMetrics().heightPixels;
        // Pages load at the full screen size in pixels. Both pages are requested because a
        // ViewPager also builds the neighbouring page by default.
        assertEquals(Arrays.asList("/a.jpg" + screen, "/b.jpg" + screen), loads);

        View page = pager.getChildAt(0);
        assertTrue(page instanceof uk.co.senab.photoview.PhotoView);
        // A tap at the centre should reach the listener as 0.5, 0.5, the tap point as fractions of
        // the view's size.
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is confirmed only after the double-tap timeout, so the clock moves a full
        // second before the taps are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, taps.size());
        assertEquals(0.5f, taps.get(0), 0.01f);
        assertEquals(0.5f, taps.get(1), 0.01f);
    }
}
