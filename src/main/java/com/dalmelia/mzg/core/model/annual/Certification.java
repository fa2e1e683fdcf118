/*
 * Holds a certification tip's type, the days remaining and a show flag, and keeps a count in
 * shared preferences of how often the tip's dialog was shown. The count is stored separately for
 * each tipType. showDialog needs the show flag and a count below five. Callers raise the count
 * with saveShowCount.
 */
package com.dalmelia.mzg.core.model.annual;

import android.content.SharedPreferences;

import com.dalmelia.mzg.core.SharePrefrenceManager;

public class Certification {

    private int tipType;

    private int remainDay;

    private int needShow;

    public int getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    public int getNeedShow() {
        return needShow;
    }

    public void setNeedShow(int needShow) {
        this.needShow = needShow;
    }

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public boolean unNameApprove() {
        return tipType == 0;
    }

    public boolean isOldAccount() {
        return tipType == 1;
    }

    public boolean isPassedExpiryDate() {
        return tipType == -1;
    }

    /**
     * For example, after five saveShowCount calls for tip type 1, getShowCount returns 5 and this
     * returns false even when needShow is 1.
     */
    public boolean showDialog () {
        return getNeedShow() == 1 && getShowCount() < 5;
    }

    public void saveShowCount() {
        SharedPreferences.Editor editor = SharePrefrenceManager.getInstance().getSharedPreferences().edit();
        // The count is read and then written back plus one. The write uses apply, which is
        // asynchronous, but the in-memory preferences already show the new value to the next
        // getShowCount.
        int count = getShowCount() + 1;
        // The tipType is appended to the key, so each type keeps its own counter. For example,
        // type -1 uses "nameApproveTipType-1".
        editor.putInt("nameApproveTipType" + tipType, count);
        editor.apply();
    }

    public int getShowCount() {
        SharedPreferences  prefs = SharePrefrenceManager.getInstance().getSharedPreferences();
        return prefs.getInt("nameApproveTipType" + tipType, 0);
    }

}
