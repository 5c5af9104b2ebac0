// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BaiduMapOptions: holds the options a MapView is created
 * with. Each setter returns this.
 */
public class BaiduMapOptions {
    private boolean compassEnabled;
    private boolean zoomControlsEnabled;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }
}
