/*
 * Banner subtype that adds an invisible field kept as a string; nothing here reads its value.
 */
package com.dalmelia.mzg.core.model;

/**
 * 首页浮动 banner
 */
public class HomeAbnormityBanner extends Banner {
    private String invisible;

    public String getInvisible() {
        return invisible;
    }

    public void setInvisible(String invisible) {
        this.invisible = invisible;
    }
}
