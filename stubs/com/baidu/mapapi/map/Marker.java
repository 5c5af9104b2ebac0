// Stand-in for the Baidu map SDK, which no registry here serves (see README.md).
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK's Marker: an overlay with an icon that can be changed and
 * the extra info it was created with.
 */
public class Marker extends Overlay {
    private final Bundle extraInfo;
    private BitmapDescriptor icon;

    Marker(MarkerOptions options) {
        icon = options.icon;
        extraInfo = options.extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
