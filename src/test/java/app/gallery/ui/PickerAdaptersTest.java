package app.gallery.ui;

import static org.junit.Assert.assertEquals;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.R;
import com.lzy.imagepicker.con;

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

    /** Records each request and shows a 100x50 bitmap in the view. */
    static class Loader implements ImageLoader2 {
        final List<String> calls = new ArrayList<>();

        @Override
        public void displayImage(Activity activity, String path, ImageView view, int width, int height) {
            calls.add(path + "@" + width + "x" + height);
            view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        }
    }

    private final Loader loader = new Loader();
    private final con picker = con.a();
    private Activity activity;
    private int cell;

    @Before
    public void setUp() {
        picker.setImageLoader(loader);
        picker.setShowCamera(true);
        picker.setMultiMode(true);
        picker.setSelectLimit(2);
        picker.b_4().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cell = com.lzy.imagepicker.nul.a(activity);
    }

    private static ImageItem image(String path) {
        ImageItem item = new ImageItem();
        item.path = path;
        return item;
    }

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderListShowsFoldersAndMovesTheCheckMark() {
        ImageFolder camera = new ImageFolder();
        camera.name = "Camera";
        camera.images = new ArrayList<>(Arrays.asList(image("/c/1.jpg"), image("/c/2.jpg")));
        camera.cover = camera.images.get(0);
        ImageFolder shots = new ImageFolder();
        shots.name = "Shots";
        shots.images = new ArrayList<>(Arrays.asList(image("/s/1.jpg")));
        shots.cover = shots.images.get(0);

        ListView list = new ListView(activity);
        FolderAdapter adapter = new FolderAdapter(activity, new ArrayList<>(Arrays.asList(camera, shots)));
        list.setAdapter(adapter);
        show(list);
        View row1 = list.getChildAt(1);
        assertEquals("Shots", ((TextView) row1.findViewById(R.id.tv_folder_name)).getText().toString());
        assertEquals(activity.getString(R.string.folder_image_count, 1),
                ((TextView) row1.findViewById(R.id.tv_image_count)).getText().toString());
        assertEquals(Arrays.asList("/c/1.jpg@" + cell + "x" + cell, "/s/1.jpg@" + cell + "x" + cell),
                loader.calls.subList(0, 2));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_folder_check).getVisibility());
        assertEquals(View.INVISIBLE, row1.findViewById(R.id.iv_folder_check).getVisibility());

        adapter.setSelectedIndex(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.iv_folder_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_folder_check).getVisibility());

        adapter.setFolders(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        adapter.setFolders(new ArrayList<>(Arrays.asList(shots)));
        adapter.setFolders(new ArrayList<ImageFolder>());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void imageGridHasCameraCellAndSelectsUpToTheLimit() {
        ArrayList<ImageItem> images = new ArrayList<>(
                Arrays.asList(image("/a.jpg"), image("/b.jpg"), image("/c.jpg")));
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        ImageGridAdapter adapter = new ImageGridAdapter(activity, images);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnImageItemClickListener(new ImageGridAdapter.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(View view, ImageItem item, int position) {
                clicks.add(item.path + "#" + position);
            }
        });
        grid.setAdapter(adapter);
        show(grid);
        assertEquals(4, grid.getChildCount());
        assertEquals("/a.jpg@" + cell + "x" + cell, loader.calls.get(0));

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1001, camera.requestCode);

        grid.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        assertEquals(Arrays.asList("/b.jpg#2"), clicks);

        View a = grid.getChildAt(1).findViewById(R.id.cb_check);
        View b = grid.getChildAt(2).findViewById(R.id.cb_check);
        View c = grid.getChildAt(3).findViewById(R.id.cb_check);
        a.performClick();
        b.performClick();
        c.performClick();
        assertEquals(Arrays.asList(images.get(0), images.get(1)), picker.b_4());
        assertTrue(!((android.widget.CheckBox) c).isChecked());
        assertEquals(activity.getString(R.string.select_limit, 2), ShadowToast.getTextOfLatestToast());
        a.performClick();
        assertEquals(Arrays.asList(images.get(1)), picker.b_4());

        picker.setMultiMode(false);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.cb_check).getVisibility());
    }

    @Test
    public void photoPagerLoadsAtScreenSizeAndPassesTaps() {
        ArrayList<ImageItem> images = new ArrayList<>(Arrays.asList(image("/a.jpg"), image("/b.jpg")));
        ViewPager pager = new ViewPager(activity);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(activity, images);
        final List<float[]> taps = new ArrayList<>();
        adapter.setTapListener(new PhotoPagerAdapter.PhotoTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                taps.add(new float[] {x, y});
            }
        });
        pager.setAdapter(adapter);
        show(pager);
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(Arrays.asList("/a.jpg@" + w + "x" + h, "/b.jpg@" + w + "x" + h), loader.calls);

        View page = pager.getChildAt(0);
        assertTrue(page instanceof uk.co.senab.photoview.PhotoView);
        float x = page.getWidth() / 2f, y = page.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, taps.size());
        assertEquals(0.5f, taps.get(0)[0], 0.01f);
        assertEquals(0.5f, taps.get(0)[1], 0.01f);
    }
}
