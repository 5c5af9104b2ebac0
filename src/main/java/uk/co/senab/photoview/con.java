package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Turns confirmed single taps and double taps into calls on the attached PhotoViewAttacher.
 */
public class con implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher a;

    public con(PhotoViewAttacher attacher) {
        a(attacher);
    }

    public void a(PhotoViewAttacher attacher) {
        this.a = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;

        if (null != a) {
            ImageView imageView = a.getImageView();

            if (null != a.getOnPhotoTapListener()) {
                final RectF displayRect = a.getDisplayRect();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Fractions of the display rect: left 100, width 400 and x 300 give 0.5.
                        float xResult = (x - displayRect.left) / displayRect.width();
                        float yResult = (y - displayRect.top) / displayRect.height();

                        a.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        // Taps on the rect return here, so the view-tap listener only receives taps outside it, in
                        // view coordinates.
                        return true;
                    }
                }
            }

            if (a.getOnViewTapListener() != null) {
                a.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }

        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {

        if (a == null) {
            return false;
        }

        try {
            // The zoom animation ends within float error of its target (2.9999998 for 3), so the
            // scale is rounded before it is compared with the levels.
            float scale = Math.round(a.getScale() * 1000) / 1000f;
            float x = ev.getX();
            float y = ev.getY();

            // Three steps: below medium go to medium; from medium up to maximum go to maximum;
            // otherwise go to minimum.
            if (scale < a.getMediumScale()) {
                a.setScale(a.getMediumScale(), x, y, true);
            } else if (scale >= a.getMediumScale() && scale < a.getMaximumScale()) {
                a.setScale(a.getMaximumScale(), x, y, true);
            } else {
                a.setScale(a.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        // Consumed whenever an attacher is set, even if the exception was dropped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
