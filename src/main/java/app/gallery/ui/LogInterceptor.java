/*
 * Logs traffic for the OkHttp chain it is added to: a request line with method and URL before
 * proceeding, and after the call a response line with status, URL and the full body text.
 */
package app.gallery.ui;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * While LogController has logging on, logs each request and, with showResponse, its response
 * under the tag. The response is handed on unchanged: its body is read through a peeked copy.
 */
public class LogInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LogInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (LogController.isEnabled()) {
            Log.d(tag, "--> " + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        // The flag is read again here, so switching logging off while a call is running drops the
        // response line but keeps the request line.
        if (LogController.isEnabled() && showResponse) {
            // Passing Long.MAX_VALUE lets peekBody buffer the whole body, so the logged text is
            // complete while the caller still reads the body from its start.
            Log.d(tag, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
