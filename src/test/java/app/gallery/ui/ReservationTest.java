/*
 * Checks the reservation tab of MainActivity: its title, the toolbar without a navigation icon,
 * its two tabs, a countdown that ticks every second and stops when the view is destroyed, and that
 * each page's refresh stops after three seconds. openTab runs the whole activity setup, taps the
 * first tab button and idles so the fragment transaction runs. refreshAndWait then stands in for a
 * user's pull on a page's SwipeRefreshLayout.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralsania.wf.R;
import com.ralsania.wf.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the reservation tab from the main screen's tab bar, as the user does. */
    private static View openTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.btn01).performClick();
        // Zero milliseconds runs the tasks already due, such as the pending fragment transaction,
        // without moving the clock.
        idle(0);
        return main.getSupportFragmentManager().findFragmentByTag("Fragment01").getView();
    }

    /**
     * Starts a refresh as the layout does when a pull ends (Robolectric draws no frames, so the
     * end of the pull's animation, which calls the listener, never comes), then checks the page's
     * listener stops the spinner after 3 s.
     */
    private static void refreshAndWait(View page) throws Exception {
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is switched on first, as the layout does at the end of a pull, so the check
        // at 2900 ms can show that the listener has not yet cleared it.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle(2900);
        assertTrue(refresh.isRefreshing());
        idle(100);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tabShowsTitleAndTabsAndCountsDownUntilViewDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        View tab = openTab(controller);
        assertEquals("预约", ((TextView) tab.findViewById(R.id.center_title)).getText().toString());
        assertNull(((Toolbar) tab.findViewById(R.id.abs_toolbar)).getNavigationIcon());
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("预约中", tabs.getTabAt(0).getText().toString());
        assertEquals("预约记录", tabs.getTabAt(1).getText().toString());

        TextView timer = tab.findViewById(R.id.txt_timer);
        // Counting down from 1799 s, 1 s later reads 29:58, and 50 s in total leaves 1749 s, which
        // reads 29 min 09 s with zero-padded seconds.
        assertEquals("29 分 59 秒", timer.getText().toString());
        idle(1000);
        assertEquals("29 分 58 秒", timer.getText().toString());
        idle(49000);
        assertEquals("29 分 09 秒", timer.getText().toString());
        // Five more seconds after destroy leave the text unchanged, so the countdown stops along
        // with the view.
        controller.pause().stop().destroy();
        idle(5000);
        assertEquals("29 分 09 秒", timer.getText().toString());
    }

    @Test
    public void pagesStopRefreshingAfterThreeSecondsAndRecordsListTenRows() throws Exception {
        View tab = openTab(Robolectric.buildActivity(MainActivity.class));
        ViewPager pager = tab.findViewById(R.id.viewPager);
        TabFragmentAdapter pages = (TabFragmentAdapter) pager.getAdapter();
        // getView is non-null only if getItem returns the fragment the pager already attached
        // rather than a new instance.
        refreshAndWait(pages.getItem(0).getView());

        ((TabLayout) tab.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // One second covers the pager's scroll to the selected page.
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        View records = pages.getItem(1).getView();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        refreshAndWait(records);
    }
}
