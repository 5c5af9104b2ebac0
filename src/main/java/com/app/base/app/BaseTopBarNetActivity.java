/*
 * Adds a loading state to the top-bar base: onCreate adds the loading layout to abs_content after
 * the content view, hides the content, then calls loadData. The loading view stays up until the
 * subclass calls showContent.
 */
package com.app.base.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.wf.R;

/**
 * 带顶部栏和加载状态的Activity基类
 * 加载中的View一直显示，直到 loadData() 调用 showContent()
 */
public abstract class BaseTopBarNetActivity extends BaseTopBarDelayActivity {

    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = findViewById(R.id.abs_content);
        loadingView = getLayoutInflater().inflate(R.layout.abs_normal_loading_layout, container, false);
        container.addView(loadingView);
        getContentView().setVisibility(View.GONE);
        //加载数据
        loadData();
    }

    //加载数据操作
    protected abstract void loadData();

    /**
     * 显示Content，隐藏loading view
     */
    protected void showContent() {
        // Changes view visibility, so it must run on the main thread even when loadData finishes
        // on another thread.
        loadingView.setVisibility(View.GONE);
        getContentView().setVisibility(View.VISIBLE);
    }
}
