/*
 * Covers the screens opened from the me tab: deposit, the two record lists, card binding and
 * about. title reads the shared title view, idle moves the looper clock for animations and delayed
 * jobs, and rightDrawable returns the resource id behind a text view's right compound drawable.
 * The payment options show their selected state through that id.
 */
package com.ralsania.wf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralsania.wf.R;
import com.ralsania.wf.view.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The account screens opened from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.center_title)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int rightDrawable(TextView view) {
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
        return shadowOf(view.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void depositSelectsOneAmountAndOnePayment() {
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        assertEquals("充值", title(activity));
        GridView grid = activity.findViewById(R.id.gridview);
        String amounts = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            amounts += cell.getText() + " ";
            // Only the first amount starts selected, with green text on the checked shape. Every
            // other cell is grey on the normal shape.
            assertEquals(Color.parseColor(i == 0 ? "#32AE3A" : "#B5B5B5"), cell.getCurrentTextColor());
            assertEquals(i == 0 ? R.drawable.shape_deposit_checked : R.drawable.shape_deposit_normal,
                    shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        assertEquals("20元 30元 50元 100元 200元 500元 ", amounts);
        // Selecting position 3, the 100元 cell, must move the highlight there and clear it from
        // cell 0. idle lets the grid rebind first.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle(10);
        assertEquals(Color.parseColor("#32AE3A"), ((TextView) grid.getChildAt(3)).getCurrentTextColor());
        assertEquals(Color.parseColor("#B5B5B5"), ((TextView) grid.getChildAt(0)).getCurrentTextColor());

        TextView alipay = activity.findViewById(R.id.btn_alipy);
        TextView wechat = activity.findViewById(R.id.btn_wechat);
        // The two payment options are exclusive: selecting one switches the other's icon to off.
        wechat.performClick();
        assertEquals(R.mipmap.select_on, rightDrawable(wechat));
        assertEquals(R.mipmap.select_off, rightDrawable(alipay));
        alipay.performClick();
        assertEquals(R.mipmap.select_on, rightDrawable(alipay));
        assertEquals(R.mipmap.select_off, rightDrawable(wechat));
    }

    @Test
    public void recordScreensListTenRows() {
        Class<?>[] screens = {DepositRecordActivity.class, ChargeRecordActivity.class};
        String[] titles = {"充值记录", "充电记录"};
        for (int i = 0; i < 2; i++) {
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertEquals(titles[i], title(activity));
            // Once loaded, the loading view is hidden and the list shows 10 rows. A child count
            // above zero shows that rows were actually laid out.
            assertFalse(activity.findViewById(R.id.viewLoading).isShown());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertTrue(list.isShown());
            assertEquals(10, list.getAdapter().getItemCount());
            assertTrue(list.getChildCount() > 0);
        }
    }

    @Test
    public void bindingWalksTheStepsToTheBoundCard() {
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        assertEquals("会员卡", title(activity));
        View add = activity.findViewById(R.id.btn_add_card);
        assertTrue(add.isShown());

        // Each step slides in, and 600 ms lets the animation end. A translationX of 0 means that
        // step's container is in place. Back returns to the previous step instead of finishing.
        add.performClick();
        idle(600);
        assertEquals("绑定会员卡", title(activity));
        View next = activity.findViewById(R.id.btn_next);
        assertEquals(0f, ((View) next.getParent()).getTranslationX(), 0);
        activity.onBackPressed();
        idle(600);
        assertEquals(0f, ((View) add.getParent()).getTranslationX(), 0);
        assertFalse(activity.isFinishing());

        add.performClick();
        idle(600);
        next.performClick();
        idle(600);
        View submit = activity.findViewById(R.id.btn_submit);
        assertEquals(0f, ((View) submit.getParent()).getTranslationX(), 0);
        activity.onBackPressed();
        idle(600);
        assertEquals(0f, ((View) next.getParent()).getTranslationX(), 0);
        next.performClick();
        idle(600);

        // Submitting shows a dialog that closes within 3.6 s, after which the screen returns to
        // the card page showing the bound card.
        submit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(3600);
        assertFalse(dialog.isShowing());
        assertEquals("会员卡", title(activity));
        CardView card = activity.findViewById(R.id.cardView);
        assertTrue(card.isShown());
        final StringBuilder texts = new StringBuilder();
        final ArrayList<Bitmap> logos = new ArrayList<>();
        // This canvas records the text and bitmaps drawn instead of pixels; 564x200 is the size
        // the card is drawn at.
        card.draw(new Canvas(Bitmap.createBitmap(564, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                logos.add(bitmap);
            }
        });
        assertTrue(texts.toString().contains("余额"));
        // Each logo is scaled to the size it is drawn at: a fraction of the card.
        assertEquals(564 / 3.875f, logos.get(0).getWidth(), 1);
        // For example, the first logo is about 564/3.875 ≈ 145.5 by 200/1.742 ≈ 114.8, and the
        // second about 134.6 by 34.5, each within 1 px.
        assertEquals(200 / 1.742f, logos.get(0).getHeight(), 1);
        assertEquals(564 / 4.189f, logos.get(1).getWidth(), 1);
        assertEquals(200 / 5.789f, logos.get(1).getHeight(), 1);
        // With the card bound, back closes the screen instead of stepping back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh screen is on its first step, so back finishes it at once.
        BindingActivity other = Robolectric.buildActivity(BindingActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutShowsStaticPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", title(activity));
        assertTrue(activity.findViewById(R.id.abs_content).isShown());
    }
}
