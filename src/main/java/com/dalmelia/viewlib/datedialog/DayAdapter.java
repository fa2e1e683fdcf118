/*
 * Supplies the day wheel's labels 1..N, where N is the actual length of the stored year and month.
 * It recomputes N whenever setYear or setMonth replaces either value.
 */
package com.dalmelia.viewlib.datedialog;

import android.content.Context;

import com.dalmelia.viewlib.valuepicker.adapters.AbstractWheelTextAdapter;

import java.util.Calendar;

/**
 * A month that would be February in a leap year yields 29 items; the index to label mapping is
 * index + 1.
 */
public class DayAdapter extends AbstractWheelTextAdapter {

    private int year;
    private int month;
    private int count;

    protected DayAdapter(Context context, int year, int month) {
        super(context);
        this.year = year;
        this.month = month;
        notifyYearMonthChanged();
    }

    /**
     * Computes count from Calendar.getActualMaximum, so it follows the default calendar's month
     * lengths, including leap years.
     */
    private void notifyYearMonthChanged(){
        Calendar calendar = Calendar.getInstance();
        // start from the first day so a long current month does not roll into the next one
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int activeDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        count = activeDay;
    }


    @Override
    protected void notifyDataChangedEvent() {
        notifyYearMonthChanged();
        super.notifyDataChangedEvent();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(index + 1);
    }

    @Override
    public int getItemsCount() {
        return count;
    }


    public void setYear(int year) {
        this.year = year;
        notifyDataChangedEvent();
    }

    public void setMonth(int month) {
        this.month = month;
        notifyDataChangedEvent();
    }
}
