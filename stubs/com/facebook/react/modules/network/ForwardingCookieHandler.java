// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.modules.network;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.react.bridge.ReactContext;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A java.net.CookieHandler that keeps the cookies in the WebView CookieManager, so HTTP clients
 * and WebViews share them.
 */
public class ForwardingCookieHandler extends CookieHandler {

    public ForwardingCookieHandler(ReactContext context) {
    }

    /** The "Cookie" header CookieManager holds for the uri; none when it has no cookie. */
    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        if (TextUtils.isEmpty(cookies)) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookies));
    }

    /** Stores each "Set-Cookie" / "Set-Cookie2" header value for the uri. */
    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        CookieManager cookieManager = CookieManager.getInstance();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            String name = header.getKey();
            if (name != null && (name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2"))) {
                for (String cookie : header.getValue()) {
                    cookieManager.setCookie(uri.toString(), cookie);
                }
            }
        }
        cookieManager.flush();
    }
}
