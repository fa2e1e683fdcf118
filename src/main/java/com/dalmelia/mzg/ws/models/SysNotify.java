/*
 * Mutable holder with the same three fields as DynamicInfo (read flag, last creation time and
 * count), but with only a no-argument constructor, so its values arrive through the setters.
 */
package com.dalmelia.mzg.ws.models;

public class SysNotify {

    private boolean haveRead;
    private long lastCreateTime;

    private int count;

    public SysNotify() {
    }

    public boolean isHaveRead() {
        return haveRead;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public long getLastCreateTime() {
        return lastCreateTime;
    }

    public void setLastCreateTime(long lastUpdateTime) {
        this.lastCreateTime = lastUpdateTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int newNotifyCout) {
        this.count = newNotifyCout;
    }
}
