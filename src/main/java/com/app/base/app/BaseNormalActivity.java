/*
 * Base for every activity here: onCreate sets the content from getLayoutId right after
 * super.onCreate, so subclass code that follows can find its views, and openActivity starts
 * another activity with an explicit Intent.
 */
package com.app.base.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类
 * 以 getLayoutId() 的布局为内容
 */
public abstract class BaseNormalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
