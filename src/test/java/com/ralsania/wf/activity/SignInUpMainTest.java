/*
 * Covers the sign-in, sign-up and main screens. The helpers read the next started activity and the
 * title, send raw touch events, and click then idle the looper. Sign-in checks that sign-up opens
 * without finishing sign-in, that only a tap near the right edge toggles password visibility, and
 * that submitting opens the main screen and finishes sign-in. Sign-up checks that only a tap
 * inside the protocol link shows a toast. The main-screen test counts the toasts shown at start-up
 * and checks that the tabs hide and reuse their fragments, while the charging button starts an
 * activity instead.
 */
package com.ralsania.wf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsania.wf.R;
import com.ralsania.wf.view.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInUpMainTest {

    /**
     * Consumes the next started intent; it throws a NullPointerException if nothing was started
     * since the last poll.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.center_title)).getText().toString();
    }

    /**
     * Sends the down and up events straight to the view rather than calling performClick, so its
     * touch handling (the password toggle area, or a link's movement method) sees the coordinates.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so the fragment transactions posted by the click run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInOpensMainOrSignUpAndTogglesPassword() {
        SiginInActivity signIn = Robolectric.buildActivity(SiginInActivity.class).setup().get();
        assertEquals("登录", title(signIn));

        signIn.findViewById(R.id.btn_sigin_up).performClick();
        assertEquals(SiginUpActivity.class.getName(), next());
        // Sign-up is opened on top of sign-in, which keeps running.
        assertFalse(signIn.isFinishing());

        PasswordView password = signIn.findViewById(R.id.edit_passwd);
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        int visible = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        assertEquals(masked, password.getInputType());
        // x = 1 is at the left edge, so this tap leaves the input masked; taps at width - 1 toggle
        // the input between masked and visible and back.
        tap(password, 1, password.getHeight() / 2f);
        assertEquals(masked, password.getInputType());
        tap(password, password.getWidth() - 1, password.getHeight() / 2f);
        assertEquals(visible, password.getInputType());
        tap(password, password.getWidth() - 1, password.getHeight() / 2f);
        assertEquals(masked, password.getInputType());

        signIn.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), next());
        // Submitting, unlike opening sign-up, finishes the sign-in screen.
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void signUpProtocolLinkShowsToast() {
        SiginUpActivity signUp = Robolectric.buildActivity(SiginUpActivity.class).setup().get();
        assertEquals("注册", title(signUp));
        TextView protocol = signUp.findViewById(R.id.btn_protocol);
        Spanned text = (Spanned) protocol.getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        int start = text.getSpanStart(span);
        assertEquals("《示例充电桩服务协议》", text.subSequence(start, text.getSpanEnd(span)).toString());

        Layout layout = protocol.getLayout();
        // Vertical middle of the first line in view coordinates: the top padding plus half of the
        // line's bottom.
        float y = protocol.getTotalPaddingTop() + layout.getLineBottom(0) / 2f;
        float left = protocol.getTotalPaddingLeft();
        // Offset 1 lies before the link, so no toast appears; offset start + 2 lies inside the
        // 11-character link.
        tap(protocol, left + layout.getPrimaryHorizontal(1), y);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(protocol, left + layout.getPrimaryHorizontal(start + 2), y);
        // The toast shows the link text without its enclosing brackets.
        assertEquals("示例充电桩服务协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainShowsMapFirstSwitchesTabsAndReportsNaviKeyFailure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Three toasts are shown during setup, and the failure notice is the last of them.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("百度导航引擎初始化开始"));
        assertTrue(ShadowToast.showedToast(
                "key校验失败, no key server is reachable here, so the key cannot be checked"));
        assertEquals("百度导航引擎初始化失败", ShadowToast.getTextOfLatestToast());

        Fragment map = fm.findFragmentByTag("Fragment00");
        assertTrue(map.isVisible());
        // Switching tabs hides the previous fragment instead of removing it.
        click(main, R.id.btn01);
        Fragment reservation = fm.findFragmentByTag("Fragment01");
        assertTrue(reservation.isVisible());
        assertTrue(map.isHidden());
        click(main, R.id.btn03);
        Fragment me = fm.findFragmentByTag("Fragment03");
        assertTrue(me.isVisible());
        assertTrue(reservation.isHidden() && map.isHidden());
        click(main, R.id.btn01);
        // The same instance comes back, and the count stays at three, so a tab that is shown again
        // reuses its fragment rather than adding a new one.
        assertSame(reservation, fm.findFragmentByTag("Fragment01"));
        assertTrue(reservation.isVisible() && me.isHidden());
        assertEquals(3, fm.getFragments().size());

        // The charging button has no fragment; it starts ChargeIngActivity instead.
        click(main, R.id.btn02);
        assertEquals(ChargeIngActivity.class.getName(), next());
        // The reservation tab stays shown and checked behind the charging screen.
        assertTrue(reservation.isVisible() && me.isHidden() && map.isHidden());
        assertEquals(R.id.btn01, ((RadioGroup) main.findViewById(R.id.naviBar)).getCheckedRadioButtonId());
    }
}
