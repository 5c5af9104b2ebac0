/*
 * Builds PileListActivity and forces its RecyclerView to lay out all ten rows. It then reads each
 * row's bottom decoration from the layout manager: rows 0 to 8 must share one positive gap equal
 * to the space before the next row's top, and row 9 must have none.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsania.wf.R;
import com.ralsania.wf.activity.PileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gap ListDividerDecoration leaves between the rows of the app's vertical lists. */
@RunWith(RobolectricTestRunner.class)
public class ListDividerDecorationTest {

    @Test
    public void everyRowButTheLastHasTheGapBelow() {
        PileListActivity activity = Robolectric.buildActivity(PileListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Tall enough for all ten rows to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        // The width comes from the activity's own layout pass; only the height is forced.
        list.layout(0, 0, list.getWidth(), 100000);
        assertEquals(10, list.getChildCount());

        RecyclerView.LayoutManager layout = list.getLayoutManager();
        int gap = layout.getBottomDecorationHeight(list.getChildAt(0));
        assertTrue(gap > 0);
        for (int i = 0; i < 9; i++) {
            assertEquals(gap, layout.getBottomDecorationHeight(list.getChildAt(i)));
            // For example, a row ending at 120 with a gap of 10 means the next row starts at 130.
            assertEquals(list.getChildAt(i).getBottom() + gap, list.getChildAt(i + 1).getTop());
        }
        assertEquals(0, layout.getBottomDecorationHeight(list.getChildAt(9)));
    }
}
