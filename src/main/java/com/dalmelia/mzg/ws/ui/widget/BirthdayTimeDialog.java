/*
 * Lets the user pick a birth date from three snapping year, month and day lists and reports it
 * through OnSelectTimeCompleteListener. Each list pads its values with three invisible rows at
 * either end. When scrolling stops, a scroll listener snaps the first visible row to a whole row,
 * and that row's position maps to the value shown three rows below it. The chosen values live in
 * selectedYear, selectedMonth and selectedDay, which only setBirthdayToTimeLabel writes,
 * refreshing the label as it does. DayAdapter reads selectedYear, so the year must be stored
 * before the day count is recomputed.
 */
package com.dalmelia.mzg.ws.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.util.Calendar;

public class BirthdayTimeDialog extends Dialog implements View.OnClickListener {

    private TextView tvTimeLabel;
    private ListView lvYear;
    private ListView lvMonth;
    private ListView lvDay;

    private YearAdapter yearAdapter;
    private MonthAdapter monthAdapter;
    private DayAdapter dayAdapter;

    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    /**
     * Earliest selectable year; year list position p stands for year p + startYear.
     */
    private final int startYear = 1960;

    private OnSelectTimeCompleteListener onSelectTimeCompleteListener;
    /**
     * Initial year list position, chosen so that the starting year is 25 years before the current
     * one.
     */
    private int defaultPostion = Calendar.getInstance().get(Calendar.YEAR) - startYear - 25;

    public BirthdayTimeDialog(Context context) {
        super(context, R.style.FreedomDialog);
        View view = View.inflate(context, R.layout.dialog_birthday, null);
        Window dialogWindow = this.getWindow();
        dialogWindow.setContentView(view);
        view.findViewById(R.id.vOutside).setOnClickListener(this);
        view.findViewById(R.id.tvComplete).setOnClickListener(this);
        tvTimeLabel = (TextView) view.findViewById(R.id.tvTimeLabel);

        lvYear = (ListView) view.findViewById(R.id.lvYear);
        lvMonth = (ListView) view.findViewById(R.id.lvMonth);
        lvDay = (ListView) view.findViewById(R.id.lvDay);

        yearAdapter = new YearAdapter();
        lvYear.setAdapter(yearAdapter);
        lvYear.setSelection(defaultPostion);
        monthAdapter = new MonthAdapter();
        lvMonth.setAdapter(monthAdapter);
        dayAdapter = new DayAdapter();
        // January has 31 days in any year, so this day count is right even though selectedYear is
        // still 0 until setBirthdayToTimeLabel runs below.
        dayAdapter.setDays(1);
        lvDay.setAdapter(dayAdapter);

        // The label and selection start at January 1 of the default year.
        setBirthdayToTimeLabel(defaultPostion + startYear, 1, 1);

        lvYear.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    View firstChild = view.getChildAt(0);
                    int firstVisiblePosition = 0;
                    // Snap rule: if the first row is scrolled more than half of a 48dp row (24dp)
                    // out of view, the next position is taken as the first; otherwise the current
                    // one is kept.
                    if (Math.abs(firstChild.getTop()) > ContextUtils.dip2px(48) / 2) {
                        firstVisiblePosition = lvYear.getFirstVisiblePosition() + 1;
                    } else {
                        firstVisiblePosition = lvYear.getFirstVisiblePosition();
                    }
                    // Adapter row p + 3 shows year p + startYear, so the snapped first position p
                    // is exactly the year shown just below the three spacer rows.
                    lvYear.setSelection(firstVisiblePosition);
                    // The year is the snapped position plus startYear. The month keeps its current
                    // value, and the day list and day are fitted to that month in the new year.
                    setBirthdayToTimeLabel(firstVisiblePosition + startYear, selectedMonth, selectedDay);
                    // setDays reads selectedYear, so it must come after the label update above,
                    // which stores the new year; February in a leap year then gets 29 rows.
                    dayAdapter.setDays(selectedMonth);
                    dayAdapter.notifyDataSetChanged();
                    // getCount() - 6 removes the spacer rows and leaves the month's day count, so
                    // a day past the end is pulled back. For example, February 29 becomes the 28th
                    // when the year changes to a non-leap year.
                    setBirthdayToTimeLabel(selectedYear, selectedMonth, Math.min(selectedDay, dayAdapter.getCount() - 6));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        lvMonth.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getChildCount() > 0) {
                    View firstChild = view.getChildAt(0);
                    int firstVisiblePosition = 0;
                    if (Math.abs(firstChild.getTop()) > ContextUtils.dip2px(48) / 2) {
                        firstVisiblePosition = lvMonth.getFirstVisiblePosition() + 1;
                    } else {
                        firstVisiblePosition = lvMonth.getFirstVisiblePosition();
                    }
                    lvMonth.setSelection(firstVisiblePosition);
                    // Position p maps to month p + 1, because the month list's values start at 1;
                    // the day count uses the new month and the stored year.
                    dayAdapter.setDays(firstVisiblePosition - 0 + 1);
                    dayAdapter.notifyDataSetChanged();
                    // Clamps the day as the year listener does; e.g. the 31st, moving to April,
                    // becomes min(31, 36 - 6) = 30.
                    setBirthdayToTimeLabel(selectedYear, firstVisiblePosition - 0 + 1, Math.min(selectedDay, dayAdapter.getCount() - 6));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        lvDay.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getChildCount() > 0) {
                    View firstChild = view.getChildAt(0);
                    int firstVisiblePosition = 0;
                    if (Math.abs(firstChild.getTop()) > ContextUtils.dip2px(48) / 2) {
                        firstVisiblePosition = lvDay.getFirstVisiblePosition() + 1;
                    } else {
                        firstVisiblePosition = lvDay.getFirstVisiblePosition();
                    }
                    lvDay.setSelection(firstVisiblePosition);
                    // Day position p means day p + 1; the year and month keep their stored values.
                    setBirthdayToTimeLabel(selectedYear, selectedMonth, firstVisiblePosition - 0 + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /***
     * 设置label
     */
    private void setBirthdayToTimeLabel(int year, int month, int day) {
        // No other code assigns the three selected fields, so every change to the choice also
        // refreshes the label.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        tvTimeLabel.setText(getBirthdayStr(year, month, day));
    }

    /***
     * 转成字符串
     */
    public String getBirthdayStr(int year, int month, int day) {
        // A year before startYear, a month below 1 or a day below 1 yields an empty string;
        // otherwise the three parts are joined with their 年, 月 and 日 suffixes.
        if (year >= startYear && month >= 1 && day >= 1)
            return yearAdapter.getYearStr(year) + monthAdapter.getMonthStr(month) + dayAdapter.getDateStr(day);
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the outside view closes the dialog without reporting a choice.
        if (id == R.id.vOutside) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.tvComplete) {
            //send complete to actvivity
            submit();
        }
    }

    /**
     * Reports the stored year, 1-based month and day as last snapped, then closes the dialog even
     * when no listener is set.
     */
    private void submit() {
        if (onSelectTimeCompleteListener != null)
            onSelectTimeCompleteListener.onSelectTimeComplete(selectedYear, selectedMonth, selectedDay);
        dismiss();
    }

    class YearAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Years run from startYear up to ten years before the current year; l is that count
            // minus one, hence l + 1, plus six spacer rows. When the current year is at most
            // startYear + 10, l is not positive and the list has no rows.
            int l = Calendar.getInstance().get(Calendar.YEAR) - 10 - startYear;
            return l > 0 ? l + 1 + 6 : 0;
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
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView tvYear = (TextView) convertView.findViewById(R.id.tvContent);
            // The first three and last three positions are invisible spacers, which let the first
            // and last values sit three rows in from either end. Visibility is set on every call
            // because recycled rows may arrive hidden.
            if (position < 3) {
                tvYear.setVisibility(View.INVISIBLE);
                return convertView;
            }

            if (position < getCount() - 3) {
                tvYear.setText(getYearStr(position - 3 + startYear));
                tvYear.setVisibility(View.VISIBLE);
            } else {
                tvYear.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getYearStr(int year) {
            return year + "年";
        }
    }

    class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Twelve months plus three spacer rows at each end.
            return 12 + 6;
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
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView tvMonth = (TextView) convertView.findViewById(R.id.tvContent);

            if (position < 3) {
                tvMonth.setVisibility(View.INVISIBLE);
                return convertView;
            }

            if (position < getCount() - 3) {
                // Position 3 is month 1 and position 14 is month 12.
                tvMonth.setText(getMonthStr(position - 3 + 1));
                tvMonth.setVisibility(View.VISIBLE);
            } else {
                tvMonth.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        String getMonthStr(int month) {
            return month + "月";
        }
    }


    class DayAdapter extends BaseAdapter {

        /**
         * Number of days in the month last passed to setDays; it is 0 until then, which makes
         * getCount return 0.
         */
        private int days;

        /**
         * Takes a 1-based month. The selected year is used, so February has 29 days in a leap year,
         * e.g. 2024.
         */
        public void setDays(int month) {
            Calendar calendar = Calendar.getInstance();
            // 先置为1号，避免月份切换时因当前日期超出目标月天数而滚入下月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, month - 1);
            // getActualMaximum gives the month's real length, e.g. 30 for April.
            this.days = calendar.getActualMaximum(Calendar.DATE);
        }

        @Override
        public int getCount() {
            return days > 0 ? days + 6 : 0;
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
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView tvDay = (TextView) convertView.findViewById(R.id.tvContent);

            if (position < 3) {
                tvDay.setVisibility(View.INVISIBLE);
                return convertView;
            }

            if (position < getCount() - 3) {
                // Position p shows day p - 2, so position 3 is the 1st.
                tvDay.setText(getDateStr(position - 3 + 1));
                tvDay.setVisibility(View.VISIBLE);
            } else {
                tvDay.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        String getDateStr(int day) {
            return day + "日";
        }
    }

    public void setOnSelectTimeCompleteListener(OnSelectTimeCompleteListener onSelectTimeCompleteListener) {
        this.onSelectTimeCompleteListener = onSelectTimeCompleteListener;
    }

    /**
     * Receives the year, the 1-based month and the day when the complete button is tapped.
     */
    public interface OnSelectTimeCompleteListener {
        void onSelectTimeComplete(int year, int month, int day);
    }
}
