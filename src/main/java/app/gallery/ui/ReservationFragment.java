/*
 * Builds the reservation screen: a toolbar with a centered title and a two-tab pager whose pages
 * are the in-progress and record fragments. TabFragmentAdapter pairs tab titles and pages by
 * index, and the TabLayout is linked to the pager last.
 */
package app.gallery.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;

import java.util.ArrayList;
import java.util.List;

public class ReservationFragment extends BaseFragment {

    public static ReservationFragment newInstance() {
        return new ReservationFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_reservation, container, false);
        setupToolbar(view);

        TabLayout tabLayout= view.findViewById(R.id.tabLayout);

        // setupWithViewPager later clears these and recreates the tabs from the adapter's page
        // titles.
        tabLayout.addTab(tabLayout.newTab().setText("预约中"));
        tabLayout.addTab(tabLayout.newTab().setText("预约记录"));

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Using the child fragment manager ties the pages to this fragment's lifecycle rather than
        // the activity's.
        TabFragmentAdapter tabAdapter = new TabFragmentAdapter(getChildFragmentManager());
        // Titles and the fragments added below must stay in the same order, because index i pairs
        // a title with a page.
        tabAdapter.setTitles(new String[]{"预约中","预约记录"});
        List<Fragment> fragments = new ArrayList<>(2);

        fragments.add(new ReservationIngFragment());
        fragments.add(new ReservationRecordFragment());

        tabAdapter.setFragments(fragments);
        viewPager.setAdapter(tabAdapter);
        // 这句就是添加Tab标签
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.abs_toolbar);
        TextView centerTitle = view.findViewById(R.id.center_title);
        centerTitle.setText("预约");

        // Clears the navigation icon so the toolbar shows none.
        toolbar.setNavigationIcon(null);
    }
}
