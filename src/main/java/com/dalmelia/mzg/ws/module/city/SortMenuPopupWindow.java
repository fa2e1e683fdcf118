/*
 * Full-screen popup that lists sort options, highlights the current one and reports the chosen
 * option to an OnItemClickListener. The owner builds options with newSortItem, calls setData with
 * the list and the current choice, then shows the window. Tapping an option or the bottom area
 * dismisses it. SortAdapter renders the rows, and SortItem.isSelected picks the highlighted row by
 * title and type.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

import java.util.List;

public class SortMenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private ListView sortListView;
    private SortAdapter sortAdapter;
    private OnItemClickListener onItemClickListener;

    public SortMenuPopupWindow(Context context) {
        // Matches the parent in both directions and takes focus; the transparent background
        // drawable lets outside touches dismiss the window.
        super(View.inflate(context, R.layout.popup_sort_menu, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOutsideTouchable(true);
        initView();
    }

    /**
     * Call this before showing the popup; selectSortItem must be non-null, because getView calls
     * isSelected on it for every row.
     */
    public void setData(List<SortItem> sortItemList, SortItem selectSortItem) {
        sortAdapter.setSelectedSortItem(selectSortItem);
        sortAdapter.setSortItemList(sortItemList);
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs; the item comes from the list captured
                // here, and each setData call installs a new handler with its own list.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectedSortItem(sortItemList.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        // Tapping bottomView closes the menu without choosing anything.
        getContentView().findViewById(R.id.bottomView).setOnClickListener(this);
        sortListView = (ListView) getContentView().findViewById(R.id.sortListView);
        sortAdapter = new SortAdapter(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottomView) {
            dismiss();
        }
    }

    class SortAdapter extends BaseAdapter {
        private Context context;
        private List<SortItem> sortItemList;
        private SortItem selectedSortItem;

        public SortAdapter(Context context) {
            this.context = context;
        }

        public void setSortItemList(List<SortItem> sortItemList) {
            this.sortItemList = sortItemList;
        }

        public void setSelectedSortItem(SortItem selectedSortItem) {
            this.selectedSortItem = selectedSortItem;
        }

        @Override
        public int getCount() {
            return sortItemList == null ? 0 : sortItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for any position outside the list instead of throwing.
            return sortItemList != null && (position >= 0 && sortItemList.size() - 1 >= position) ? sortItemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_sort_popup, null);

            }
            SortItem sortItem = sortItemList.get(position);

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTitle.setText(sortItem.title);
            tvTitle.setSelected(selectedSortItem.isSelected(sortItem));
            return convertView;
        }
    }

    /**
     * Not static, so each instance needs an enclosing popup; outside callers create one through
     * newSortItem.
     */
    public class SortItem {
        public String title;
        public int type;

        public SortItem(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public boolean isSelected(SortItem sortItem) {
            // Compares by title and type, so a separately built item with the same values counts
            // as selected; sortItem.title must be non-null.
            return sortItem.title.equals(title) && sortItem.type == type;
        }
    }

    public SortItem newSortItem(String title, int type) {
        return new SortItem(title, type);
    }

    public static interface OnItemClickListener {
        void onSelectedSortItem(SortItem sortItem);
    }
}
