// Stand-in for the image picker com.lzy.imagepicker, which no registry here serves (see README.md).
package com.lzy.imagepicker;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Stand-in for the image picker's utility class: screen size and grid cell size.
 */
public class Utils {

    /** The side of a grid cell: three cells across the screen with 2dp between them. */
    public static int getImageItemWidth(Activity activity) {
        DisplayMetrics dm = getScreenMetrics(activity);
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        return (dm.widthPixels - 2 * spacing) / 3;
    }

    /** The screen's display metrics. */
    public static DisplayMetrics getScreenMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
