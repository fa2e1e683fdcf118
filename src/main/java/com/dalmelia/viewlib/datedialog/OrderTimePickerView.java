/*
 * Provides a day/hour/minute picker covering seven days starting today, and reports the combined
 * choice to an OnDateSelectListener. All three wheels wrap around. When the minute wheel wraps,
 * the hour wheel steps forward or back by one. When the hour wheel wraps, the day wheel steps one
 * way or the other, but only within its seven entries. A result is sent out only after all three
 * wheels have stopped scrolling, so a single gesture that moves several wheels produces one
 * callback built by getPickedDate.
 */
package com.dalmelia.viewlib.datedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dalmelia.viewlib.R;
import com.dalmelia.viewlib.valuepicker.OnWheelChangedListener;
import com.dalmelia.viewlib.valuepicker.OnWheelScrollListener;
import com.dalmelia.viewlib.valuepicker.WheelView;
import com.dalmelia.viewlib.valuepicker.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

public class OrderTimePickerView extends FrameLayout {

    private WheelView whellDay;
    private WheelView whellHour;
    private WheelView whellMinute;

    private OnDateSelectListener listener;

    public OrderTimePickerView(Context context) {
        super(context);
        init();
    }

    public OrderTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OrderTimePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor. It starts hour and minute on the current time and leaves the
     * day wheel at its adapter's default position.
     */
    private void init(){
        View.inflate(getContext(), R.layout.picker_order_time, this);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minuete = calendar.get(Calendar.MINUTE);

        whellDay = (WheelView) findViewById(R.id.picker_day);
        whellHour = (WheelView) findViewById(R.id.picker_hour);
        whellMinute = (WheelView) findViewById(R.id.picker_minute);

        whellDay.setCyclic(true);
        whellHour.setCyclic(true);
        whellMinute.setCyclic(true);

        SeveenDayPickerAdapter severnDayAdapter = new SeveenDayPickerAdapter(getContext());
        whellDay.setViewAdapter(severnDayAdapter);

        // The "%02d" format zero-pads the labels, so hour 7 shows as 07. Index equals value
        // because both ranges start at 0.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getContext(), 0, 23, "%02d");
        whellHour.setViewAdapter(hourAdapter);

        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d");
        whellMinute.setViewAdapter(minuteAdapter);

        whellHour.setCurrentItem(hour);
        whellMinute.setCurrentItem(minuete);

        // carry over into the next wheel when a wheel wraps around
        whellMinute.addChangingListener(new MinuteChangeListener());
        whellHour.addChangingListener(new HourChangeListener());

        // One listener instance per wheel, all sharing the same all-stopped check.
        whellDay.addScrollingListener(new ScrollingListener());
        whellHour.addScrollingListener(new ScrollingListener());
        whellMinute.addScrollingListener(new ScrollingListener());
    }

    public OnDateSelectListener getListener() {
        return listener;
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener the selection is simply dropped.
     */
    private void setDate(){
        if (getListener() != null){
            getListener().onDateSelect(getPickedDate());
        }
    }

    /**
     * The day entry carries the time at which its adapter was built. Only hour and minute are
     * replaced, so seconds and milliseconds stay from that moment.
     */
    public Date getPickedDate(){
        SeveenDayPickerAdapter adapter = (SeveenDayPickerAdapter) whellDay.getViewAdapter();
        Date date = adapter.getDate(whellDay.getCurrentItem());

        int hour = whellHour.getCurrentItem();
        int minute = whellMinute.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        return calendar.getTime();
    }

    class MinuteChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            Log.d("Value","old:" + oldValue + "   new:" + newValue);
            // Only the exact 59→0 and 0→59 jumps count as a wrap. Other jumps, such as 58→0, do
            // not move the hour.
            if (oldValue == 59 && newValue == 0) {
                whellHour.setCurrentItem(whellHour.getCurrentItem() + 1, true);
            } else if (oldValue == 0 && newValue == 59) {
                whellHour.setCurrentItem(whellHour.getCurrentItem() - 1, true);
            }
        }
    }

    class HourChangeListener implements OnWheelChangedListener{
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (oldValue == 23 && newValue == 0) {
                // With seven days the last index is 6. Wrapping forward from 23 there leaves the
                // day wheel unchanged instead of cycling back to today.
                if (whellDay.getCurrentItem() + 1 < whellDay.getViewAdapter().getItemsCount()) {
                    whellDay.setCurrentItem(whellDay.getCurrentItem() + 1, true);
                }
            } else if (oldValue == 0 && newValue == 23) {
                // Likewise, wrapping backwards from hour 0 on the first day does not move the day.
                if (whellDay.getCurrentItem() > 0) {
                    whellDay.setCurrentItem(whellDay.getCurrentItem() - 1, true);
                }
            }
        }
    }

    class ScrollingListener implements OnWheelScrollListener{
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Checks all three wheels because a carry can start another wheel scrolling. Reporting
            // only when none is moving avoids sending intermediate dates.
            if (!whellDay.isScrolling() && !whellHour.isScrolling() && !whellMinute.isScrolling()){
                setDate();
            }
        }
    }

    public interface OnDateSelectListener{
        void onDateSelect(Date date);
    }
}
