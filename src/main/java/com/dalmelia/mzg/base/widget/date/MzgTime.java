/*
 * A plain mutable hour and minute; neither the constructor nor the setters check the ranges.
 */
package com.dalmelia.mzg.base.widget.date;

/**
 * A time of day as hour (0-23) and minute.
 */
public class MzgTime {

    private int hour;
    private int min;

    /**
     * Leaves both fields at 0, that is 00:00.
     */
    public MzgTime() {
    }

    public MzgTime(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
