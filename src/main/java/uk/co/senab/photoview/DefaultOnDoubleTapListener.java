/*
 * Handles GestureDetector tap callbacks by reading all state from the attacher on each event. A
 * confirmed single tap becomes a photo tap with fractional coordinates or a view tap with raw
 * ones; a double tap steps the zoom through the attacher's medium, maximum and minimum scales.
 * With no attacher set, both tap callbacks do nothing and return false.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Turns confirmed single taps and double taps into calls on the attached PhotoViewAttacher.
 * The build compiles this class over PhotoView's own class of the same name, so every
 * PhotoViewAttacher uses it.
 */
public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    /**
     * Replaceable through setPhotoViewAttacher; null turns both tap callbacks into no-ops.
     */
    private PhotoViewAttacher photoViewAttacher;

    public DefaultOnDoubleTapListener(PhotoViewAttacher attacher) {
        setPhotoViewAttacher(attacher);
    }

    public void setPhotoViewAttacher(PhotoViewAttacher attacher) {
        this.photoViewAttacher = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Stays false, so a single tap reports handled only on the early return for a tap on the
        // photo.
        boolean handled = false;

        if (null != photoViewAttacher) {
            ImageView imageView = photoViewAttacher.getImageView();

            if (null != photoViewAttacher.getOnPhotoTapListener()) {
                // May be null, and then the photo-tap branch is skipped while the view-tap
                // listener still fires.
                final RectF displayRect = photoViewAttacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Fractions of the display rect: left 100, width 400 and x 300 give 0.5.
                        float xResult = (x - displayRect.left) / displayRect.width();
                        float yResult = (y - displayRect.top) / displayRect.height();

                        photoViewAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        // Taps on the rect return here, so the view-tap listener only receives taps outside it, in
                        // view coordinates.
                        return true;
                    }
                }
            }

            // Reached when there is no photo-tap listener, no display rect, or the tap fell
            // outside the rect; x and y are view pixels.
            if (photoViewAttacher.getOnViewTapListener() != null) {
                photoViewAttacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }

        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {

        if (photoViewAttacher == null) {
            return false;
        }

        try {
            // The zoom animation ends within float error of its target (2.9999998 for 3), so the
            // scale is rounded before it is compared with the levels.
            float scale = Math.round(photoViewAttacher.getScale() * 1000) / 1000f;
            float x = ev.getX();
            float y = ev.getY();

            // Three steps: below medium go to medium; from medium up to maximum go to maximum;
            // otherwise go to minimum.
            if (scale < photoViewAttacher.getMediumScale()) {
                // With minimum 1, medium 1.75 and maximum 3: a scale of 1 goes to 1.75, 1.75 goes
                // to 3, and 3 goes back to 1, each animated around the tap point.
                photoViewAttacher.setScale(photoViewAttacher.getMediumScale(), x, y, true);
            } else if (scale >= photoViewAttacher.getMediumScale() && scale < photoViewAttacher.getMaximumScale()) {
                photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y, true);
            } else {
                photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        // Consumed whenever an attacher is set, even if the exception was dropped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Returns false so the down, move and up events inside the double tap are not consumed
        // here; the zoom happens once, in onDoubleTap.
        return false;
    }
}
