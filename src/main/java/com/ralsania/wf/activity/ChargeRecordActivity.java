/*
 * Lists charging records in a vertical RecyclerView, with grey 5 dp gaps between rows. loadData
 * switches straight to the content without fetching anything. The adapter is fed ten null entries,
 * so ten rows laid out by ChargeRecordHolder appear.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.ChargeRecordHolder;
import app.gallery.ui.DensityUtil;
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
 * 充电记录列表
 */
public class ChargeRecordActivity extends BaseTopBarNetActivity {

    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_electric_record, null);
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("充电记录");
    }

    private void setupRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The background and divider share one grey, so each divider reads as a gap between rows.
        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's content never change its own size, so
        // it can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this);
        dividerDecoration.setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        dividerDecoration.setDividerHeight(DensityUtil.dp2px(this, 5f));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerItemAdapter recyclerItemAdapter = new RecyclerItemAdapter<>(this, R.layout.item_charge_record, ChargeRecordHolder.class);
        recyclerView.setAdapter(recyclerItemAdapter);
        // Arrays.asList over new String[10] gives a fixed-size list of ten nulls; the count, not
        // the content, decides how many rows are bound.
        recyclerItemAdapter.setData(Arrays.asList(new String[10]));
    }
}
