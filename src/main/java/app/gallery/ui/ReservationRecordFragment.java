/*
 * Shows the reservation history as a pull-to-refresh vertical list of ten rows built from
 * item_reservation_record by ReservationRecordHolder. createContentView inflates the layout, then
 * configures the refresh layout and the RecyclerView inside it before returning the view. loadData
 * shows the content at once without fetching anything.
 */
package app.gallery.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.wf.R;

import java.util.Arrays;

public class ReservationRecordFragment extends StatusFragment {

    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView(ViewGroup container) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_reservation_record, container,false);
        setupRefreshLayout(view);
        setupRecyclerView(view);
        return view;
    }

    private void setupRefreshLayout(View view) {
        final SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A refresh loads nothing; it only hides the spinner after 3000 ms.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // new Handler() binds to the calling thread's looper, the UI thread for onRefresh,
                // so setRefreshing runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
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
        // The gap height is DensityUtil.dp2px of 5 for this context, filled with the background
        // gray so rows appear separated by space.
        divider.setDividerHeight(DensityUtil.dp2px(getContext(), 5f));

        recyclerView.addItemDecoration(divider);
        //默认动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //recyclerView的测试数据Adapter
        RecyclerItemAdapter<String> adapter = new RecyclerItemAdapter<String>(this, R.layout.item_reservation_record, ReservationRecordHolder.class);
        recyclerView.setAdapter(adapter);
        // An empty array of length 10 gives ten null items, so ten rows appear.
        adapter.setData(Arrays.asList(new String[10]));
    }
}
