/*
 * Lists top-up records in a vertical RecyclerView, with grey 5 dp gaps between rows. loadData
 * shows the content straight away without a request. The adapter gets ten null entries, so ten
 * rows laid out by DepositRecordHolder appear.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.DensityUtil;
import app.gallery.ui.DepositRecordHolder;
import app.gallery.ui.ListDividerDecoration;
import app.gallery.ui.RecyclerItemAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.base.app.BaseTopBarNetActivity;
import com.ralsania.wf.R;

import java.util.Arrays;

/**
 * 充值记录列表
 */
public class DepositRecordActivity extends BaseTopBarNetActivity {

    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.common_recyclerview, null);
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("充值记录");
    }

    private void setupRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The same grey as the divider, so the 5 dp dividers appear as gaps rather than lines.
        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Lets RecyclerView skip measuring itself again when the adapter's items change.
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this);
        dividerDecoration.setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        dividerDecoration.setDividerHeight(DensityUtil.dp2px(this, 5f));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerItemAdapter recyclerItemAdapter = new RecyclerItemAdapter<>(this, R.layout.item_deposit_record, DepositRecordHolder.class);
        recyclerView.setAdapter(recyclerItemAdapter);
        // Arrays.asList wraps a new String[10] as a fixed-size list of ten nulls; its size alone
        // decides that ten rows are bound.
        recyclerItemAdapter.setData(Arrays.asList(new String[10]));
    }
}
