/*
 * Plain holder for a read flag, a last creation time and a count, with a setter for each field and
 * three constructors that fill some, all or none of them.
 */
package com.dalmelia.mzg.ws.models;

public class DynamicInfo {
    private boolean haveRead;
    private long lastCreateTime;

    private int count;

    public boolean isHaveRead() {
        return haveRead;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public DynamicInfo(boolean haveRead, long lastCreateTime, int count) {
        this.haveRead = haveRead;
        this.lastCreateTime = lastCreateTime;
        this.count = count;
    }
    /**
     * Leaves haveRead at its default false, so a record built this way starts out unread.
     */
    public DynamicInfo(long lastCreateTime, int count) {

        this.lastCreateTime = lastCreateTime;
        this.count = count;
    }

    public DynamicInfo() {
    }

    public long getLastCreateTime() {
        return lastCreateTime;
    }

    public void setLastCreateTime(long lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
