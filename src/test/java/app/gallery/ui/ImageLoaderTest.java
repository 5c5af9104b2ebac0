package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.ralsania.wf.R;
import com.ralsania.wf.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        for (String url : new String[]{null, "", "null/a.jpg", "http://h/null-1.jpg"}) {
            ImageView view = new ImageView(context);
            ImageLoader.display(context, view, url);
            assertEquals(url, R.drawable.bitmap_error_picasso, shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void meTabHeaderLoadsThroughPicassoWithDefaultWhileLoadingAndOnError() throws Exception {
        // Outside http hosts reach this server through the test run's proxy setting.
        MockWebServer proxy = new MockWebServer();
        proxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestLine().contains("/1P4511163-9.jpg ")) {
                    return new MockResponse().setBody(new Buffer().write(Base64.decode(PNG_2X3, 0)));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        proxy.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("test.proxyPort"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.btn03).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ImageView header = main.findViewById(R.id.image_header);
            assertEquals(R.drawable.bitmap_error_picasso, shadowOf(shown(header)).getCreatedFromResId());

            final int[] errorImage = {0};
            ImageView missing = new ImageView(main) {
                @Override
                public void setImageResource(int resId) {
                    errorImage[0] = resId;
                    super.setImageResource(resId);
                }
            };
            ImageLoader.display(main, missing, "http://tx.haiqq.com/missing.jpg");
            for (int i = 0; i < 300 && (errorImage[0] == 0 || shown(header).getWidth() != 2); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertEquals(2, shown(header).getWidth());
            assertEquals(3, shown(header).getHeight());
            assertEquals(R.drawable.bitmap_error_picasso, errorImage[0]);
        } finally {
            proxy.shutdown();
        }
    }

    /** The header is a RoundedImageView, which wraps every image in a RoundedDrawable. */
    private static Bitmap shown(ImageView header) {
        return ((RoundedDrawable) header.getDrawable()).getSourceBitmap();
    }
}
