/*
 * Drives the me tab of MainActivity through its tab button and checks what it shows and what each
 * row starts. openMeTab builds the activity, taps the third tab button and drains any activities
 * started so far, so later getNextStartedActivity calls see only the intents from these rows. The
 * controller and main fields keep that same activity, so a test can later destroy it or check
 * whether it is finishing. Timed jobs are advanced with idle, which moves the main looper's clock.
 * The avatar is served by a local MockWebServer, so the test controls the bytes the image loader
 * receives.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsania.wf.R;
import com.ralsania.wf.activity.MainActivity;
import com.ralsania.wf.activity.SiginInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The me tab of MainActivity and the jobs of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    private View openMeTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.btn03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ; // drop what the map tab started
        return main.getSupportFragmentManager().findFragmentByTag("Fragment03").getView();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void meTabShowsAccountLoadsAvatarAndOpensEachRow() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The 7x5 size sets the served image apart from any placeholder: the wait loop looks for
        // width 7 and the assertion then checks height 5.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(bytes.toByteArray())));
        // The server listens on the port given by the test.proxyPort system property, so that
        // property must be set for this test to start.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), Integer.getInteger("test.proxyPort"));
        // Picasso keeps one instance per process, bound to an earlier test's application.
        java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        try {
            View root = openMeTab();
            assertEquals("个人中心", ((TextView) root.findViewById(R.id.center_title)).getText().toString());
            Toolbar toolbar = root.findViewById(R.id.abs_toolbar);
            ((MenuBuilder) toolbar.getMenu()).performItemAction(toolbar.getMenu().getItem(0), 0);
            assertEquals("menu", ShadowToast.getTextOfLatestToast());

            RoundedImageView avatar = root.findViewById(R.id.image_header);
            // The loop waits at most 1200 rounds, about a minute. The real sleep gives the
            // loader's background threads time to fetch and decode, and idle delivers their
            // results on the main looper.
            for (int i = 0; i < 1200 && !(avatar.getDrawable() instanceof RoundedDrawable
                    && ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() == 7); i++) {
                Thread.sleep(50);
                idle(50); // Picasso's dispatcher batches on the shared clock
            }
            assertEquals(5, ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getHeight());
            // takeRequest returns the first recorded request. Its request line carries the full
            // URL, which is how a request sent through an HTTP proxy looks.
            assertEquals("GET http://tx.haiqq.com/uploads/allimg/150326/1P4511163-9.jpg HTTP/1.1",
                    server.takeRequest().getRequestLine());

            assertEquals("986986968", ((TextView) root.findViewById(R.id.txt_phone)).getText().toString());
            Spanned price = (Spanned) ((TextView) root.findViewById(R.id.txt_price)).getText();
            assertEquals("1231.907元", price.toString());
            RelativeSizeSpan unit = price.getSpans(0, price.length(), RelativeSizeSpan.class)[0];
            // "1231.907元" has 9 characters, so the span over the unit character runs from 8 to 9,
            // and the two numbers joined read "89". A size change below 1 means the unit is drawn
            // smaller than the amount.
            assertEquals("89", "" + price.getSpanStart(unit) + price.getSpanEnd(unit));
            assertTrue(unit.getSizeChange() < 1);
            // Reading versionName from the package manager lets the expected text follow whatever
            // version the build declares.
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            assertEquals("当前版本 CASZX " + versionName,
                    ((TextView) root.findViewById(R.id.txt_current_version)).getText().toString());

            SwipeRefreshLayout refresh = root.findViewById(R.id.swipeRefreshLayout);
            refresh.setRefreshing(true);
            // A pull can't be driven here, so the fragment's listener is taken from the layout and
            // called directly. The spinner must still be on at 2900 ms and off by 3000 ms, which
            // bounds the delay on both sides.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true); // the listener that a pull calls
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            idle(2900);
            assertTrue(refresh.isRefreshing());
            idle(100);
            assertFalse(refresh.isRefreshing());

            int[] rows = {R.id.btn_deposit, R.id.btn_deposit_record, R.id.btn_electric_record,
                    R.id.btn_collect, R.id.btn_binding, R.id.btn_about};
            String[] screens = {"Deposit", "DepositRecord", "ChargeRecord", "Collect", "Binding", "About"};
            // rows and screens are paired by index. getNextStartedActivity removes each intent it
            // returns, so every check sees only the intent from its own click.
            for (int i = 0; i < rows.length; i++) {
                root.findViewById(rows[i]).performClick();
                assertEquals("com.ralsania.wf.activity." + screens[i] + "Activity",
                        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // Shuts the server down even when an assertion above fails.
            server.shutdown();
        }
    }

    @Test
    public void clearCacheDeletesFilesAndNestedFolders() throws Exception {
        View root = openMeTab();
        for (int i = 0; i < 100; i++) { // enough that deleting takes longer than a clock tick
            // Each of the 100 entries is a folder holding another folder with a file, so clearing
            // must recurse rather than delete only top-level files.
            File nested = new File(app.getCacheDir(), "a" + i + "/b");
            assertTrue(nested.mkdirs());
            assertTrue(new File(nested, "c.tmp").createNewFile());
        }
        assertTrue(new File(app.getFilesDir(), "d.txt").createNewFile());
        Thread.sleep(20);

        root.findViewById(R.id.btn_clear_cache).performClick();

        // No idle follows the click, so both directories must already be empty when performClick
        // returns. The files directory is cleared as well as the cache.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getFilesDir().list().length);
    }

    @Test
    public void updateCheckShowsProgressThatBackKeepsThenToasts() {
        View root = openMeTab();
        root.findViewById(R.id.btn_update).performClick();
        // The latest dialog is the progress shown by the update check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A full back press still leaves the dialog showing below, so back does not cancel the
        // check.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The check ends between 2900 and 3000 ms: only then does the dialog close and the
        // up-to-date toast appear.
        idle(2900);
        assertTrue(dialog.isShowing());
        idle(100);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Leaving the screen before the check ends: nothing is toasted for it.
        root.findViewById(R.id.btn_update).performClick();
        int toasts = ShadowToast.shownToastCount();
        // The toast count taken before destroying the activity must not grow over the next 3 s, so
        // a check still pending when the screen goes away posts no toast.
        controller.pause().stop().destroy();
        idle(3000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void signOutOpensSignInAndFinishesMain() {
        View root = openMeTab();
        // Signing out must both start the sign-in screen and finish MainActivity, so back can't
        // return to the tabs.
        root.findViewById(R.id.btn_sign_out).performClick();
        assertEquals(SiginInActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
