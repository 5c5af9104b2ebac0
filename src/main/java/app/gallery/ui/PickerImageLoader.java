/*
 * Callback that draws an image path into an ImageView at a target size; it extends Serializable,
 * so an implementation's fields must be serializable too.
 */
package app.gallery.ui;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface PickerImageLoader extends Serializable {
    /**
     * width and height are the target size: grid cell size, or screen size.
     */
    void displayImage(Activity activity, String path, ImageView imageView,int width,int height);
}
