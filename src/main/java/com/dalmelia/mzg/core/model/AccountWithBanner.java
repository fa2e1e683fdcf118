/*
 * Holds an Account with a list of Banner objects under mineBanner as one object for data binding;
 * both are plain get/set pairs with no checks.
 */
package com.dalmelia.mzg.core.model;

import java.util.List;

public class AccountWithBanner {

    private Account userInfo;

    private List<Banner> mineBanner;


    public Account getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Account userInfo) {
        this.userInfo = userInfo;
    }

    public List<Banner> getMineBanner() {
        return mineBanner;
    }

    public void setMineBanner(List<Banner> mineBanner) {
        this.mineBanner = mineBanner;
    }
}
