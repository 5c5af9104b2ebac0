// Stand-in for the Baidu location SDK, which no registry here serves (see README.md).
package com.baidu.location.service;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK's LocationService. The app only creates it; it locates
 * nothing.
 */
public class LocationService {
    public LocationService(Context context) {
    }
}
