/*
 * Runs the client from HttpManager.buildClient against a local MockWebServer. The first test makes
 * four calls, checks the log lines under WfApplication.TAG, then reads the Cookie header of each
 * request the server received, in order. The second test starts seven pending calls with mixed
 * tags, destroys MainActivity, and checks the cancel state of every call.
 */
package app.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralsania.wf.WfApplication;
import com.ralsania.wf.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The shared client as WfApplication sets it up: cookies per host, the log interceptor, and
 * cancel by tag from a StatusFragment's onDestroy.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * Shared callback that closes each response so its connection is released; failures,
     * cancellations included, are ignored.
     */
    private static final Callback IGNORE = new Callback() {
        @Override public void onFailure(Call call, java.io.IOException e) { }
        @Override public void onResponse(Call call, Response response) { response.close(); }
    };

    @Test
    public void clientKeepsCookiesPerHostAndLogsResponseUnchanged() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, read back later with getPort.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            OkHttpClient client = HttpManager.getInstance().buildClient();
            String ip = "http://127.0.0.1:" + server.getPort() + "/";
            // The same server under another host name, so the cookie jar treats it as a different
            // host.
            String other = "http://localhost:" + server.getPort() + "/";
            server.enqueue(new MockResponse().addHeader("Set-Cookie", "s=1").setBody("first"));
            server.enqueue(new MockResponse().addHeader("Set-Cookie", "s=2").setBody("second"));
            // One queued response per call, in order; the last two set no cookie.
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());

            String body = client.newCall(new Request.Builder().url(ip + "a").build()).execute().body().string();
            assertEquals("first", body);
            List<String> logs = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WfApplication.TAG)) logs.add(item.msg);
            assertTrue(logs.toString(), logs.contains("--> GET " + ip + "a"));
            // The response line carries the body text, while the caller above still read the full
            // "first" body.
            assertTrue(logs.toString(), logs.contains("<-- 200 " + ip + "a first"));

            client.newCall(new Request.Builder().url(ip + "b").build()).execute().close();
            client.newCall(new Request.Builder().url(ip + "c").build()).execute().close();
            // Turned off for call d only; the finally block turns it back on because the flag is
            // static and outlives this test.
            LogController.setEnabled(false);
            int logged = ShadowLog.getLogsForTag(WfApplication.TAG).size();
            client.newCall(new Request.Builder().url(other + "d").build()).execute().close();
            assertEquals(logged, ShadowLog.getLogsForTag(WfApplication.TAG).size());

            // In order: a sends no cookie, b sends s=1 from a, c sends s=2 because b replaced it,
            // and d to localhost sends none.
            assertNull(server.takeRequest().getHeader("Cookie"));
            assertEquals("s=1", server.takeRequest().getHeader("Cookie"));
            assertEquals("s=2", server.takeRequest().getHeader("Cookie"));
            assertNull(server.takeRequest().getHeader("Cookie"));
        } finally {
            LogController.setEnabled(true);
            server.shutdown();
        }
    }

    @Test
    public void destroyingTheMapTabCancelsOnlyItsTaggedCalls() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Object fragment = main.get().getSupportFragmentManager().findFragmentByTag("Fragment00");
            assertTrue(fragment instanceof StatusFragment);
            OkHttpClient client = HttpManager.getInstance().buildClient();
            // Five calls per host run at once; the last two wait in the queue.
            Object[] tags = {"other", "other", fragment, "other", "other", fragment, "other"};
            List<Call> calls = new ArrayList<>();
            for (Object tag : tags) {
                // NO_RESPONSE keeps each call open, so all seven are still pending when the
                // activity is destroyed.
                server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
                Call call = client.newCall(new Request.Builder()
                        .url("http://127.0.0.1:" + server.getPort() + "/").tag(tag).build());
                call.enqueue(IGNORE);
                calls.add(call);
            }
            // Confirms the queue before destroy, so cancellation is checked on both running and
            // queued calls.
            assertEquals(2, client.dispatcher().queuedCallsCount());

            main.pause().stop().destroy();

            for (int i = 0; i < tags.length; i++) {
                // Each call must be cancelled exactly when its tag is the fragment, which covers
                // running call 2 and queued call 5.
                assertEquals("call " + i, tags[i] == fragment, calls.get(i).isCanceled());
            }
        } finally {
            server.shutdown();
        }
    }
}
