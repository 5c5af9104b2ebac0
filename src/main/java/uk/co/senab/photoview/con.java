package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Turns confirmed single taps and double taps into calls on the attached prn.
 */
public class con implements GestureDetector.OnDoubleTapListener {

    private prn a;

    public con(prn attacher) {
        a(attacher);
    }

    public void a(prn attacher) {
        this.a = attacher;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;

        if (null != a) {
            ImageView imageView = a.a_7();

            if (null != a.a_10()) {
                final RectF displayRect = a.a_6();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Fractions of the display rect: left 100, width 400 and x 300 give 0.5.
                        float xResult = (x - displayRect.left) / displayRect.width();
                        float yResult = (y - displayRect.top) / displayRect.height();

                        a.a_10().a(imageView, xResult, yResult);
                        // Taps on the rect return here, so a_11 only receives taps outside it, in
                        // view coordinates.
                        return true;
                    }
                }
            }

            if (a.a_11() != null) {
                a.a_11().a(imageView, e.getX(), e.getY());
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
            float scale = a.d();
            float x = ev.getX();
            float y = ev.getY();

            // Three steps: below b() go to b(); from b() up to c() go to c(); otherwise go to
            // a_8().
            if (scale < a.b()) {
                a.a(a.b(), x, y, true);
            } else if (scale >= a.b() && scale < a.c()) {
                a.a(a.c(), x, y, true);
            } else {
                a.a(a.a_8(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        // Consumed whenever a prn is attached, even if the exception was dropped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
