// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.modules.network;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** Makes the OkHttp clients of the app; their cookie jar is a CookieJarContainer. */
public class OkHttpClientProvider {

    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder().cookieJar(new ContainerCookieJar()).build();
    }

    private static class ContainerCookieJar implements CookieJarContainer {

        private volatile CookieJar mCookieJar;

        @Override
        public void setCookieJar(CookieJar cookieJar) {
            mCookieJar = cookieJar;
        }

        @Override
        public void removeCookieJar() {
            mCookieJar = null;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            CookieJar cookieJar = mCookieJar;
            if (cookieJar != null) {
                cookieJar.saveFromResponse(url, cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            CookieJar cookieJar = mCookieJar;
            return cookieJar == null ? Collections.emptyList() : cookieJar.loadForRequest(url);
        }
    }
}
