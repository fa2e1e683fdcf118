/*
 * Mutable holder for order-notice state: whether it was read, how many new orders it counts and
 * when it was last updated. These start as false, 0 and 0.
 */
package com.dalmelia.mzg.ws.models.order;

public class OrderNotice {
    private boolean haveRead;
    private int newOrderCout;
    private long updateTime;

    public boolean isHaveRead() {
        return haveRead;
    }

    public void setHaveRead(boolean haveRead) {
        this.haveRead = haveRead;
    }

    public int getNewOrderCout() {
        return newOrderCout;
    }

    public void setNewOrderCout(int newOrderCout) {
        this.newOrderCout = newOrderCout;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
