/*
 * Pager adapter backed by a fragment list and a matching title array, both set after construction;
 * each setter refreshes the pager.
 */
package app.gallery.ui;

import android.support.v4.app.Fragment;

import java.util.List;

public class TabFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    private CharSequence[] titles;

    public TabFragmentAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be set and hold an entry for every page index.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this for a position only when it has no fragment for that
        // position yet.
        return fragments.get(position);
    }
}
