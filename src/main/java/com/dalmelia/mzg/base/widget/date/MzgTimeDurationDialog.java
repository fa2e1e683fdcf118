/*
 * Lets the user pick a start time and an end time, in half-hour steps, from two ListViews that
 * snap to rows, and shows the range as "HH:mm - HH:mm" in a label. Both lists share one slot
 * scheme: slot index i maps to hour rawStartTime + i/2 and minute 0 or 30, and getPosition maps a
 * time back to its slot. Scrolling replaces startTime or endTime and rewrites the label.
 * setDurationTime moves both lists to a given range, and tapping complete hands both times to the
 * listener before dismissing.
 */
package com.dalmelia.mzg.base.widget.date;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;

public class MzgTimeDurationDialog extends Dialog implements View.OnClickListener {

    private View vOutside;
    private TextView tvTimeLabel;
    private ListView lvStartTime;
    private ListView lvEndTime;

    private HourMinAdapter startAdapter;
    private HourMinAdapter endAdapter;
    private OnSelectTimeCompleteListener onSelectTimeCompleteListener;

    /**
     * Whole-hour bounds of the slot range, 8:00 to 22:00 inclusive.
     */
    private int rawStartTime = 8;
    private int rawEndTime = 22;

    private MzgTime startTime = new MzgTime();
    private MzgTime endTime = new MzgTime();

    /**
     * Minutes per slot, used only by getPosition; getTime hard-codes 30 for odd slots.
     */
    private int duration = 30;

    public MzgTimeDurationDialog(Context context) {
        super(context, ResourcesUtils.style("FreedomDialog"));
        View contentView = View.inflate(context, ResourcesUtils.layout("dialog_time_duration"),
                null);
        this.vOutside = contentView.findViewById(ResourcesUtils.id("vOutside"));
        contentView.findViewById(ResourcesUtils.id("tvComplete")).setOnClickListener(this);
        this.tvTimeLabel = (TextView) contentView.findViewById(ResourcesUtils.id("tvTimeLabel"));
        this.lvStartTime = (ListView) contentView.findViewById(ResourcesUtils.id("lvStartTime"));
        this.lvEndTime = (ListView) contentView.findViewById(ResourcesUtils.id("lvEndTime"));

        getWindow().setContentView(contentView);
        startAdapter = new HourMinAdapter();
        lvStartTime.setAdapter(startAdapter);
        endAdapter = new HourMinAdapter();
        lvEndTime.setAdapter(endAdapter);

        lvStartTime.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0 && view.getChildCount() > 0) {
                    int index = 0;
                    // Once scrolling stops, the list snaps: if more than half of a 48dp row has
                    // left the top, the next position wins. The top position equals the slot index
                    // because the adapter draws slot i three rows lower, at position i+3.
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        index = lvStartTime.getFirstVisiblePosition() + 1;
                    } else {
                        index = lvStartTime.getFirstVisiblePosition();
                    }
                    // Assigns a fresh MzgTime instead of updating the old object.
                    startTime = getTime(index);
                    lvStartTime.setSelection(index);
                    changeDurationTime();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        lvEndTime.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0 && view.getChildCount() > 0) {
                    int index = 0;
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        index = lvEndTime.getFirstVisiblePosition() + 1;
                    } else {
                        index = lvEndTime.getFirstVisiblePosition();
                    }
                    endTime = getTime(index);
                    lvEndTime.setSelection(index);
                    changeDurationTime();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });

        // The label stays empty until setDurationTime runs or a list settles, because the
        // constructor never writes it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Copies hours and minutes, so the dialog keeps its own objects.
     */
    public void setDurationTime(MzgTime start, MzgTime end) {
        setDurationTime(start.getHour(), start.getMin(), end.getHour(), end.getMin());
    }

    /**
     * Writes the fields, then moves each list so its slot sits at the top; for example, 10:30 maps
     * to position 5.
     */
    public void setDurationTime(int starHour, int startMin, int endHour, int endMin) {
        startTime.setHour(starHour);
        startTime.setMin(startMin);
        endTime.setHour(endHour);
        endTime.setMin(endMin);

        this.lvStartTime.setSelection(getPosition(startTime));
        this.lvEndTime.setSelection(getPosition(endTime));
        changeDurationTime();
    }

    private void changeDurationTime() {
        String timeLabel = MzgTimeUtils.getTimeStr(startTime) + " - " + MzgTimeUtils.getTimeStr(endTime);
        this.tvTimeLabel.setText(timeLabel);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.vOutside.setOnClickListener(cancel ? this : null);
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (ResourcesUtils.id("vOutside") == viewId) {
            if (isShowing()) {
                dismiss();
            }
        } else if (ResourcesUtils.id("tvComplete") == viewId) {
            if (getOnSelectTimeCompleteListener() != null) {
                getOnSelectTimeCompleteListener().onSelectTimeComplete(startTime, endTime);
            }
            dismiss();
        }
    }

    public interface OnSelectTimeCompleteListener {
        public void onSelectTimeComplete(MzgTime start, MzgTime end);
    }

    public OnSelectTimeCompleteListener getOnSelectTimeCompleteListener() {
        return onSelectTimeCompleteListener;
    }

    public void setOnSelectTimeCompleteListener(
            OnSelectTimeCompleteListener onSelectTimeCompleteListener) {
        this.onSelectTimeCompleteListener = onSelectTimeCompleteListener;
    }

    public String getTimeStr(int index) {
        return MzgTimeUtils.getTimeStr(getTime(index));
    }

    /**
     * Turns a slot index into a time: index 5 gives 8 + 5/2 = 10 hours and, being odd, 30 minutes,
     * so 10:30.
     */
    public MzgTime getTime(int index) {
        int hour = this.rawStartTime + index / 2;
        int min = index % 2 == 1 ? 30 : 0;
        return new MzgTime(hour, min);
    }

    /**
     * Inverse of getTime: (10 - 8) / 0.5 = 4, plus 30 / 30 = 1, gives 5. Minutes are divided down,
     * so 10:45 also gives 5.
     */
    public int getPosition(MzgTime time) {
        return (int) ((time.getHour() - rawStartTime) / 0.5f) + time.getMin() / duration;
    }

    class HourMinAdapter extends BaseAdapter {

        /**
         * (22 - 8) / 0.5 + 1 = 29 slots, 8:00 through 22:00.
         */
        public int getDurationCount() {
            return (int) ((rawEndTime - rawStartTime) / 0.5f) + 1;
        }

        @Override
        public int getCount() {
            // Three blank rows at each end, 35 rows in all.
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
                convertView = View.inflate(getContext(),
                        ResourcesUtils.layout("item_list_date"), null);
            }
            TextView tvMonth = (TextView) convertView.findViewById(ResourcesUtils.id("tvContent"));
            // Visibility is set in every branch because a recycled row may come from a padding
            // position.
            if (position < 3) {
                tvMonth.setVisibility(View.INVISIBLE);
            } else if (position < getCount() - 3) {
                tvMonth.setText(getTimeStr(position - 3));
                tvMonth.setVisibility(View.VISIBLE);
            } else {
                tvMonth.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

    }

}
