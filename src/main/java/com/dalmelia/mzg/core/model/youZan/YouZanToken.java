/*
 * A Serializable bean holding a shop login's access token, one cookie name and value pair, and a
 * needWxAuth flag, all filled through setters. The snake_case field names carry into the accessor
 * names, such as getAccess_token.
 */
package com.dalmelia.mzg.core.model.youZan;

import com.dalmelia.mzg.core.model.UIData;

import java.io.Serializable;

/**
 * The shop (有赞) login token and cookie.
 */
public class YouZanToken implements Serializable, UIData {

    private String access_token;
    private String cookie_key;
    private String cookie_value;
    /**
     * Being a primitive, this is false until setNeedWxAuth is called.
     */
    private boolean needWxAuth;

    @Override
    public int getItemType() {
        // Fixed at 0; this is the row type the class reports as a UIData.
        return 0;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCookie_key() {
        return cookie_key;
    }

    public void setCookie_key(String cookie_key) {
        this.cookie_key = cookie_key;
    }

    public String getCookie_value() {
        return cookie_value;
    }

    public void setCookie_value(String cookie_value) {
        this.cookie_value = cookie_value;
    }

    public boolean isNeedWxAuth() {
        return needWxAuth;
    }

    public void setNeedWxAuth(boolean needWxAuth) {
        this.needWxAuth = needWxAuth;
    }

}
