/*
 * Starts the app the way a launcher does and follows it to the sign-in screen. The test checks the
 * application class the manifest declares, then resolves the launch intent through the package
 * manager instead of naming the splash class, and builds that activity with the intent. Nothing
 * may start before one second of looper time passes. After that the splash must be finishing, and
 * the next intent must open a SiginInActivity that stays open.
 */
package com.ralsania.wf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralsania.wf.activity.SiginInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does: the application from the manifest, then the activity that
 * the manifest marks MAIN/LAUNCHER, which opens the sign-in screen after one second.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenOpensSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WfApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash.findViewById(android.R.id.content).isShown());
        // Nothing is started while the clock stands still, so the sign-in screen opens only after
        // a delay.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SiginInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity signIn = Robolectric.buildActivity(SiginInActivity.class, next).setup().get();
        assertFalse(signIn.isFinishing());
        // Prints the start path to the test output; no assertion depends on it.
        System.out.println("App started: " + launcher.getSimpleName() + " -> "
                + ((TextView) signIn.findViewById(R.id.center_title)).getText());
    }
}
