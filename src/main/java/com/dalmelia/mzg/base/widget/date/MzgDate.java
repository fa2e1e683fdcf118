package com.dalmelia.mzg.base.widget.date;

/**
 * A month and day without a year, in solar or lunar form. Month and day are 1-based.
 */
public class MzgDate {

    private int month = 1;
    private int day = 1;
    private boolean solar = true;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSolar() {
        return solar;
    }

    public void setSolar(boolean solar) {
        this.solar = solar;
    }
}
