// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.modules.network;

import okhttp3.CookieJar;

/** A CookieJar that passes everything to the jar set in it (none: no cookies). */
public interface CookieJarContainer extends CookieJar {

    void setCookieJar(CookieJar cookieJar);

    void removeCookieJar();
}
