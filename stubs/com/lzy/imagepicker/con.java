// Stand-in for the image picker com.lzy.imagepicker, which no registry here serves (see README.md).
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.gallery.ui.ImageItem;
import app.gallery.ui.ImageLoader2;

/**
 * Stand-in for the image picker's ImagePicker singleton, named as the app's callers name it:
 * the picker's settings, the images selected so far, and the camera shortcut.
 */
public class con {
    private static con instance;

    private ImageLoader2 imageLoader;
    private boolean showCamera = true;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /** The one picker instance. */
    public static con a() {
        if (instance == null) {
            instance = new con();
        }
        return instance;
    }

    /** Whether the grid starts with a camera cell. */
    public boolean c() {
        return showCamera;
    }

    /** Whether more than one image can be selected. */
    public boolean a_4() {
        return multiMode;
    }

    /** How many images can be selected at most. */
    public int a_6() {
        return selectLimit;
    }

    /** The selected images. */
    public ArrayList<ImageItem> b_4() {
        return selectedImages;
    }

    /** Adds the item to the selection, or removes it when isAdd is false. */
    public void a(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    /** Starts the camera for a result with the given request code. */
    public void a(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The image loader set with setImageLoader. */
    public ImageLoader2 a_8() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader2 imageLoader) {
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
