/*
 * Base for RecyclerView adapters whose dataList stays null until a whole list is supplied.
 * Single-item and prepend operations do nothing while it is null. addAll, swipe and the replacing
 * updateData adopt the caller's list by reference the first time, and afterwards copy into that
 * same list object. No constructor takes a context, so setting context is left to subclasses.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class WmRecycleAdapter<DATA> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected List<DATA> dataList;
    protected Context context;

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * @param data
     * @param appendAtFirst 是否添加到列表最前面
     */
    @Deprecated
    public void updateData(DATA data, boolean appendAtFirst) {
        if (dataList == null) {
            return;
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
    public void updateData(List<DATA> newDataList) {
        // Replaces all rows; a null newDataList leaves the current rows unchanged.
        updateData(newDataList, true, true);
    }

    /**
     * @param newDataList    data
     * @param appendAtFirst  如果是append的话，放在之前，还是列表末尾
     * @param clearOldResult 是否清空老的数据
     */
    @Deprecated
    public void updateData(List<DATA> newDataList, boolean appendAtFirst,
            boolean clearOldResult) {
        if (clearOldResult && newDataList != null) {
            if (dataList != null) {
                dataList.clear();
                dataList.addAll(newDataList);
            } else {
                // With no list yet, the given list itself becomes the data and shares later
                // changes with the caller.
                dataList = newDataList;
            }
        } else if (newDataList != null && dataList != null) {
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
    public void add(DATA data) {
        if (dataList == null) {
            return;
        }
        dataList.add(data);
    }

    /**
     * 添加数据在最前面
     *
     * @param praise
     */
    public void addAtFirst(DATA praise) {
        if (dataList == null) {
            return;
        }
        dataList.add(0, praise);
    }

    /**
     * 添加多个数据
     *
     * @param dataList
     */
    public void addAll(List<DATA> dataList) {
        if (dataList == null) {
            return;
        }
        if (this.dataList == null) {
            // The first call adopts the argument, so later adds also change the caller's list.
            this.dataList = dataList;
            return;
        }
        this.dataList.addAll(dataList);
    }

    /**
     * 添加多个数据到第一个位置
     *
     * @param data
     */
    public void addAllAtFirst(List<DATA> data) {
        if (dataList == null) {
            return;
        }
        dataList.addAll(0, data);
    }

    /**
     * 替换全部数据
     *
     * @param newDataList
     */
    public void swipe(List<DATA> newDataList) {
        // Does not clear when handed the adapter's own list, because clear would empty it before
        // addAll and leave no rows. A different non-null list is copied into the existing list
        // object. A null newDataList with no current list simply leaves dataList null.
        if (this.dataList != null && this.dataList != newDataList) {
            this.dataList.clear();
            this.dataList.addAll(newDataList);
        } else {
            this.dataList = newDataList;
        }
    }

    /**
     * 清空数据
     */
    public void clearAll() {
        if (dataList != null) {
            // Keeps the emptied list object, so later single adds still work.
            this.dataList.clear();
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
    public void swipeAt(int position, DATA data) {
        // Ignores positions at or past the end; for example, with size 3, position 3 does nothing.
        if (dataList != null && dataList.size() > position) {
            this.dataList.remove(position);
            this.dataList.add(position, data);
        }

    }
}
