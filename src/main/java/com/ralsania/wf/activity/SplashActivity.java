/*
 * Full-screen splash that waits one second, then opens SiginInActivity and finishes itself.
 * onDestroy drops the pending message so the jump cannot happen after the splash is gone.
 */
package com.ralsania.wf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.app.base.app.BaseNormalActivity;
import com.ralsania.wf.R;

public class SplashActivity extends BaseNormalActivity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme and the fullscreen flag come before super.onCreate, because a theme must be
        // applied before any views are created.
        setTheme(R.style.AppTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                openActivity(SiginInActivity.class);
                finish();
            }
        };
        // Sends message what=0 after 1 * 1000 ms; handleMessage ignores the message's contents.
        handler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(handler != null) {
            // Removing pending what=0 messages stops the delayed jump to sign-in if the splash is
            // destroyed within that second.
            handler.removeMessages(0);
        }
    }
}
