/*
 * Base for ListView-style adapters that keep their rows in a lazily created dataList; subclasses
 * supply getView and read rows through getItem. The add methods create an ArrayList on first use.
 * swipe and the replacing updateData store the caller's list itself, so later changes to that
 * list, and clearAll, act on the caller's object. No method here notifies observers, so callers
 * refresh the view themselves with notifyDataSetChanged.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WmBaseAdapter<DATA_TYPE> extends BaseAdapter {

    /**
     * When set to true, getCount reports 100 rows whatever the data holds.
     */
    private static boolean DEBUG = false;
    protected List<DATA_TYPE> dataList;
    protected Context context;

    public WmBaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (DEBUG) {
            return 100;// for debug
        }
        // A null list counts as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public DATA_TYPE getItem(int position) {
        // Returns null only when no list exists yet; a position outside a present list goes
        // straight to the list.
        return dataList == null ? null : dataList.get(position);
    }

    /**
     * @param data
     * @param appendAtFirst 是否添加到列表最前面
     */
    @Deprecated
    public void updateData(DATA_TYPE data, boolean appendAtFirst) {
        if (dataList == null) {
            dataList = new ArrayList<DATA_TYPE>();
        }
        if (appendAtFirst) {
            dataList.add(0, data);
        } else {
            dataList.add(data);
        }
    }

    /**
     * update data, append at the first and replace all.
     *
     * @param newDataList data
     */
    @Deprecated
    public void updateData(List<DATA_TYPE> newDataList) {
        // Same as updateData(list, true, true): the given list replaces the current one, and the
        // append position does not matter.
        updateData(newDataList, true, true);
    }

    /**
     * @param newDataList    data
     * @param appendAtFirst  如果是append的话，放在之前，还是列表末尾
     * @param clearOldResult 是否清空老的数据
     */
    @Deprecated
    public void updateData(List<DATA_TYPE> newDataList, boolean appendAtFirst,
                           boolean clearOldResult) {
        // Replacing stores the reference as given, even a null one, which leaves the adapter
        // empty.
        if (clearOldResult) {
            dataList = newDataList;
        } else if (newDataList != null) {
            if (dataList == null) {
                dataList = new ArrayList<DATA_TYPE>();
            }
            if (appendAtFirst) {
                dataList.addAll(0, newDataList);
            } else {
                // 添加到list末尾
                dataList.addAll(newDataList);
            }
        }
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void add(DATA_TYPE data) {
        if (dataList == null) {
            dataList = new ArrayList<DATA_TYPE>();
        }
        dataList.add(data);
    }

    /**
     * 添加数据在最前面
     *
     * @param praise
     */
    public void addAtFirst(DATA_TYPE praise) {
        if (dataList == null) {
            dataList = new ArrayList<DATA_TYPE>();
        }
        dataList.add(0, praise);
    }

    /**
     * 添加多个数据
     *
     * @param dataList
     */
    public void addAll(List<DATA_TYPE> dataList) {
        if (dataList == null) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(dataList);
    }

    /**
     * 添加多个数据到第一个位置
     *
     * @param data
     */
    public void addAllAtFirst(List<DATA_TYPE> data) {
        if (dataList == null) {
            dataList = new ArrayList<DATA_TYPE>();
        }
        dataList.addAll(0, data);
    }

    /**
     * 替换全部数据
     *
     * @param newDataList
     */
    public void swipe(List<DATA_TYPE> newDataList) {
        dataList = newDataList;
    }

    /**
     * 清空数据
     */
    public void clearAll() {
        if (dataList != null) {
            dataList.clear();
            // Nulling after clear means the next add builds a fresh list; the clear still empties
            // whatever list was handed in through swipe.
            dataList = null;
        }
    }

    /**
     * delete 删除对应位置数据
     *
     * @param position
     */
    public void removeAt(int position) {
        if (dataList != null) {
            this.dataList.remove(position);
        }
    }

    /**
     * swipe 替换对应位置的数据
     *
     * @param position
     * @param data
     */
    public void swipeAt(int position, DATA_TYPE data) {
        if (dataList != null) {
            // Removing and then adding at the same index keeps the list size and the order of the
            // other rows.
            this.dataList.remove(position);
            this.dataList.add(position, data);
        }
    }
}
