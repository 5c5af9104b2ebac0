/*
 * Supplies one zoomable PhotoView page per image for a ViewPager, loading each image at screen
 * size through the picker's image loader. instantiateItem creates a page on demand and destroyItem
 * removes it, with the page view itself serving as the key object. Taps on a photo are forwarded
 * to an optional listener along with the tap coordinates.
 */
package app.gallery.ui;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.Utils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    private Activity activity;
    private ImagePicker imagePicker;

    /**
     * Screen size is captured once at construction and used as the load size for every page.
     */
    private int screenWidth;
    private int screenHeight;
    public PhotoTapListener tapListener;

    public void setTapListener(PhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public PhotoPagerAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        // The caller's list replaces the initial empty one and is used directly, so its size and
        // order define the pages.
        this.items = images;

        DisplayMetrics dm = Utils.getScreenMetrics(activity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imagePicker = ImagePicker.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        ImageItem item = items.get(position);
        imagePicker.getImageLoader().displayImage(activity, item.path, photoView, screenWidth, screenHeight);

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is looked up at tap time, so one set after a page was built still
                // receives taps.
                if (tapListener != null) tapListener.onTap(view,x,y);
            }
        });
        container.addView(photoView);
        return photoView;
    }

    public interface PhotoTapListener {
        void onTap(View view, float x, float y);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the ViewPager discard and rebuild every page on notifyDataSetChanged, so changes
        // to the list show up.
        return POSITION_NONE;
    }

}
