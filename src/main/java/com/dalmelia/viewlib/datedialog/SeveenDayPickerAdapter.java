/*
 * Lists seven consecutive days starting now, one day apart and each keeping the current time of
 * day, as labels for a wheel. The first three labels read today, tomorrow and the day after
 * tomorrow, each followed by the weekday name. Later days show month-day and the weekday. getDate
 * lets the picker read back the Date behind a wheel position.
 */
package com.dalmelia.viewlib.datedialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dalmelia.viewlib.valuepicker.adapters.AbstractWheelTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeveenDayPickerAdapter extends AbstractWheelTextAdapter {

    /**
     * Filled once in init and never changed afterwards, so the item count is always seven.
     */
    private List<Date> mItems = new ArrayList<>();

    protected SeveenDayPickerAdapter(Context context) {
        super(context);
        init();
    }

    private void init(){
        Calendar calendar = Calendar.getInstance();

        // Each Date is taken before the calendar is advanced, so index 0 is now and index 6 is six
        // days later.
        for(int i = 0; i < 7; i++){
            Date date = calendar.getTime();
            mItems.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    protected void configureTextView(TextView view) {
        // Every label gets black text at size 24.
        view.setTextColor(Color.parseColor("#000000"));
        view.setTextSize(24f);
    }


    @Override
    protected CharSequence getItemText(int index) {
        if (index == 0) {
            Date date = mItems.get(index);
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            String weekDay = sdf.format(date);
            return "今天 " + weekDay;
        }else if (index < 3){
            Date date = mItems.get(index);
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            String weekDay = sdf.format(date);
            if (index == 1){
                return "明天" + " " + weekDay;
            }
            return "后天" + " " + weekDay;
        }else {
            // From index 3 onward only month-day and weekday are shown, with no relative word.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd EEEE");
            return sdf.format(mItems.get(index));
        }
    }

    /**
     * An index outside 0..6 makes the list lookup throw IndexOutOfBoundsException.
     */
    public Date getDate(int index){
        return mItems.get(index);
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }


}
