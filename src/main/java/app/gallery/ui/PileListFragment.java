/*
 * Shows a vertical list of rows built from item_pile_list by PileListHolder, on a gray background
 * with gray gaps between rows. The layout is inflated first, then the RecyclerView inside it is
 * configured before the view is returned.
 */
package app.gallery.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.wf.R;

import java.util.Arrays;

public class PileListFragment extends BaseFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.common_recyclerview, container, false);
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#EDEDED"));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that the list's own size does not depend on adapter contents, so content
        // changes can skip relaying out the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        ListDividerDecoration divider = new ListDividerDecoration(getContext());
        divider.setDivider(new ColorDrawable(Color.parseColor("#EDEDED")));
        // The gap height is DensityUtil.dp2px of 5 for this context, filled with the same gray as
        // the background.
        divider.setDividerHeight(DensityUtil.dp2px(getContext(), 5f));

        recyclerView.addItemDecoration(divider);
        //默认动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //recyclerView的测试数据Adapter
        RecyclerItemAdapter<String> adapter = new RecyclerItemAdapter<String>(this, R.layout.item_pile_list, PileListHolder.class);
        recyclerView.setAdapter(adapter);
        // An empty array of length 10 gives ten null items, so ten rows appear.
        adapter.setData(Arrays.asList(new String[10]));
    }
}
