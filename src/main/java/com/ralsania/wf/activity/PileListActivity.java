/*
 * Shows a vertical list of station rows using the shared RecyclerItemAdapter with
 * ElectricStationHolder; tapping any row opens ElectricPileDetailActivity. createContentView
 * inflates the common layout and passes it to initRecyclerView; onCreate only sets the title.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.DensityUtil;
import app.gallery.ui.ElectricStationHolder;
import app.gallery.ui.ItemClickHelper;
import app.gallery.ui.ListDividerDecoration;
import app.gallery.ui.RecyclerItemAdapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.base.app.BaseTopBarDelayActivity;
import com.ralsania.wf.R;

import java.util.Arrays;
import java.util.List;

public class PileListActivity extends BaseTopBarDelayActivity {

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.common_recyclerview, null);
        initRecyclerView(view);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTopBarTitle("电桩列表");
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // The background and the divider use the same color, so the 5dp gaps between rows look
        // like background.
        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // a full relayout when data changes.
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(this);
        dividerDecoration.setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        // 5dp is converted to pixels so the gap has the same physical height on every screen
        // density.
        dividerDecoration.setDividerHeight(DensityUtil.dp2px(this, 5f));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerItemAdapter adapter = new RecyclerItemAdapter(this, R.layout.item_electric_list,
                ElectricStationHolder.class);
        recyclerView.setAdapter(adapter);
        // Arrays.asList over new String[10] gives a fixed-size list of ten elements, all null.
        List<String> datas = Arrays.asList(new String[10]);
        adapter.setData(datas);
        adapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is ignored, so every row opens the same detail screen.
                openActivity(ElectricPileDetailActivity.class);
            }
        });
    }
}
