/*
 * Banner subtype with a limit field and a per-image show counter. The counter is kept in the
 * shared preferences from SharePrefrenceManager, keyed by the image URL, and survives restarts of
 * the app.
 */
package com.dalmelia.mzg.core.model;

import android.content.SharedPreferences;

import com.dalmelia.mzg.core.SharePrefrenceManager;

/**
 * 首页广告
 */
public class HomeAdBanner extends Banner {
    /**
     * 上限
     */
    private int limit;


    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }



    /**
     * An absent key reads as 0, so the first call stores 1 and the third stores 3.
     */
    public void saveHomeAdPic(String iconUrl) {
        int t = getHomeAdPicCount(iconUrl);
        t += 1;
        saveHomeAdPicCount(iconUrl, t);
    }

    public void saveHomeAdPicCount(String iconUrl, int count) {
        SharedPreferences sharedPreferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(iconUrl, count);
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // getHomeAdPicCount already sees the new count.
        editor.apply();
    }

    public int getHomeAdPicCount(String iconUrl) {
        SharedPreferences sharedPreferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        return sharedPreferences.getInt(iconUrl, 0);
    }

}
