// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer: keeps the context it is given, which
 * BitmapDescriptorFactory uses to load icons.
 */
public class SDKInitializer {
    private static Context context;

    /**
     * Stores the context only; Baidu's also loads its engine.
     */
    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
