/*
 * Checks two station-list screens through one shared helper, then the pile detail screen that a
 * row opens. checkStationList asserts the title, the row count and the first row's texts and
 * colour spans, taps the second row, and returns the intent it started. The first test builds
 * ElectricPileDetailActivity from that intent and walks its two tabs, the pager pages, how
 * ExcelStationView measures itself and passes colour and size to its drawn text, and the toolbar's
 * collect action. The second test runs the same helper on CollectActivity.
 */
package com.ralsania.wf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;
import com.ralsania.wf.view.ExcelStationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The pile list and the collect list, and the pile detail that their rows open. */
@RunWith(RobolectricTestRunner.class)
public class PileScreensTest {

    /**
     * JUnit builds a new test instance for each test, so each test reads the started activities of
     * its own application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes any parent view, so it serves both a list row and a window's decor view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Checks the title and the station rows, taps a row and returns the intent it starts. */
    private Intent checkStationList(Activity activity, String title) {
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.center_title));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter holds 10 items, but only the first laid-out row is checked; it exists
        // because setup() already laid out the list.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("合肥万达广场充电桩", text(row, R.id.txt_eletric_name));
        assertEquals("合肥望江西路198号", text(row, R.id.txt_eletric_address));
        assertEquals("2.3Km", text(row, R.id.txt_eletric_distance));
        // The quick and slow counts share one format and one colour span.
        for (int id : new int[]{R.id.txt_quick, R.id.txt_slow}) {
            Spanned counts = (Spanned) ((TextView) row.findViewById(id)).getText();
            assertEquals("空闲2个/总5个", counts.toString());
            ForegroundColorSpan[] spans = counts.getSpans(0, counts.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(0, counts.getSpanStart(spans[0]));
            // "空闲2个/" is 5 characters, so the span covers indices 0 to 5, the free count up to and
            // including the slash, and leaves the total uncoloured.
            assertEquals("空闲2个/".length(), counts.getSpanEnd(spans[0]));
        }
        assertEquals("充电费0.8元/度", text(row, R.id.txt_price_ac));
        assertEquals("停车费10元/小时", text(row, R.id.txt_stopcar_fee));
        assertEquals("服务费2元/次", text(row, R.id.txt_server_fee));

        // The second row is tapped; the returned intent lets the caller build the detail screen
        // with whatever extras the row added.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ElectricPileDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pileListOpensDetailWithPilesFeesAndCollect() {
        Intent next = checkStationList(Robolectric.buildActivity(PileListActivity.class).setup().get(), "电桩列表");
        ElectricPileDetailActivity detail = Robolectric.buildActivity(ElectricPileDetailActivity.class, next).setup().get();
        View window = detail.getWindow().getDecorView();
        assertEquals("电桩详情", text(window, R.id.center_title));
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("充电桩信息", tabs.getTabAt(0).getText().toString());
        assertEquals("电费信息", tabs.getTabAt(1).getText().toString());
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // ViewPager keeps one page on each side of the current one by default, so page 0 and page
        // 1 both exist as children here.
        RecyclerView piles = pager.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals(10, piles.getAdapter().getItemCount());
        // Each pile row is itself a TextView.
        assertEquals("充电桩", ((TextView) piles.getChildAt(0)).getText().toString());

        tabs.getTabAt(1).select();
        // Idling the main looper lets the tab selection change the pager's page before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        ExcelStationView fees = (ExcelStationView) ((ViewGroup) pager.getChildAt(1)).getChildAt(0);
        // Its layout asks for wrap_content in a ScrollView: the header (60dp) and six rows (40dp each).
        float dp = detail.getResources().getDisplayMetrics().density;
        // At density 1.5, for example, (60 + 240) × 1.5 = 450 px.
        assertEquals(Math.round((60 + 6 * 40) * dp), fees.getMeasuredHeight());
        // Offered more room by a wrap_content parent, it still takes its own height and the full width.
        fees.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight() + 1000, View.MeasureSpec.AT_MOST));
        // Under AT_MOST the width takes the whole 500 px offered, while the height stays at 300
        // dp, however large the limit is.
        assertEquals(500, fees.getMeasuredWidth());
        assertEquals(Math.round((60 + 6 * 40) * dp), fees.getMeasuredHeight());
        // Text colour and size set later reach the drawn text.
        fees.setTextColor(Color.RED);
        fees.setTextSize(30);
        final ArrayList<Paint> textPaints = new ArrayList<>();
        // The anonymous Canvas overrides only drawText(String, float, float, Paint), which records
        // each Paint without drawing; get(0) throws if no text went through that overload.
        fees.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                textPaints.add(paint);
            }
        });
        assertEquals(Color.RED, textPaints.get(0).getColor());
        assertEquals(30f, textPaints.get(0).getTextSize(), 0f);

        ArrayList<View> collect = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views whose text contains the given string, searched
        // only under the toolbar.
        window.findViewById(R.id.abs_toolbar).findViewsWithText(collect, "收藏", View.FIND_VIEWS_WITH_TEXT);
        collect.get(0).performClick();
        assertEquals("收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectListOpensDetail() {
        // The collect screen has to show the same rows and open the same detail screen as the pile
        // list.
        checkStationList(Robolectric.buildActivity(CollectActivity.class).setup().get(), "我的收藏");
    }
}
