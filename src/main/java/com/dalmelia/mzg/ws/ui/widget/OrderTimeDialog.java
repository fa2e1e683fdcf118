/*
 * A dialog for picking an appointment date and hour from four scrolling lists: year, month, day
 * and hour. Each adapter pads its list with three invisible rows at each end. When scrolling
 * stops, each listener snaps its list to a whole row, writes that row's value into currentCalender
 * and refreshes the label. setCurrentDateTime seeds the calendar and the list positions from a
 * Date. The complete button passes the calendar's time to OnSelectTimeCompleteListener and closes
 * the dialog.
 */
package com.dalmelia.mzg.ws.ui.widget;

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
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderTimeDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View vOutside;

    private ListView lvYear;
    private ListView lvDate;
    private ListView lvHour;
    private ListView lvMonth;
    private YearAdapter yearAdapter;
    private DateAdapter dateAdapter;
    private HourAdapter hourAdapter;
    private MonthAdapter monthAdapter;
    /**
     * Read only once, to seed the lists with the time the dialog was built.
     */
    private Calendar rawCalender;// 系统时间
    /**
     * Holds the selection: every scroll listener writes into it, and both the label and the
     * reported result read from it.
     */
    private Calendar currentCalender;// 选择的时间

    private Calendar nowCalender;// 当前时间

    /**
     * Year row count; with the 6 padding rows the list has 56 rows, covering the years 2015
     * through 2064.
     */
    private int maxYear=50;
    /**
     * Sets the month list size: 7 * 2 + 4 = 18 rows, that is 12 months plus 6 padding rows.
     */
    private int maxDate=7;
    private int rawStartTime = 8;
    /**
     * Latest selectable hour; setCurrentDateTime clamps the hour to it.
     */
    private int rawEndTime = 21;


    private TextView tvTimeLabel;
    private OnSelectTimeCompleteListener onSelectTimeCompleteListener;
    private SimpleDateFormat otherDateFormat = new SimpleDateFormat("dd日");
    private SimpleDateFormat orderDateFormat = new SimpleDateFormat("预约时间");

    /**
     * Label format, for example 2016.3.05   14:00.
     */
    private SimpleDateFormat dateLabelDateFormat = new SimpleDateFormat("yyyy.M.dd   HH:mm");

    public OrderTimeDialog(Context context) {
        super(context, ResourcesUtils.style("FreedomDialog"));
        rawCalender = Calendar.getInstance();
        currentCalender = Calendar.getInstance();
        nowCalender = Calendar.getInstance();
        View contentView = View.inflate(context, R.layout.dialog_order_time, null);
        vOutside = contentView.findViewById(R.id.vOutside);
        contentView.findViewById(R.id.tvComplete).setOnClickListener(this);
        tvTimeLabel = (TextView) contentView.findViewById(R.id.tvTimeLabel);
        lvYear = (ListView) contentView.findViewById(R.id.lvYear);
        lvDate = (ListView) contentView.findViewById(R.id.lvDate);
        lvHour = (ListView) contentView.findViewById(R.id.lvHour);
        lvMonth = (ListView) contentView.findViewById(R.id.lvMonth);
        getWindow().setContentView(contentView);
        yearAdapter = new YearAdapter();
        lvYear.setAdapter(yearAdapter);
        dateAdapter = new DateAdapter();
        lvDate.setAdapter(dateAdapter);
        hourAdapter = new HourAdapter();
        monthAdapter = new MonthAdapter();
        lvHour.setAdapter(hourAdapter);
        lvMonth.setAdapter(monthAdapter);
        lvYear.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int n;
                    // Rows are taken as 48 dp tall. If the first visible row is scrolled more than
                    // half a row out of view, the list snaps to the next row. At density 2 a top
                    // of -50 px picks the next row, while -40 px keeps the first visible row.
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        n = lvYear.getFirstVisiblePosition() + 1;
                    } else {
                        n = lvYear.getFirstVisiblePosition();
                    }
                    // setSelection(n) puts row n at the top, and the row three below it shows
                    // value n, so n = 2 means 2017.
                    lvYear.setSelection(n);
                    lvHour.getFirstVisiblePosition();


                    hourAdapter.notifyDataSetChanged();
                    monthAdapter.notifyDataSetChanged();
                    // Year n is 2015 + n. setKeepingDay stops 29 February rolling into March when
                    // the new year is not a leap year, and the day list is then reloaded for the
                    // new month length.
                    setKeepingDay(Calendar.YEAR,getYearStartTime()+n);
                    dateAdapter.notifyDataSetChanged();
                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }
        });
        lvMonth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int n;
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        n = lvMonth.getFirstVisiblePosition() + 1;
                    } else {
                        n = lvMonth.getFirstVisiblePosition();
                    }
                    // Calendar months are 0-based and the month list starts at 0, so row n is
                    // labelled month n + 1.
                    setKeepingDay(Calendar.MONTH,getMonthStartTime()+n);
                    lvMonth.setSelection(n);
                    dateAdapter.notifyDataSetChanged();
                    changeDate();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }
        });
        lvDate.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int n;
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        n = lvDate.getFirstVisiblePosition() + 1;
                    } else {
                        n = lvDate.getFirstVisiblePosition();
                    }
                    lvDate.setSelection(n);


                    hourAdapter.notifyDataSetChanged();
                    monthAdapter.notifyDataSetChanged();
                    // Row n selects day n + 1; both start offsets are 0.
                    currentCalender.set(Calendar.DATE,getMonthStartTime()+n+1);
                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }
        });
        lvHour.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int
                    scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int n;
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        n = lvHour.getFirstVisiblePosition() + 1;
                    } else {
                        n = lvHour.getFirstVisiblePosition();
                    }

                    lvMonth.getFirstVisiblePosition();

                    monthAdapter.notifyDataSetChanged();
                    // Row n is hour 8 + n.
                    currentCalender.set(Calendar.HOUR_OF_DAY,getHourStartTime()+n);
                    lvHour.setSelection(n);
                    changeDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {

            }
        });
        // Must run after vOutside is looked up, because the override dereferences it.
        setCanceledOnTouchOutside(true);
        setCurrentDateTime(rawCalender.getTime());
    }

    /**
     * Sets the year or month and keeps the day within the new month, e.g. 31 January moved to
     * February becomes 28 February, where the lenient Calendar would roll over to 3 March.
     */
    private void setKeepingDay(int field, int value) {
        int day = currentCalender.get(Calendar.DATE);
        currentCalender.set(Calendar.DATE, 1);
        currentCalender.set(field, value);
        currentCalender.set(Calendar.DATE, Math.min(day, currentCalender.getActualMaximum(Calendar.DATE)));
    }

    private void changeDate() {

        tvTimeLabel.setText(dateLabelDateFormat.format(currentCalender.getTime()));
    }

    /**
     * True wires the vOutside listener; false removes it.
     */
    @Override public void setCanceledOnTouchOutside(boolean cancel) {
        vOutside.setOnClickListener(cancel ? this : null);
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override public void onClick(View v) {
        int i = v.getId();
        // A tap on vOutside closes the dialog without notifying the listener; only the complete
        // button reports a time.
        if (ResourcesUtils.id("vOutside") == i) {
            if (isShowing()) dismiss();
        } else if (ResourcesUtils.id("tvComplete") == i) {
            if (getOnSelectTimeCompleteListener() != null)
                getOnSelectTimeCompleteListener().onSelectTimeComplete(currentCalender.getTime());
            dismiss();
        }
    }

    public OnSelectTimeCompleteListener getOnSelectTimeCompleteListener() {
        return onSelectTimeCompleteListener;
    }

    public void setOnSelectTimeCompleteListener(OnSelectTimeCompleteListener onSelectTimeCompleteListener) {
        this.onSelectTimeCompleteListener = onSelectTimeCompleteListener;
    }

    /**
     * Rounds to the nearest whole hour: 14:29 becomes 14:00 and 14:40 becomes 15:00. The hour is
     * then kept within 8 through rawEndTime 21, the hours the hour list shows.
     */
    public void setCurrentDateTime(Date date) {
        currentCalender.setTime(date);
        int year = currentCalender.get(Calendar.YEAR);
        int day = currentCalender.get(Calendar.DAY_OF_MONTH);
        int month = currentCalender.get(Calendar.MONTH);

        int hour = currentCalender.get(Calendar.HOUR_OF_DAY);
        if (currentCalender.get(Calendar.MINUTE) >= 30) {
            hour++;
        }
        // Rounding can reach 24, as with 23:45, and the clamp brings that to 21 on the same day;
        // 06:10 becomes 8. The hour therefore matches one of the hour list's rows.
        hour = Math.max(getHourStartTime(), Math.min(rawEndTime, hour));
        currentCalender.set(Calendar.HOUR_OF_DAY,hour);
        currentCalender.set(Calendar.MINUTE, 0);
        // The day list is reloaded before any selection so that its row count fits the new month.
        dateAdapter.notifyDataSetChanged();
        // A list position is the value minus its start offset: 2016 gives row 1, day 5 gives row
        // 4, hour 14 gives row 6, and month index 2 (March) gives row 2.
        lvYear.setSelection(year - getYearStartTime());
        lvDate.setSelection(day - getDateStartTime()-1);
        lvHour.setSelection(hour - getHourStartTime());
        lvMonth.setSelection(month-getMonthStartTime());
        changeDate();
    }

    public void resetValueForStoreOrder(Order order) {
        // The order time goes through Date(long), so it is read as milliseconds since the epoch.
        setCurrentDateTime(new Date(order.getOrderTime()));
    }


    /**
     * These return the offsets between a list row and the calendar value it stands for. Adapters
     * and listeners add them when reading a row, and setCurrentDateTime subtracts them when
     * selecting one.
     */
    private int getDateStartTime() {
        return 0;
    }

    private int getHourStartTime() {
        return 8;
    }

    private int getMonthStartTime() {
        return 0;
    }

    private int getYearStartTime(){
        return 2015;
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Receives the chosen date and hour, with minutes set to 0 by setCurrentDateTime.
     */
    public interface OnSelectTimeCompleteListener {
        void onSelectTimeComplete(Date date);
    }

    class YearAdapter extends BaseAdapter {

        public int getMinCount() {
            return maxYear ;
        }


        @Override public int getCount() {
            return getMinCount() + 6;
        }

        @Override public Integer getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView getView = (TextView) convertView.findViewById(R.id.tvContent);
            // Padding rows are made INVISIBLE rather than GONE, so they keep their height and the
            // snap calculation still counts whole rows.
            if (position < 3) {
                getView.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                getView.setText(getYearStr(position-3));
                // Visibility is set again because convertView may be a recycled padding row.
                getView.setVisibility(View.VISIBLE);
            } else {
                getView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getYearStr(int time) {
            return getYearStartTime() + time +"年";
        }
    }

    class DateAdapter extends BaseAdapter {

        public int getMinCount() {
            // getActualMaximum(DATE) is the length of the chosen month, so the list holds that many
            // days plus the 6 padding rows.
            return currentCalender.getActualMaximum(Calendar.DATE);
        }

        @Override public int getCount() {
            return getMinCount() + 6;
        }

        @Override public Integer getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView getView = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                getView.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                getView.setText(getDateStr(position-3));
                getView.setVisibility(View.VISIBLE);
            } else {
                getView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        /**
         * Adds 1 for 1-based days and pads with a zero below 10, so index 4 gives 05日.
         */
        String getDateStr(int date) {
            date = date + getDateStartTime()+1;

            if(date<10){
                return "0"+date+"日";
            }

            return date +"日";
        }
    }



    class MonthAdapter extends BaseAdapter {




        @Override public int getCount() {
            // 18 rows: 12 month labels plus 6 padding rows.
            return maxDate*2+4;
        }

        @Override public Integer getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView getView = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                getView.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                getView.setText(getMonthStr(position-3));
                getView.setVisibility(View.VISIBLE);
            } else {
                getView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getMonthStr(int month) {
            // Index 0 gives 1月.
            return getMonthStartTime() + month+1 +"月";
        }


    }

    class HourAdapter extends BaseAdapter {

        public int getDurationCount() {
            return rawEndTime - getHourStartTime() + 1;
        }



        @Override public int getCount() {
            // 20 rows: 14 hour labels (8 through 21) plus 6 padding rows.
            return 20;
        }

        @Override public Integer getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), ResourcesUtils.layout("item_list_date"), null);
            }
            TextView getView = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                getView.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                getView.setText(getHourStr(position-3));
                getView.setVisibility(View.VISIBLE);
            } else {
                getView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getHourStr(int hour) {
            // Index 0 gives 8时.
            return getHourStartTime() + hour +"时";
        }
    }

}
