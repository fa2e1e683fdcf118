/*
 * Bridges OkHttp's cookie jar to a java.net.CookieHandler. Cookies from a response are written to
 * the handler as Set-Cookie headers and also copied into loopj's PersistentCookieStore. Outgoing
 * requests get the handler's Cookie headers back, split into single cookies.
 */
package com.dalmelia.core.http;

import com.dalmelia.core.utils.ContextUtils;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookie jar of the OkHttp client: cookies live in the given CookieHandler (React Native's,
 * which keeps them in the WebView cookie store), and every received cookie is also kept in the
 * PersistentCookieStore that AppRuntime reads the session id from.
 */
public class CookiesManager implements CookieJar {

    private final CookieHandler cookieHandler;

    public CookiesManager(CookieHandler cookieHandler) {
        this.cookieHandler = cookieHandler;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> headers = new ArrayList<>();
        PersistentCookieStore store = new PersistentCookieStore(ContextUtils.getContext());
        for (Cookie cookie : cookies) {
            headers.add(cookie.toString());
            BasicClientCookie clientCookie = new BasicClientCookie(cookie.name(), cookie.value());
            clientCookie.setDomain(cookie.domain());
            clientCookie.setPath(cookie.path());
            // Only persistent cookies carry an expiry; session cookies are stored in the
            // PersistentCookieStore with no expiry date.
            if (cookie.persistent()) {
                clientCookie.setExpiryDate(new Date(cookie.expiresAt()));
            }
            store.addCookie(clientCookie);
        }
        try {
            // All cookies of one response go to the handler in a single put under the response's
            // URI. An IOException here is only printed, after the PersistentCookieStore already
            // holds the cookies.
            cookieHandler.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        Map<String, List<String>> headers;
        try {
            // No request headers are offered to the handler. On an IOException the request is sent
            // with no cookies at all.
            headers = cookieHandler.get(url.uri(), Collections.<String, List<String>>emptyMap());
        } catch (IOException e) {
            e.printStackTrace();
            return cookies;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (!"Cookie".equalsIgnoreCase(entry.getKey())) continue;
            for (String header : entry.getValue()) {
                // One header holds "a=1; b=2".
                for (String pair : header.split(";")) {
                    // Cookie.parse gives null for a piece it cannot read (e.g. the empty piece
                    // after a trailing ";"), and such pieces are skipped. A parsed pair takes its
                    // domain from the request URL.
                    Cookie cookie = Cookie.parse(url, pair.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
        }
        return cookies;
    }
}
