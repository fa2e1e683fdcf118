/*
 * Shows a dialog with a scrolling list of year counts from 1 to 40 and a label that mirrors the
 * chosen year. When a scroll comes to rest, the list snaps to a whole row, and the year for that
 * row is stored and written into the label. Tapping the confirm view hands the stored year to an
 * optional listener and closes the dialog. Tapping the outside view only closes it. The list
 * adapter pads the years with three blank rows above and three below.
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

public class YearsTimeDialog extends Dialog implements View.OnClickListener {
    private TextView tvTimeLabel;
    private ListView lvYear;
    private OnSelectTimeCompleteListener onSelectTimeCompleteListener;

    private YearsAdapter yearsAdapter;
    /**
     * Sets both the size of the year array and the highest selectable value.
     */
    private final int maxYears = 40;
    /**
     * Set only through setYearsToTimeLabel, and read by submit when the confirm view is tapped.
     */
    private int selectedYears;

    public YearsTimeDialog(Context context) {
        super(context, R.style.FreedomDialog);
        View view = View.inflate(context, R.layout.dialog_years, null);
        Window window = getWindow();
        window.setContentView(view);
        view.findViewById(R.id.vOutside).setOnClickListener(this);
        view.findViewById(R.id.tvComplete).setOnClickListener(this);

        tvTimeLabel = (TextView) view.findViewById(R.id.tvTimeLabel);
        lvYear = (ListView) view.findViewById(R.id.lvYear);

        // Filled as years[i] = i + 1, so index 0 holds 1 and index 39 holds 40.
        final int[] years = new int[maxYears];
        for(int i=0;i< maxYears;i++) {
            years[i] = i + 1;
        }
        yearsAdapter = new YearsAdapter(years);
        lvYear.setAdapter(yearsAdapter);

        lvYear.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, snap to the nearest item and show its year
                if (scrollState == SCROLL_STATE_IDLE && view.getChildCount() > 0) {
                    int position;
                    // If more than half of 48dp of the top row has scrolled off, the next row is
                    // taken. For example, with the first visible position at 5 and its top at
                    // -30dp, position becomes 6 and the label shows years[6], which is 7.
                    if (Math.abs(view.getChildAt(0).getTop()) > ContextUtils.dip2px(48) / 2) {
                        position = lvYear.getFirstVisiblePosition() + 1;
                    } else {
                        position = lvYear.getFirstVisiblePosition();
                    }
                    lvYear.setSelection(position);
                    // List position p + 3 displays years[p], so years[position] is the year three
                    // rows below the snapped top row.
                    setYearsToTimeLabel(years[position]);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            }
        });

        // The list starts unscrolled, so the label starts at the first year, 1.
        setYearsToTimeLabel(years[0]);
    }

    private void setYearsToTimeLabel( int years ) {
        this.selectedYears = years;
        tvTimeLabel.setText(getYearStr(years));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vOutside:
                if( isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tvComplete:
                submit();
                break;
        }
    }


    public void setOnSelectTimeCompleteListener(OnSelectTimeCompleteListener listener) {
        this.onSelectTimeCompleteListener = listener;
    }

    /**
     * The listener is optional. The dialog is dismissed whether or not a listener is set.
     */
    private void submit() {
        if( onSelectTimeCompleteListener != null )
            onSelectTimeCompleteListener.onSelectTimeComplete(selectedYears);

        dismiss();
    }

    public interface OnSelectTimeCompleteListener {
        void onSelectTimeComplete(int years);
    }

    /**
     * Reports 40 + 6 = 46 rows. Positions 0 to 2 and 43 to 45 are blank padding.
     */
    class YearsAdapter extends BaseAdapter{

        public YearsAdapter(int[] years) {
            this.years = years;
        }

        // Three blank padding rows above and below the years
        @Override
        public int getCount() {
            return years == null ? 0 : years.length + 3 * 2;
        }

        @Override
        public Integer getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private int[] years;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if( convertView == null ) {
                convertView = View.inflate(getContext(), R.layout.item_list_date, null);
            }
            TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            if( position < 3 ) {
                // INVISIBLE rather than GONE keeps the padding row's height, so the first and last
                // years can still scroll three rows down from the top.
                tvContent.setVisibility(View.INVISIBLE);
            }else if( position < getCount() - 3 ) {
                tvContent.setText(getYearStr(years[ position - 3 ]) );
                // Visibility is reset here because a recycled convertView may come from a padding
                // row that was left INVISIBLE.
                tvContent.setVisibility(View.VISIBLE);
            }else {
                tvContent.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * For example, 5 becomes "5年".
     */
    public String getYearStr( int years ) {
        return years + "年";
    }
}
