// Stand-in for the Youzan shop SDK's YouzanToken (SDK not served): the shop session a signed-in
// user gets.
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private final String mCookieKey;
    private final String mCookieValue;
    private final String mAccessToken;

    /** Reads the "cookie_key", "cookie_value" and "access_token" keys. */
    public YouzanToken(JSONObject json) {
        mCookieKey = json.optString("cookie_key");
        mCookieValue = json.optString("cookie_value");
        mAccessToken = json.optString("access_token");
    }
}
