// Stand-in for Android-PickerView's TimePickerView (library not served): year, month and day
// wheels; the chosen date is kept within the builder's range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The month and day wheels always cover 1 to 12 and the whole month, even in the range's first or
 * last year, where the library narrows them; a date picked outside the range is moved to the
 * nearer end only when reported.
 */
public class TimePickerView extends BasePickerView {
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels(LinearLayout wheels) {
        Calendar date = clamp(mOptions.date != null ? (Calendar) mOptions.date.clone() : Calendar.getInstance());
        mYear = createWheel(wheels);
        mYear.setMinValue(start().get(Calendar.YEAR));
        mYear.setMaxValue(end().get(Calendar.YEAR));
        mYear.setValue(date.get(Calendar.YEAR));
        mMonth = createWheel(wheels);
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        mDay = createWheel(wheels);
        updateDays(date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDays(mDay.getValue());
        mYear.setOnValueChangedListener(listener);
        mMonth.setOnValueChangedListener(listener);
        mYear.setWrapSelectorWheel(mOptions.cyclic);
        mMonth.setWrapSelectorWheel(mOptions.cyclic);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        mOptions.timeSelectListener.onTimeSelect(clamp(date).getTime(), v);
    }

    /** The day wheel runs to the last day of the chosen month. */
    private void updateDays(int day) {
        int days = new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMinValue(1);
        mDay.setMaxValue(days);
        mDay.setValue(Math.min(day, days));
        mDay.setWrapSelectorWheel(mOptions.cyclic);
    }

    private Calendar clamp(Calendar date) {
        if (date.before(start())) {
            return (Calendar) start().clone();
        }
        if (date.after(end())) {
            return (Calendar) end().clone();
        }
        return date;
    }

    /** Without a range, 1900 to 2100. */
    private Calendar start() {
        return mOptions.startDate != null ? mOptions.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
    }

    private Calendar end() {
        return mOptions.endDate != null ? mOptions.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
    }
}
