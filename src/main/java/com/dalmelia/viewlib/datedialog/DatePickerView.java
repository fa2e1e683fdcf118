/*
 * Shows a three-wheel year/month/day picker that starts on today's date and returns the chosen day
 * as a Date. The three wheels come from the inflated layout and each gets its own adapter. The
 * year and month wheels report changes to the DayAdapter, which recalculates how many days the day
 * wheel offers. Wheel positions map to dates like this: year = adapter base year + index, month =
 * index (zero-based, as in Calendar), and day = index + 1.
 */
package com.dalmelia.viewlib.datedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.viewlib.R;
import com.dalmelia.viewlib.valuepicker.OnWheelChangedListener;
import com.dalmelia.viewlib.valuepicker.WheelView;

import java.util.Calendar;
import java.util.Date;

public class DatePickerView extends LinearLayout {

    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;

    private YearAdapter yearAdapter;
    private MonthAdapter monthAdapter;
    private DayAdapter dayAdapter;

    public DatePickerView(Context context) {
        super(context);
        initView();
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so each instance builds its own adapters and listeners.
     */
    public void initView(){
        View.inflate(getContext(), R.layout.picker_date, this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        wheelYear = (WheelView) findViewById(R.id.picker_year);
        wheelMonth = (WheelView) findViewById(R.id.picker_month);
        wheelDay = (WheelView) findViewById(R.id.picker_day);

        // Month and day wrap around when scrolled past their ends, but the year wheel stops at its
        // first and last year.
        wheelDay.setCyclic(true);
        wheelMonth.setCyclic(true);
        wheelYear.setCyclic(false);


        // The day adapter is seeded with the current year and month so that its first day count
        // matches today's month.
        dayAdapter = new DayAdapter(getContext(), year, month);
        monthAdapter = new MonthAdapter(getContext());
        yearAdapter = new YearAdapter(getContext());

        wheelYear.setViewAdapter(yearAdapter);
        wheelMonth.setViewAdapter(monthAdapter);
        wheelDay.setViewAdapter(dayAdapter);


        // Only year and month need listeners, because they are the only wheels that change the
        // number of days; the day wheel's own value is read in getDate.
        wheelYear.addChangingListener(new YearChangeListener());
        wheelMonth.addChangingListener(new MonthChangeListener());




        // The year adapter's base is the current year, so this index starts at 0. A day of 15
        // gives day index 14.
        wheelYear.setCurrentItem(year - yearAdapter.getYear());
        wheelMonth.setCurrentItem(month);
        wheelDay.setCurrentItem(day - 1);

    }

    /**
     * The hour, minute and second fields come from the moment of this call, because only year,
     * month and day are overwritten.
     */
    public Date getDate(){
        Calendar calendar = Calendar.getInstance();

        int year = yearAdapter.getYear() + wheelYear.getCurrentItem();
        int month = wheelMonth.getCurrentItem();
        int day = wheelDay.getCurrentItem() + 1;

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }


    private class YearChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Turns the wheel index back into a calendar year before passing it to the day
            // adapter.
            int year = yearAdapter.getYear() + newValue;
            dayAdapter.setYear(year);
        }
    }

    private class MonthChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The month index is passed straight through as a Calendar month, since both count
            // from 0.
            dayAdapter.setMonth(newValue);
        }
    }
}
