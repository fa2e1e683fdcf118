/*
 * Sets up a WebView with JavaScript enabled and a client that hands every URL starting with "wsdk"
 * to JSService.parseUrl instead of loading it, then loads the given url. All other URLs fall
 * through to the default WebViewClient behaviour.
 */
package com.dalmelia.mzg.ws.manager;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmelia.mzg.ws.service.FunctionService.JSService;

public class JSManager {
    private static final String TAG = "JSManager";
    private static JSManager instance = new JSManager();

    public static JSManager getInstance() {
        return instance;
    }

    private JSManager() {

    }

    public void initInteractiveWebView(final Context context, WebView wv, String url) {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // shouldInterceptRequest is called off the main thread, so parseUrl can run there.
                // Returning null lets the WebView go on with the request as usual.
                if (url.startsWith("wsdk")) {
                    JSService.getInstance().parseUrl(url);
                    return null;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes a wsdk navigation, so it is not loaded and does not
                // reach shouldInterceptRequest as well.
                if (url.startsWith("wsdk")) {
                    JSService.getInstance().parseUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wv.loadUrl(url);
    }
}
