/*
 * Tests ImageLoader.display. Refused URLs must set the error drawable at once, or clear the view
 * when -1 is passed. A valid URL must go through Picasso to a MockWebServer on the port named by
 * the test.proxyPort system property. The second test alternates main-looper idling with real
 * sleeps until Picasso's background work delivers the bitmap or the error image.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralsania.wf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String PNG_2X3 =
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==";

    @Test
    public void refusedUrlShowsDefaultImageAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Null, empty, a path starting with null and a name containing null- must each get the
        // error drawable with no looper idling.
        for (String url : new String[]{null, "", "null/a.jpg", "http://h/null-1.jpg"}) {
            ImageView view = new ImageView(context);
            ImageLoader.display(context, view, url);
            // The URL is the assertion message, so a failure names its case.
            assertEquals(url, R.drawable.bitmap_error_picasso, shadowOf(view.getDrawable()).getCreatedFromResId());
            ImageLoader.display(context, view, url, -1); // no default image: the image is cleared
            assertNull(url, view.getDrawable());
        }
    }

    @Test
    public void validUrlLoadsThroughPicassoWithDefaultWhileLoadingAndOnError() throws Exception {
        // Outside http hosts reach this server through the test run's proxy setting.
        MockWebServer proxy = new MockWebServer();
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the photo path gets the image; every other path, missing.png included, gets
                // 404.
                if (request.getRequestLine().contains("/photo.png ")) {
                    return new MockResponse().setBody(new Buffer().write(Base64.decode(PNG_2X3, 0)));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Integer.getInteger returns null when test.proxyPort is unset, and unboxing that throws,
        // so the property must be set.
        proxy.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("test.proxyPort"));
        // Picasso keeps one instance per process, bound to an earlier test's application.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the field null, Picasso builds a new instance on its next use, bound to this test's
        // context.
        singleton.set(null, null);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView photo = new ImageView(activity);
            ImageLoader.display(activity, photo, "http://images.example/photo.png");
            // The error drawable is already shown as the placeholder before any network work
            // completes.
            assertEquals(R.drawable.bitmap_error_picasso, shadowOf(photo.getDrawable()).getCreatedFromResId());

            // Picasso shows the placeholder as a drawable and the error image by resource id.
            final int[] errorImage = {0};
            ImageView missing = new ImageView(activity) {
                @Override
                public void setImageResource(int resId) {
                    errorImage[0] = resId;
                    super.setImageResource(resId);
                }
            };
            ImageLoader.display(activity, missing, "http://images.example/missing.png");
            // Up to 600 rounds of 50 ms, about 30 s, advancing the looper and sleeping so
            // Picasso's worker threads can deliver.
            for (int i = 0; i < 600 && shown(photo).getWidth() != 2; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(2, shown(photo).getWidth());
            assertEquals(3, shown(photo).getHeight());
            // Up to 200 rounds, about 10 s, for the 404 to reach setImageResource.
            for (int i = 0; i < 200 && errorImage[0] == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(R.drawable.bitmap_error_picasso, errorImage[0]);
        } finally {
            proxy.shutdown();
        }
    }

    private static Bitmap shown(ImageView view) {
        // The width loop calls this while the placeholder may still be shown, so the placeholder
        // must be a BitmapDrawable as well.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
