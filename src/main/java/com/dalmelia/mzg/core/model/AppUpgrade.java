/*
 * Serializable holder of an upgrade version with a maximum upgrade count defaulting to 2;
 * isEquality compares a given string to the stored version.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppUpgrade implements Serializable{

    /**
     * 版本
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Null or empty input gives false even when the stored version is also empty; otherwise the
     * match is exact and case-sensitive, so "1.0" and "1.0.0" differ.
     */
    public boolean isEquality(String version2) {
        if(TextUtils.isEmpty(version2)) {
            return false;
        }
        return version2.equals(version);
    }
    /**
     * 升级最大次数，默认2
     */
    public int maxCount = 2;
}
