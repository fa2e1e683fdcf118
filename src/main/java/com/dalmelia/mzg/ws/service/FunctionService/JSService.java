package com.dalmelia.mzg.ws.service.FunctionService;

import android.os.Handler;
import android.os.Looper;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSBridge;

/**
 * Runs the wsdk calls of pages shown without a JSDelegate (JSManager's WebViews) through
 * JSBridge. Calls that need the page's screen are dropped there.
 */
public class JSService {

    private static JSService instance = new JSService();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static JSService getInstance() {
        return instance;
    }

    private JSService() {
    }

    /**
     * May be called off the main thread (WebViewClient.shouldInterceptRequest); the call runs on
     * the main thread.
     */
    public void parseUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSBridge.getJsBridge(ContextUtils.getContext()).watch(url, null);
            }
        });
    }
}
