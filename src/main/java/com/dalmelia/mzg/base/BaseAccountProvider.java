/*
 * Keeps the login state for account providers. login() marks the user as logged in and lets the
 * subclass parse the JSON. logout() clears the mark and leaves the rest of the cleanup to
 * AppRuntime.
 */
package com.dalmelia.mzg.base;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Account;

/**
 * the base class that provider the account detail
 */
public abstract class BaseAccountProvider {

    /**
     * Static, so it is shared by all providers and setAccount writes the class field rather than
     * one instance's copy.
     */
    public static Account account;

    private boolean isLogined = false;

    public void login(JSONObject jsonObject){
        isLogined = true;
        // The flag is set before parsing, so it stays true even if parseJsonObj throws.
        parseJsonObj(jsonObject);
    }

    protected abstract void parseJsonObj(JSONObject object);

    public Account getAccount() {
        AppRuntime.checkSafe();
        return account;
    }

    public void setAccount(Account account) {
        BaseAccountProvider.account = account;
    }

    public boolean isLogined() {
        // Set by login() and cleared by logout().
        return isLogined;
    }

    public void logout(){
        isLogined = false;
        AppRuntime.clearLoginInfo();
    }
}
