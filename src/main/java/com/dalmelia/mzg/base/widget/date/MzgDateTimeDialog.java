/*
 * Lets the user pick a date, an hour and a quarter-hour from three snapping list wheels, then
 * hands the chosen time to a listener. All the code shares three calendars: rawCalender marks the
 * first offered day, nowCalender is the reference for the earliest open hour and minute, and
 * currentCalender holds the selection. Each wheel's adapter pads its items with three blank rows
 * on each side. When a wheel stops scrolling, its listener snaps it to a whole row, writes the
 * choice into currentCalender, narrows the wheels to its right and refreshes the summary label.
 * Tapping complete reports currentCalender, and tapping outside only dismisses.
 */
package com.dalmelia.mzg.base.widget.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.core.old.model.dao.Order;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MzgDateTimeDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * native and source date time
     */
    private Calendar rawCalender = Calendar.getInstance();
    private Calendar currentCalender = Calendar.getInstance();
    private Calendar nowCalender = Calendar.getInstance();

    /**
     * Seven selectable days. Hours run from 8 through 21 inclusive, except on the reference day,
     * where they may start later.
     */
    private int maxDate = 7;
    private int rawStartTime = 8;
    private int rawEndTime = 21;

    /**
     * The first format shows month, day and weekday. The second shows a fixed prefix with the
     * weekday and is used only for the first day row while isToday holds. The third formats the
     * summary label.
     */
    private SimpleDateFormat otherDateFormat = new SimpleDateFormat("M月 dd日 E");
    private SimpleDateFormat todayDateFormat = new SimpleDateFormat("今天 E");
    private SimpleDateFormat dateLabelDateFormat = new SimpleDateFormat("yyyy.M.dd   HH:mm");

    private View vOutside;
    private TextView tvTimeLabel;

    private ListView lvDate;
    private ListView lvHour;
    private ListView lvMin;

    /**
     * Becomes false once the constructor moves everything to tomorrow, so the first date row then
     * uses the general format.
     */
    private boolean isToday = true;

    public MzgDateTimeDialog(Context context) {
        super(context, ResourcesUtils.style("FreedomDialog"));
        View view = View.inflate(context, ResourcesUtils.layout("dialog_date_time"), null);
        vOutside = view.findViewById(ResourcesUtils.id("vOutside"));
        view.findViewById(ResourcesUtils.id("tvComplete")).
                setOnClickListener(this);
        tvTimeLabel = (TextView) view.
                findViewById(ResourcesUtils.id("tvTimeLabel"));
        lvDate = (ListView) view.
                findViewById(ResourcesUtils.id("lvDate"));
        lvHour = (ListView) view.
                findViewById(ResourcesUtils.id("lvHour"));
        lvMin = (ListView) view.
                findViewById(ResourcesUtils.id("lvMin"));
        getWindow().setContentView(view);

        //是否是已经是晚上9点10点，如果是，则把所有的日历都移到明天
        if ((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 20
                && Calendar.getInstance().get(Calendar.MINUTE) > 45)
                || (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 21)) {
            // The test is true from 21:46 onward: 21:50 passes, 21:30 does not, and 22:00 passes
            // through the second clause. All three calendars then move to midnight of the next
            // day. With nowCalender at hour 0, getHourStartTime falls back to 8 for that first
            // day.
            rawCalender.add(Calendar.DAY_OF_MONTH, 1);
            rawCalender.set(Calendar.HOUR_OF_DAY, 0);
            rawCalender.set(Calendar.MINUTE, 0);

            nowCalender.add(Calendar.DAY_OF_MONTH, 1);
            nowCalender.set(Calendar.HOUR_OF_DAY, 0);
            nowCalender.set(Calendar.MINUTE, 0);

            currentCalender.add(Calendar.DAY_OF_MONTH, 1);
            currentCalender.set(Calendar.HOUR_OF_DAY, 0);
            currentCalender.set(Calendar.MINUTE, 0);

            isToday = false;
        }

        // The adapters must exist before the scroll listeners and setCurrentDateTime run, since
        // both call their count methods.
        dateAdapter = new DateAdapter();
        lvDate.setAdapter(dateAdapter);
        hourAdapter = new HourAdapter();
        minAdapter = new MinAdapter();
        lvHour.setAdapter(hourAdapter);
        lvMin.setAdapter(minAdapter);

        lvDate.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getChildCount() == 0)
                        return;
                    View firstView = view.getChildAt(0);
                    int top = firstView.getTop();
                    int scrollTo;
                    // Snaps to the nearest whole row, assuming 48dp rows. If the first visible row
                    // is hidden by more than half its height (say 30dp of 48dp), the next row is
                    // taken; otherwise the first visible one is. Three blank rows lead the list,
                    // so the position placed at the top equals the index of the item shown three
                    // rows below it.
                    if (Math.abs(top) > ContextUtils.dip2px(48) / 2) {
                        scrollTo = lvDate.getFirstVisiblePosition() + 1;
                    } else {
                        scrollTo = lvDate.getFirstVisiblePosition();
                    }
                    lvDate.setSelection(scrollTo);

                    // The old positions are read first so the previous hour and minute can be kept
                    // where they are still valid on the new day.
                    int hourSelectionPosition = lvHour.getFirstVisiblePosition();
                    int minSelectionPosition = lvMin.getFirstVisiblePosition();

                    //通知hour和min
                    hourAdapter.notifyDataSetChanged();
                    minAdapter.notifyDataSetChanged();

                    // The day is rebuilt from rawCalender plus the snapped offset. The default
                    // lenient Calendar rolls a day past the end of the month into the next month.
                    currentCalender.set(Calendar.YEAR, rawCalender.get(Calendar.YEAR));
                    currentCalender.set(Calendar.MONTH, rawCalender.get(Calendar.MONTH));
                    currentCalender.set(Calendar.DAY_OF_MONTH, rawCalender.get(Calendar.DAY_OF_MONTH) + scrollTo);

                    // Caps the hour index at the last row, rawEndTime minus the day's start hour;
                    // a start of 15 allows indices 0 to 6. The hour is written before the minute
                    // because getMinStartTime and getMinCount depend on the chosen hour.
                    hourSelectionPosition = Math.min(hourSelectionPosition, rawEndTime - getHourStartTime());
                    currentCalender.set(Calendar.HOUR_OF_DAY, getHourStartTime() + hourSelectionPosition);
                    // The same cap applies to the minute wheel, whose length depends on the hour
                    // just set.
                    minSelectionPosition = Math.min(minSelectionPosition, minAdapter.getMinCount() - 1);
                    currentCalender.set(Calendar.MINUTE, getMinStartTime() + minSelectionPosition * 15);
                    lvHour.setSelection(hourSelectionPosition);
                    lvMin.setSelection(minSelectionPosition);

                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lvHour.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getChildCount() == 0)
                        return;
                    View firstView = view.getChildAt(0);
                    int top = firstView.getTop();
                    int scrollTo;
                    if (Math.abs(top) > ContextUtils.dip2px(48) / 2) {
                        scrollTo = lvHour.getFirstVisiblePosition() + 1;
                    } else {
                        scrollTo = lvHour.getFirstVisiblePosition();
                    }
                    int minSelectionPosition = lvMin.getFirstVisiblePosition();
                    minAdapter.notifyDataSetChanged();
                    // Mirrors the date listener but keeps the day: it writes the hour first, then
                    // caps the minute index to the new hour's minute range.
                    currentCalender.set(Calendar.HOUR_OF_DAY, getHourStartTime() + scrollTo);
                    minSelectionPosition = Math.min(minSelectionPosition, minAdapter.getMinCount() - 1);
                    currentCalender.set(Calendar.MINUTE, getMinStartTime() + minSelectionPosition * 15);
                    lvHour.setSelection(scrollTo);
                    lvMin.setSelection(minSelectionPosition);
                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lvMin.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getChildCount() == 0)
                        return;
                    View firstView = view.getChildAt(0);
                    int top = firstView.getTop();
                    int scrollTo;
                    if (Math.abs(top) > ContextUtils.dip2px(48) / 2) {
                        scrollTo = lvMin.getFirstVisiblePosition() + 1;
                    } else {
                        scrollTo = lvMin.getFirstVisiblePosition();
                    }
                    // Each minute row is 15 minutes past the start, so a start of 30 and row 1
                    // give minute 45.
                    currentCalender.set(Calendar.MINUTE, getMinStartTime() + scrollTo * 15);
                    lvMin.setSelection(scrollTo);
                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        setCanceledOnTouchOutside(true);

        setCurrentDateTime(rawCalender.getTime());

    }

    private void changeDate() {
        // The label never shows an hour before 8: a selection of 6:30 is displayed as 08:30 on the
        // same day, while currentCalender itself stays unchanged.
        if (currentCalender.get(Calendar.HOUR_OF_DAY) < 8) {
            Calendar calender = (Calendar) currentCalender.clone();
            calender.set(Calendar.HOUR_OF_DAY, 8);
            tvTimeLabel.setText(dateLabelDateFormat.format(calender.getTime()));
        } else {
            tvTimeLabel.setText(dateLabelDateFormat.format(currentCalender.
                    getTime()));
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // vOutside gets the listener when cancel is true and loses it when false.
        vOutside.setOnClickListener(cancel ? this : null);
        // Passes the flag on so the window's own handling of outside touches follows the same
        // setting.
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ResourcesUtils.id("vOutside") == id) {
            if (isShowing()) {
                dismiss();
            }
        } else if (ResourcesUtils.id("tvComplete") == id) {
            if (getOnSelectTimeCompleteListener() != null) {
                // The listener receives currentCalender as it stands, without the hour adjustment
                // that the label applies.
                getOnSelectTimeCompleteListener().onSelectTimeComplete(currentCalender.getTime());
            }
            dismiss();
        }
    }

    /**
     * Rows 0 to 2 and the last three rows are blank spacers. The rows between show day offsets 0
     * to maxDate-1 from rawCalender, giving 13 rows for 7 days.
     */
    class DateAdapter extends BaseAdapter {

        public int getMinCount() {
            return maxDate;
        }

        @Override
        public int getCount() {
            return getMinCount() + 6;
        }

        @Override
        public Integer getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows may have been hidden earlier, so every branch sets visibility
            // explicitly.
            if (convertView == null) {
                convertView = View.inflate(getContext(), ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvContent = (TextView) convertView.
                    findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                tvContent.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                tvContent.setText(getDateStr(position - 3));
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Offset 0 shows the today label only while isToday holds. Other offsets work on a clone
         * of rawCalender so the shared calendar does not move.
         */
        String getDateStr(int offset) {
            if (offset == 0) {
                if (isToday) {
                    return todayDateFormat.format(rawCalender.getTime());
                } else {
                    return otherDateFormat.format(rawCalender.getTime());
                }
            } else {
                Calendar calender = (Calendar) rawCalender.clone();
                calender.add(Calendar.DAY_OF_MONTH, offset);
                return otherDateFormat.format(calender.getTime());
            }
        }
    }

    class HourAdapter extends BaseAdapter {

        public int getDurationCount() {
            // Counts hours from the start hour through rawEndTime inclusive: a start of 8 gives 14
            // hours and 20 rows, and a start of 15 gives 7 hours.
            return rawEndTime - getHourStartTime() + 1;
        }

        @Override
        public int getCount() {
            return getDurationCount() + 6;
        }

        @Override
        public Integer getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(getContext(), ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvContent = (TextView) convertView.
                    findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                tvContent.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                tvContent.setText(getHourStr(position - 3));
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getHourStr(int offset) {
            return getHourStartTime() + offset + "时";
        }
    }

    class MinAdapter extends BaseAdapter {

        public int getMinCount() {
            int minStartTime = getMinStartTime();
            // Counts the quarter-hours left in the hour: a start of 0 gives 4 (00, 15, 30, 45), 15
            // gives 3, 30 gives 2, and any other value, which here is 45, gives 1.
            return minStartTime == 0 ? 4 :
                    minStartTime == 15 ? 3 :
                            minStartTime == 30 ? 2 : 1;
        }

        @Override
        public int getCount() {
            return getMinCount() + 6;
        }

        @Override
        public Integer getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(getContext(), ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvContent = (TextView) convertView.
                    findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                tvContent.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                tvContent.setText(getMinStr(position - 3));
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getMinStr(int offset) {
            // The minute text is the start plus 15 per row.
            return getMinStartTime() + offset * 15 + "分";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    public OnSelectTimeCompleteListener getOnSelectTimeCompleteListener() {
        return onSelectTimeCompleteListener;
    }

    public void setOnSelectTimeCompleteListener(OnSelectTimeCompleteListener onSelectTimeCompleteListener) {
        this.onSelectTimeCompleteListener = onSelectTimeCompleteListener;
    }

    private OnSelectTimeCompleteListener onSelectTimeCompleteListener;

    private DateAdapter dateAdapter;
    private HourAdapter hourAdapter;

    private MinAdapter minAdapter;

    public interface OnSelectTimeCompleteListener {
        public void onSelectTimeComplete(Date date);
    }

    //取出起始小时数
    private int getHourStartTime() {
        // On the reference day the first hour is 8 if now is before 8, the next hour if now is
        // past minute 45, and the current hour otherwise; 14:50 gives 15 and 14:20 gives 14. Any
        // other day starts at rawStartTime. Only the day of the month is compared, not the month
        // or year.
        return currentCalender.get(Calendar.DAY_OF_MONTH) == nowCalender.get(Calendar.DAY_OF_MONTH) ?
                nowCalender.get(Calendar.HOUR_OF_DAY) < 8 ? rawStartTime :
                        nowCalender.get(Calendar.MINUTE) > 45 ?
                                nowCalender.get(Calendar.HOUR_OF_DAY) + 1 :
                                nowCalender.get(Calendar.HOUR_OF_DAY) :
                rawStartTime;
    }

    //取出对应小时起始分钟数
    private int getMinStartTime() {
        //如果是当天,且是当前当前小时数
        if (currentCalender.get(Calendar.DAY_OF_MONTH) == nowCalender.get(Calendar.DAY_OF_MONTH) &&
                currentCalender.get(Calendar.HOUR_OF_DAY) == nowCalender.get(Calendar.HOUR_OF_DAY)) {

            //当前分钟
            int minute = nowCalender.get(Calendar.MINUTE);
            // Rounds the current minute up to the next quarter: 10 gives 15, 20 gives 30 and 40
            // gives 45, while 0 and 46 to 59 give 0. Outside the reference day and hour the wheel
            // always starts at 0.
            if (minute > 0 && minute <= 15) {  //四个时间段 00 15 30 45
                return 15;
            } else if (minute > 15 && minute <= 30) {
                return 30;
            } else if (minute > 30 && minute <= 45) {
                return 45;
            } else {
                return 0;
            }
        }
        return 0;
    }

    public void setCurrentDateTime(Date date) {
        // Rounds up to the next half hour: 10:10 becomes 10:30, while 10:30 and 10:40 become
        // 11:00. The hour is then raised to the day's first open hour if it is earlier. Each wheel
        // is positioned at its item index; for example, minute 30 with a start of 15 selects row
        // (30-15)/15 = 1.
        currentCalender.setTime(date);
        int hour = currentCalender.get(Calendar.HOUR_OF_DAY);
        int min = currentCalender.get(Calendar.MINUTE);
        if (min >= 30) {
            hour += 1;
            min = 0;
        } else {
            min = 30;
        }

        if (hour < getHourStartTime()) {
            hour = getHourStartTime();
        }
        currentCalender.set(Calendar.HOUR_OF_DAY, hour);
        currentCalender.set(Calendar.MINUTE, min);

        lvDate.setSelection(getDatePosition());
        lvHour.setSelection(hour - getHourStartTime());
        lvMin.setSelection((min - getMinStartTime()) / 15);
        changeDate();
    }

    private int getDatePosition() {
        // Walks forward from rawCalender one day at a time for maxDate days, matching year and day
        // of year. A date outside that window gives 0, the first day.
        Calendar calender = (Calendar) rawCalender.clone();
        for (int position = 0; position < maxDate; position++) {
            if (calender.get(Calendar.YEAR) == currentCalender.get(Calendar.YEAR)
                    && calender.get(Calendar.DAY_OF_YEAR) == currentCalender.get(Calendar.DAY_OF_YEAR)) {
                return position;
            }
            calender.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0;
    }


    public void resetValueForStoreOrder(Order order) {

        // Swaps the first-day label's format before jumping the wheels to the order's time, so
        // rows drawn from then on use the new prefix.
        todayDateFormat = new SimpleDateFormat("预定日期 E");

        //设置当前时间为订单的时间并滚动到当前
        setCurrentDateTime(new Date(order.getOrderTime()));
    }
}
