/*
 * Shows a charging pile's details as two swipeable tabs, pile information and fee information,
 * each backed by its own fragment, plus a collect action in the options menu. loadData shows the
 * content immediately.
 */
package com.ralsania.wf.activity;

import app.gallery.ui.TabFragmentAdapter;
import app.gallery.ui.PileElectricFeeFragment;
import app.gallery.ui.PileListFragment;
import app.gallery.ui.ToastHelper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.app.base.app.BaseTopBarNetActivity;
import com.ralsania.wf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 电桩详情
 */
public class ElectricPileDetailActivity extends BaseTopBarNetActivity {

    @Override
    protected void loadData() {
        showContent();
    }

    @Override
    protected View createContentView() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_electric_pile, null);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        // setupWithViewPager later removes these tabs and rebuilds them from the adapter's page
        // titles.
        tabLayout.addTab(tabLayout.newTab().setText("充电桩信息"));
        tabLayout.addTab(tabLayout.newTab().setText("电费信息"));
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.setTitles(new String[]{"充电桩信息", "电费信息"});

        // The order must match the titles array: index 0 is the pile list and index 1 the fee
        // page.
        List<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(new PileListFragment());
        fragmentList.add(new PileElectricFeeFragment());
        adapter.setFragments(fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pile_detail_collect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any menu item, whatever its id, shows the same toast and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ToastHelper.showToast(this, "收藏");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarTitle("电桩详情");
    }
}
