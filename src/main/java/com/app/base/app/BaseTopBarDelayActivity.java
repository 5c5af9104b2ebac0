/*
 * Lays out each subclass screen as a toolbar over a content container: onCreate uses
 * abs_top_bar_layout, makes the toolbar the action bar with an up arrow, and puts the view from
 * createContentView into abs_content at full size. A subclass overriding getLayoutId must keep the
 * abs_toolbar, center_title and abs_content ids.
 */
package com.app.base.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;

/**
 * 带顶部栏的Activity基类
 * 顶部栏下方的容器放 createContentView() 创建的内容
 */
public abstract class BaseTopBarDelayActivity extends BaseNormalActivity {

    private TextView topBarTitle;
    private View contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.abs_top_bar_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.abs_toolbar);
        topBarTitle = toolbar.findViewById(R.id.center_title);
        // The bar is the action bar, so options menus inflate into it; its own title stays off
        // because the centred TextView shows it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The arrow acts like the back key, so unless onBackPressed is overridden it finishes the
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs inside onCreate, so fields a subclass sets after super.onCreate are not yet set
        // when its createContentView is called.
        contentView = createContentView();
        ((ViewGroup) findViewById(R.id.abs_content)).addView(contentView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建顶部栏下方的内容
     */
    protected abstract View createContentView();

    protected View getContentView() {
        return contentView;
    }

    /**
     * Only usable after onCreate has found the title view.
     */
    protected void setTopBarTitle(String title) {
        topBarTitle.setText(title);
    }
}
