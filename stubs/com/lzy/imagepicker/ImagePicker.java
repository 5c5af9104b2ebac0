// Stand-in for the image picker com.lzy.imagepicker, which no registry here serves (see README.md).
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.gallery.ui.ImageItem;
import app.gallery.ui.PickerImageLoader;

/**
 * Stand-in for the image picker's ImagePicker singleton: the picker's settings, the images
 * selected so far, and the camera shortcut.
 */
public class ImagePicker {
    private static ImagePicker instance;

    private PickerImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /** The one picker instance. */
    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** Whether the grid starts with a camera cell. */
    public boolean isShowCamera() {
        return showCamera;
    }

    /** Whether more than one image can be selected. */
    public boolean isMultiMode() {
        return multiMode;
    }

    /** How many images can be selected at most. */
    public int getSelectLimit() {
        return selectLimit;
    }

    /** The selected images. */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Adds the item to the selection, or removes it when isAdd is false. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            // Unlike the library, this stub notifies no selection listeners here.
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    /** Starts the camera for a result with the given request code. */
    public void takePicture(Activity activity, int requestCode) {
        // This stub passes no EXTRA_OUTPUT file, unlike the library, which creates one for the
        // photo and passes it to the camera.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The image loader set with setImageLoader. */
    public PickerImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
