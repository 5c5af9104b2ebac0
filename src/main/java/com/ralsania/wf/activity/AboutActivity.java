/*
 * Shows a static about screen: its layout is inflated with no parent as the content view, and
 * onCreate sets the top bar title.
 */
package com.ralsania.wf.activity;

import android.os.Bundle;
import android.view.View;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

public class AboutActivity extends BaseTopBarDelayActivity {

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_about, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("关于");
    }
}
