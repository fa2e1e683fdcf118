/*
 * Holds four int amounts, each set and read through its own plain getter and setter. No method
 * relates one amount to another or checks its range, so any int, negative included, is stored as
 * given. Being Serializable, an instance can be passed as a whole to code that needs Serializable
 * values.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

public class Money implements Serializable {

    private int unconfirmedAmount;

    private int waitDrawAmount;

    private int drawingAmount;

    private int drawDoneAmount;

    public void setUnconfirmedAmount(int unconfirmedAmount) {
        this.unconfirmedAmount = unconfirmedAmount;
    }

    public int getUnconfirmedAmount() {
        return unconfirmedAmount;
    }

    public void setWaitDrawAmount(int waitDrawAmount) {
        this.waitDrawAmount = waitDrawAmount;
    }

    public int getWaitDrawAmount() {
        return waitDrawAmount;
    }

    public void setDrawingAmount(int drawingAmount) {
        this.drawingAmount = drawingAmount;
    }

    public int getDrawingAmount() {
        return drawingAmount;
    }

    public void setDrawDoneAmount(int drawDoneAmount) {
        this.drawDoneAmount = drawDoneAmount;
    }

    public int getDrawDoneAmount() {
        return drawDoneAmount;
    }
}
