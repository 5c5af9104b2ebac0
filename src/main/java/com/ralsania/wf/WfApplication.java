/*
 * Runs once per process, before any activity is created, initializing the Baidu map SDK, the HTTP
 * log tag and the location helper, and enabling logging.
 */
package com.ralsania.wf;

import app.gallery.ui.HttpManager;
import app.gallery.ui.LocationHelper;
import app.gallery.ui.LogController;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class WfApplication extends Application {

    public static final String TAG = "com.ralsania.wf";

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        HttpManager.getInstance().setLogTag(TAG);
        LocationHelper.getInstance().init(this);
        LogController.setEnabled(true);
    }
}
