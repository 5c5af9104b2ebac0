// Stand-in for the image picker com.lzy.imagepicker, which no registry here serves (see README.md).
package com.lzy.imagepicker;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Stand-in for the image picker's utility class, named as the app's callers name it: screen
 * size and grid cell size.
 */
public class nul {

    /** The side of a grid cell: three cells across the screen with 2dp between them. */
    public static int a(Activity activity) {
        DisplayMetrics dm = a_4(activity);
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        return (dm.widthPixels - 2 * spacing) / 3;
    }

    /** The screen's display metrics. */
    public static DisplayMetrics a_4(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
