/*
 * Lets the user pick a month and day, in either solar or lunar form, from two ListViews that snap
 * to rows, with a radio group switching between the two forms. The lists and the radio group all
 * write into one shared MzgDate, currentDate, and into currentMonthIndex, which the day adapter
 * reads to decide how many days to offer. After each change the code refreshes the adapters,
 * clamps the day to the month's length and rewrites the label. setCurrentDate pushes a date into
 * the widgets, and tapping complete hands currentDate to the registered listener before
 * dismissing.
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

import java.util.ArrayList;

public class MzgLunarAndSolarDateDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgDateBtn;
    private View vOutside;
    private TextView tvDateLabel;
    private ListView lvMonth;
    private ListView lvDay;

    private MonthAdapter monthAdapter;
    private SolarDayAdapter dayAdapter;
    private OnSelectDateCompleteListener onSelectDateCompleteListener;

    private MzgDate currentDate = new MzgDate();

    /**
     * Days per solar month, indexed by zero-based month; the second entry is 29, so the solar day
     * list always offers a 29th for that month. Being static, the list is shared by every
     * instance.
     */
    static ArrayList<Integer> solarDateArr = new ArrayList<Integer>();

    /**
     * Zero-based month that matches the month list's selection. SolarDayAdapter reads it to size
     * the day list, so it must be updated before the day adapter is refreshed.
     */
    private int currentMonthIndex = 0;

    static {
        solarDateArr.add(31);
        solarDateArr.add(29);
        solarDateArr.add(31);
        solarDateArr.add(30);
        solarDateArr.add(31);
        solarDateArr.add(30);
        solarDateArr.add(31);
        solarDateArr.add(31);
        solarDateArr.add(30);
        solarDateArr.add(31);
        solarDateArr.add(30);
        solarDateArr.add(31);
    }

    public MzgLunarAndSolarDateDialog(Context context) {
        super(context, ResourcesUtils.style("FreedomDialog"));
        View contentView = View.inflate(context, ResourcesUtils.layout("dialog_lunar_n_solar_date"),
                null);
        this.rgDateBtn = (RadioGroup) contentView.findViewById(ResourcesUtils.id("rgDateBtn"));
        this.rgDateBtn.setOnCheckedChangeListener(this);
        this.vOutside = contentView.findViewById(ResourcesUtils.id("vOutside"));
        contentView.findViewById(ResourcesUtils.id("tvComplete")).setOnClickListener(this);
        this.tvDateLabel = (TextView) contentView.findViewById(ResourcesUtils.id("tvDateLabel"));
        this.lvMonth = (ListView) contentView.findViewById(ResourcesUtils.id("lvMonth"));
        this.lvDay = (ListView) contentView.findViewById(ResourcesUtils.id("lvDay"));

        getWindow().setContentView(contentView);
        this.monthAdapter = new MonthAdapter();
        this.lvMonth.setAdapter(this.monthAdapter);
        dayAdapter = new SolarDayAdapter();
        lvDay.setAdapter(dayAdapter);

        lvMonth.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is the idle state, so the selection is worked out once when a scroll
                // settles, not on every frame.
                if (scrollState == 0 && view.getChildCount() > 0) {
                    // snap to the nearest item once scrolling stops
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        // More than half of a 48dp row has left the top, so the next row wins. For
                        // example, a top of -30dp exceeds 24dp, and first visible position 4
                        // becomes 5, which is month 6. Top position p pairs with month p+1 because
                        // the adapter draws month p+1 three rows lower, at position p+3.
                        currentMonthIndex = lvMonth.getFirstVisiblePosition() + 1;
                        currentDate.setMonth(currentMonthIndex + 1);
                        lvMonth.setSelection(lvMonth.getFirstVisiblePosition() + 1);

                    } else {
                        currentMonthIndex = lvMonth.getFirstVisiblePosition();
                        currentDate.setMonth(currentMonthIndex + 1);
                        lvMonth.setSelection(lvMonth.getFirstVisiblePosition());
                    }
                    // 改变天
                    dayAdapter.notifyDataSetChanged();
                    // The adapter is refreshed first so the day list reflects the new month's
                    // length; then a day past that length is pulled down, so 31 in a 30-day month
                    // becomes 30.
                    clampDay();
                    changeCurrentDate();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        lvDay.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0 && view.getChildCount() > 0) {
                    // snap to the nearest item once scrolling stops
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        // Same snap rule as the month list: top position p means day p+1, so
                        // moving one row down gives p+2.
                        currentDate.setDay(lvDay.getFirstVisiblePosition() + 1 + 1);
                        lvDay.setSelection(lvDay.getFirstVisiblePosition() + 1);
                    } else {
                        currentDate.setDay(lvDay.getFirstVisiblePosition() + 1);
                        lvDay.setSelection(lvDay.getFirstVisiblePosition());
                    }
                    changeCurrentDate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        // Goes through the override below, so vOutside gets its click listener.
        setCanceledOnTouchOutside(true);
        // Starts on solar month 1, day 1, which also checks the solar radio button and draws the
        // label.
        setCurrentDate(1, 1);
    }

    /**
     * Shorthand that always treats the date as solar.
     */
    public void setCurrentDate(int month, int day) {
        setCurrentDate(month, day, true);
    }

    /**
     * Writes into currentDate and then passes that same object on; the overload then copies the
     * fields onto themselves, which leaves them as set.
     */
    public void setCurrentDate(int month, int day, boolean isSolar) {
        currentDate.setMonth(month);
        currentDate.setDay(day);
        currentDate.setSolar(isSolar);
        setCurrentDate(currentDate);
    }

    /**
     * Copies the fields instead of keeping mzgDate, so later scrolls leave the caller's object
     * alone. currentMonthIndex is set before the day adapter refreshes because the day count reads
     * it. Checking the radio button fires onCheckedChanged whenever the checked id changes, and
     * that handler clamps the day. The two selections put position month-1 and day-1 at the top,
     * and the adapters draw that month and that day there.
     */
    public void setCurrentDate(MzgDate mzgDate) {
        currentDate.setMonth(mzgDate.getMonth());
        currentDate.setDay(mzgDate.getDay());
        currentDate.setSolar(mzgDate.isSolar());
        currentMonthIndex = mzgDate.getMonth() - 1;
        this.rgDateBtn.check(
                ResourcesUtils.id(mzgDate.isSolar() ? "tvSolar" : "tvLunar"));
        this.dayAdapter.notifyDataSetChanged();
        this.lvMonth.setSelection(mzgDate.getMonth() - 1);
        this.lvDay.setSelection(mzgDate.getDay() - 1);
        this.changeCurrentDate();
    }

    /**
     * Solar form puts a space between month and day, as in "3月 15日"; lunar form joins the two
     * lunar names directly.
     */
    private void changeCurrentDate() {
        String dateStr = "";
        if (currentDate.isSolar()) {
            dateStr =
                    getMonth(currentDate.getMonth()) + " " + getDay(currentDate.getDay());
        } else {
            dateStr =
                    getMonth(currentDate.getMonth()) + getDay(currentDate.getDay());
        }
        this.tvDateLabel.setText(dateStr);
    }

    /**
     * Only ever lowers the day. If the day exceeds the current month's count, it becomes the last
     * day and the list moves to it; for example, solar day 30 in the second month becomes 29, with
     * selection 28.
     */
    private void clampDay() {
        int dayCount = dayAdapter.getDayCount();
        if (currentDate.getDay() > dayCount) {
            currentDate.setDay(dayCount);
            lvDay.setSelection(dayCount - 1);
        }
    }

    /**
     * Returns the live object, so a caller holding it sees every later scroll.
     */
    public MzgDate getCurrentDate() {
        return currentDate;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Attaches the tap listener when cancel is true and removes it when false.
        this.vOutside.setOnClickListener(cancel ? this : null);
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on vOutside only closes the dialog. Complete first reports the live currentDate to
        // the listener, if one is set, and closes in either case.
        if (ResourcesUtils.id("vOutside") == viewId) {
            if (isShowing()) {
                dismiss();
            }
        } else if (ResourcesUtils.id("tvComplete") == viewId) {
            if (getOnSelectDateCompleteListener() != null) {
                getOnSelectDateCompleteListener().onSelectDateComplete(currentDate);
            }
            dismiss();
        }
    }

    /**
     * Receives the dialog's own currentDate object, not a copy.
     */
    public interface OnSelectDateCompleteListener {
        public void onSelectDateComplete(MzgDate date);
    }

    /* 月份 */
    class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Twelve months plus three blank rows at each end, 18 rows in all; position 3 shows
            // month 1 and position 14 shows month 12.
            return solarDateArr.size() + 6;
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
                convertView = View.inflate(getContext(),
                        ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvMonth = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            // Rows are recycled, so visibility is set in every branch; a row reused from a padding
            // position would otherwise stay invisible.
            if (position < 3) {
                tvMonth.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                tvMonth.setText(getMonth(position - 3 + 1));
                tvMonth.setVisibility(View.VISIBLE);
            } else {
                tvMonth.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

    /* 日 */
    class SolarDayAdapter extends BaseAdapter {
        /**
         * A solar month takes its length from solarDateArr by currentMonthIndex; every lunar month
         * offers 30 days.
         */
        private int getDayCount() {
            int dayCount = 0;
            if (currentDate.isSolar()) {
                dayCount = solarDateArr
                        .get(currentMonthIndex);
            } else {
                dayCount = 30;
            }
            return dayCount;
        }

        @Override
        public int getCount() {
            // The day count plus three blank rows at each end, so a 31-day month gives 37 rows.
            return getDayCount() + 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(),
                        ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvDay = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            if (position < 3) {
                // Padding rows get empty text instead of being hidden, which also clears any text
                // a recycled row still carries.
                tvDay.setText("");
            } else if (position < getCount() - 3) {
                tvDay.setText(getDay(position - 3 + 1));
            } else {
                tvDay.setText("");
            }
            return convertView;
        }

    }

    /**
     * Switching calendars changes the labels in both lists, so both adapters refresh. clampDay
     * then turns lunar day 30 in the second month into 29 on switching to solar.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        this.currentDate
                .setSolar(checkedId == ResourcesUtils.id("tvSolar"));
        monthAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
        clampDay();
        this.changeCurrentDate();
    }

    /**
     * A solar month shows as its number plus 月; a lunar month gets its name from MzgDateUtils and
     * the same suffix.
     */
    private String getMonth(int index) {
        String monthStr = "";
        if (this.currentDate.isSolar()) {
            monthStr = index + "月";
        } else {
            monthStr = MzgDateUtils.getLunarMonth(index) + "月";
        }
        return monthStr;
    }

    /**
     * A lunar day comes whole from MzgDateUtils, with no suffix added here.
     */
    private String getDay(int index) {
        String dayStr = "";
        if (this.currentDate.isSolar()) {
            dayStr = index + "日";
        } else {
            dayStr = MzgDateUtils.getLunarDay(index);
        }
        return dayStr;

    }

    public OnSelectDateCompleteListener getOnSelectDateCompleteListener() {
        return onSelectDateCompleteListener;
    }

    public void setOnSelectDateCompleteListener(
            OnSelectDateCompleteListener onSelectDateCompleteListener) {
        this.onSelectDateCompleteListener = onSelectDateCompleteListener;
    }
}
