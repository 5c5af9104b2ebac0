/*
 * Converts density-independent sizes to whole pixels from the display density in the given
 * context's resources.
 */
package app.gallery.ui;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels for the screen density, rounded: 5 dp at density 1.5 gives 8 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
