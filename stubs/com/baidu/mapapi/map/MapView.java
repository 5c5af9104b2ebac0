// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain View that draws no map. It holds one
 * BaiduMap and records the last lifecycle call forwarded to it.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();
    private String lifecycleState = "created";

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        lifecycleState = "resumed";
    }

    public void onPause() {
        lifecycleState = "paused";
    }

    public void onDestroy() {
        lifecycleState = "destroyed";
    }

    /** One of "created", "resumed", "paused" or "destroyed". */
    public String getLifecycleState() {
        return lifecycleState;
    }
}
