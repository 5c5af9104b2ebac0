/*
 * Holds one process-wide OkHttpClient.Builder, set up with an in-memory cookie jar and a hostname
 * verifier, and hands out clients built from it. getInstance creates the single instance lazily.
 * setLogTag adds an interceptor to the builder, which affects only clients built afterwards.
 * cancelByTag looks through the dispatcher's queued and running calls and cancels those whose
 * request tag matches.
 */
package app.gallery.ui;

import android.os.Handler;
import android.os.Looper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HttpManager {
    private static HttpManager instance;
    private OkHttpClient.Builder clientBuilder;

    private Handler mainHandler;

    private HttpManager(){
        clientBuilder = new OkHttpClient.Builder();
        // One jar instance is shared by every client built here, so cookies set by any response
        // are sent with later requests from all of them.
        clientBuilder.cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .hostnameVerifier(new DefaultHostnameVerifier());

        //get a mainLoop handler
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HttpManager getInstance(){
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if(instance == null){
            synchronized(HttpManager.class){
                if(instance == null){
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient buildClient(){
        // Each call builds a new client from the builder's current state, so interceptors added
        // later are absent from clients built earlier.
        return clientBuilder.build();
    }

    public HttpManager setLogTag(String tag){
        // Each call adds one more interceptor, so repeated calls stack them on later clients.
        clientBuilder.addInterceptor(new LogInterceptor(tag, true));
        return this;
    }

    /**
     * tag must not be null, since equals is called on it. Clients built from one builder share its
     * dispatcher, so calls started on earlier clients are found too.
     */
    public void cancelByTag(Object tag) {
        for (Call call : buildClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : buildClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Delegates to the platform default, so hostname checks behave as they do for
            // HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
