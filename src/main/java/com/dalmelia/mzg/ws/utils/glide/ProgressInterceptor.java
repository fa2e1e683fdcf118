/*
 * Wraps each response body in a counting source, so that bytes read by the image loader become a
 * percentage for the listener registered under that exact request url. Callers register with
 * addListener before the load. The static map is reached from many threads, so every access locks
 * on it. An entry leaves through removeListener or when its body is read to end of stream.
 * Responses with no listener are returned unchanged.
 */
package com.dalmelia.mzg.ws.utils.glide;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor that reports the download progress of an image, in percent, to the listener
 * registered for its url. It works for the image loads of an OkHttp client it is added to.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full url string; a second addListener for the same url replaces the first.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new HashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        synchronized (LISTENER_MAP) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The listener is looked up only after the response arrives, so one registered while the
        // request was in flight is still found.
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ProgressListener listener;
        synchronized (LISTENER_MAP) {
            listener = LISTENER_MAP.get(url);
        }
        if (listener == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, response.body(), listener)).build();
    }

    /**
     * Passes the body on and reports each whole percent read; the listener is dropped once the
     * body is read to the end.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created once and cached, so every caller of source() reads the same counting stream and
         * the count is never restarted.
         */
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body, ProgressListener listener) {
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ProgressSource(body.source()));
            }
            return source;
        }

        private class ProgressSource extends ForwardingSource {

            private long totalBytesRead;
            private int currentProgress;

            ProgressSource(Source source) {
                super(source);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // contentLength is -1 when the server sends no length; then no percentage is
                // reported, and end of stream only drops the listener.
                long fullLength = body.contentLength();
                if (bytesRead == -1) {
                    // At end of stream the count is set to the full length, so the last report is
                    // 100.
                    totalBytesRead = fullLength;
                    removeListener(url);
                } else {
                    totalBytesRead += bytesRead;
                }
                if (fullLength > 0) {
                    // Float math avoids integer truncation in the division; e.g. 51,200 of 204,800
                    // bytes gives 25. The cast drops fractions, so 99.9 reports 99.
                    int progress = (int) (100f * totalBytesRead / fullLength);
                    // Only changes are passed on, so a listener gets at most one call per percent,
                    // not one per read; it runs on whichever thread reads the body.
                    if (progress != currentProgress) {
                        currentProgress = progress;
                        listener.onProgress(progress);
                    }
                }
                return bytesRead;
            }
        }
    }
}
