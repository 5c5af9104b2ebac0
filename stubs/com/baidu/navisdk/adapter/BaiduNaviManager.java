// Stand-in for the Baidu navigation SDK, which no registry here serves (see README.md).
package com.baidu.navisdk.adapter;

import android.app.Activity;

/**
 * Stand-in for the Baidu navigation SDK's BaiduNaviManager. The engine starts only after its
 * key passes a licence check against Baidu's key server. No key server is reachable here, so
 * init always reports a failed check and a failed start.
 */
public class BaiduNaviManager {
    private static BaiduNaviManager instance;

    public static BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    /**
     * Calls back on the calling thread: initStart, then onAuthResult with a non-zero status,
     * then initFailed.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     NaviInitListener listener, NavEventListener eventListener) {
        listener.initStart();
        listener.onAuthResult(1, "no key server is reachable here, so the key cannot be checked");
        listener.initFailed();
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    /** Receives navigation events. The app passes none. */
    public interface NavEventListener {
    }
}
