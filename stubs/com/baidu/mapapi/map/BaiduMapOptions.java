// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BaiduMapOptions: the map draws nothing, so the options change
 * nothing. Each setter returns this.
 */
public class BaiduMapOptions {

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
