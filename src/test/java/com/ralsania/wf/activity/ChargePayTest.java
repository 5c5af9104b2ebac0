/*
 * Runs the charging flow end to end under Robolectric. Tapping the main screen's second navigation
 * button starts ChargeIngActivity, whose gauge arc is sampled at each pre-draw while it animates,
 * then checked again after the gauge is detached and re-attached mid-animation with frames paused.
 * The stop button's dialog either cancels, starting nothing and keeping the screen, or confirms
 * and starts PayActivity. The second test builds PayActivity on its own and checks the styled fee
 * texts and that the four payment buttons always carry exactly one selected mark.
 */
package com.ralsania.wf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsania.wf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargePayTest {

    @Test
    public void chargingGaugeAndStopDialogLeadToPay() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() has already run the activity through create, start, resume and visible, so the
        // navigation bar is laid out and clickable here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears intents started during setup, so the next poll sees only what the click starts.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.btn02).performClick();
        // Robolectric only records the intent; the test builds the charging activity from it
        // itself, which passes along any extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeIngActivity.class.getName(), open.getComponent().getClassName());

        // The gauge is drawn here at each frame the screen draws while it animates.
        ActivityController<ChargeIngActivity> controller =
                Robolectric.buildActivity(ChargeIngActivity.class, open).create().start().postCreate(null).resume();
        ChargeIngActivity charge = controller.get();
        final View gauge = charge.findViewById(R.id.chargePercentView);
        final List<Float> arcs = new ArrayList<>();
        // ArrayList.add returns true, which is the value an OnPreDrawListener must return to let
        // the draw go ahead; it is registered before visible() so the very first frame is sampled.
        gauge.getViewTreeObserver().addOnPreDrawListener(() -> arcs.add(drawnArc(gauge)));
        controller.visible();
        // With 20 samples, for example, midway is index 10 and last is index 19.
        float midway = arcs.get(arcs.size() / 2), last = arcs.get(arcs.size() - 1);
        System.out.println("Gauge arc over " + arcs.size() + " frames: " + arcs.get(0) + ", " + midway + ", " + last);
        assertEquals("充电中", ((TextView) charge.findViewById(R.id.center_title)).getText().toString());
        // A delta of 0 demands exactly zero sweep on the first frame and exactly 300 on the last.
        assertEquals(0f, arcs.get(0), 0f);
        assertTrue(midway > 0f && midway < 300f);
        assertEquals(300f, last, 0f);
        // Detached mid-animation and attached again, the gauge still fills to its whole value.
        ShadowChoreographer.setPaused(true); // frames now come only as the clock moves
        ViewGroup parent = (ViewGroup) gauge.getParent();
        parent.removeView(gauge);
        parent.addView(gauge);
        // 700 ms is 14 steps of 50 ms, part way into the animation.
        frames(700);
        midway = drawnArc(gauge);
        // Strictly between the bounds: after re-attaching, the gauge neither restarted from empty
        // nor jumped straight to full.
        assertTrue(midway > 0f && midway < 300f);
        parent.removeView(gauge);
        parent.addView(gauge);
        // 2000 ms is 40 steps, enough for the animation to reach its end value.
        frames(2000);
        assertEquals(300f, drawnArc(gauge), 0f);

        charge.findViewById(R.id.btn_stop).performClick();
        // getLatestDialog returns the most recently shown dialog, here the one the stop click
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否停止充电?\n(确认后开始支付)",
                ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.dialog_negative_btn).performClick();
        assertFalse(dialog.isShowing());
        // The last poll at the start of the test consumed the earlier intent, so null means
        // cancelling started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(charge.isFinishing());

        charge.findViewById(R.id.btn_stop).performClick();
        // Fetched again, so the assertions act on whatever dialog the second click showed.
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PayActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payShowsFeesAndKeepsOneChoice() {
        // Built without an intent, so the pile name, code and fees are whatever the activity shows
        // by default.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("支付", text(pay, R.id.center_title).toString());
        assertEquals("测试电桩", text(pay, R.id.txt_pile_name).toString());
        assertEquals("编号：0970970", text(pay, R.id.txt_pile_code).toString());
        int[] fees = {R.id.txt_charging_degree, R.id.txt_charging_fee, R.id.txt_serve_fee, R.id.txt_parking_fee};
        String[] notes = {"充电度数", "电费", "服务费", "停车费"};
        for (int i = 0; i < fees.length; i++) {
            // The cast fails with a ClassCastException if a fee text is set as plain text without
            // spans.
            Spanned fee = (Spanned) text(pay, fees[i]);
            assertEquals("12.0元\n\n" + notes[i], fee.toString());
            // In the text "12.0元", indices 0 to 4 cover the digits "12.0" and index 4 to 5 covers
            // the unit character, each with its own size and colour.
            assertStyle(fee, 0, 4, 1.3f, 0xFF0A67C6);
            assertStyle(fee, 4, 5, 0.8f, 0xFF6E6E6E);
            // Nothing after index 5 is styled, so the blank lines and the note stay plain.
            assertEquals(0, fee.getSpans(5, fee.length(), Object.class).length);
        }

        int[] buttons = {R.id.btn_alipy, R.id.btn_wechat, R.id.btn_card, R.id.btn_balance};
        assertMarks(pay, buttons, 0);
        pay.findViewById(R.id.btn_card).performClick();
        assertMarks(pay, buttons, 2);
        // Tapping the chosen button again keeps it chosen rather than clearing every mark.
        pay.findViewById(R.id.btn_card).performClick();
        assertMarks(pay, buttons, 2);
        pay.findViewById(R.id.btn_wechat).performClick();
        assertMarks(pay, buttons, 1);
        pay.findViewById(R.id.btn_alipy).performClick();
        assertMarks(pay, buttons, 0);
    }

    /**
     * Returns the CharSequence rather than a String so that callers can still read its spans.
     */
    private static CharSequence text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText();
    }

    /**
     * Expects exactly one size span over the range and reads the first colour span; the size span
     * must start at start and the colour span must end at end.
     */
    private static void assertStyle(Spanned text, int start, int end, float size, int color) {
        RelativeSizeSpan[] sizes = text.getSpans(start, end, RelativeSizeSpan.class);
        ForegroundColorSpan[] colors = text.getSpans(start, end, ForegroundColorSpan.class);
        assertEquals(1, sizes.length);
        assertEquals(size, sizes[0].getSizeChange(), 0f);
        assertEquals(color, colors[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(sizes[0]));
        assertEquals(end, text.getSpanEnd(colors[0]));
    }

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top, right,
     * bottom); the shadow gives the resource id it was loaded from.
     */
    private static void assertMarks(PayActivity pay, int[] buttons, int chosen) {
        for (int i = 0; i < buttons.length; i++) {
            TextView button = (TextView) pay.findViewById(buttons[i]);
            assertEquals(i == chosen ? R.mipmap.select_on : R.mipmap.select_off,
                    shadowOf(button.getCompoundDrawables()[2]).getCreatedFromResId());
        }
    }

    /** Moves the clock in frame-sized steps, as the animator starts at its first frame. */
    private static void frames(int ms) {
        // Rounds up to whole steps: ms = 60 gives two steps, or 100 ms.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Draws the gauge onto a fresh 100×100 bitmap; Robolectric's shadow canvas records each
     * drawArc call, and the sweep of the first is the gauge's current fill.
     */
    private static float drawnArc(View gauge) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        return shadowOf(canvas).getDrawnArc(0).sweepAngle;
    }
}
