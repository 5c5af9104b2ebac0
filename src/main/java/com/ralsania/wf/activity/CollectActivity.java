/*
 * Lists the user's collected charging stations in a vertical RecyclerView, with grey 5 dp gaps
 * between rows. loadData shows the content at once without fetching anything. The adapter receives
 * ten null entries bound by ElectricStationHolder. Tapping any row opens the pile detail screen.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.DensityUtil;
import app.gallery.ui.ItemClickHelper;
import app.gallery.ui.ListDividerDecoration;
import app.gallery.ui.RecyclerItemAdapter;
import app.gallery.ui.ElectricStationHolder;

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

public class CollectActivity extends BaseTopBarNetActivity {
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
        setTopBarTitle("我的收藏");
    }

    private void setupRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Background and divider use the same grey, so the 5 dp dividers look like gaps between
        // the station rows.
        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter data changes.
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this);
        dividerDecoration.setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        dividerDecoration.setDividerHeight(DensityUtil.dp2px(this, 5f));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerItemAdapter recyclerItemAdapter = new RecyclerItemAdapter<>(this, R.layout.item_electric_list, ElectricStationHolder.class);
        recyclerView.setAdapter(recyclerItemAdapter);
        // Ten nulls from Arrays.asList produce ten rows; only the list's size matters here.
        recyclerItemAdapter.setData(Arrays.asList(new String[10]));
        // Every position opens the same pile detail screen; neither the position nor the item is
        // passed on.
        recyclerItemAdapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openActivity(ElectricPileDetailActivity.class);
            }
        });
    }
}
