/*
 * Supplies year labels for a wheel, starting from the current year and covering seven consecutive
 * years. getYear exposes that base year, so callers convert a wheel index to a year as base +
 * index and back again.
 */
package com.dalmelia.viewlib.datedialog;

import android.content.Context;

import com.dalmelia.viewlib.valuepicker.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YearAdapter extends AbstractWheelTextAdapter {

    /**
     * Holds seven Dates one year apart but is used only for its size. Labels are computed from
     * year instead.
     */
    private List<Date> mItems = new ArrayList<>();

    private int year;

    protected YearAdapter(Context context) {
        super(context);
        init();
    }

    protected YearAdapter(Context context, int itemResource) {
        super(context, itemResource);
        init();
    }

    protected YearAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        init();
    }

    /**
     * Every constructor calls this, so the base year is fixed when the adapter is created and does
     * not move if the year later changes.
     */
    private void init(){
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);

        for(int i = 0; i < 7; i++){
            Date date = calendar.getTime();
            mItems.add(date);
            calendar.add(Calendar.YEAR, 1);
        }
    }


    @Override
    protected CharSequence getItemText(int index) {
        // If the current year is Y, index 0 shows Y and index 6 shows Y + 6.
        return String.valueOf(year + index);
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }


    public int getYear() {
        return year;
    }
}
