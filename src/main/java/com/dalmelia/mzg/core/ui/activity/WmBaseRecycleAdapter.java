/*
 * Base for RecyclerView adapters over BaseRecycleViewHolder that keeps its rows in a list the
 * adapter owns. Every access goes through getListInstance, which creates an ArrayList on first
 * use, so dataList is never read as null here and getItemCount starts at 0. Unlike WmBaseAdapter,
 * swipe and the replacing updateData copy the given elements into that owned list instead of
 * adopting the caller's list.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class WmBaseRecycleAdapter<DATA_TYPE> extends
        RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected List<DATA_TYPE> dataList;
    protected Context context;

    public WmBaseRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return getListInstance().size();
    }

    /**
     * @param data
     * @param appendAtFirst 是否添加到列表最前面
     */
    @Deprecated
    public void updateData(DATA_TYPE data, boolean appendAtFirst) {
        if (appendAtFirst) {
            getListInstance().add(0, data);
        } else {
            getListInstance().add(data);
        }
    }

    /**
     * 获取列表实例
     * 
     * @return
     */
    private List<DATA_TYPE> getListInstance() {
        // Assigns inside the conditional expression, so the new list stays in the field and later
        // calls reuse it.
        return dataList == null ? dataList = new ArrayList<DATA_TYPE>()
                : dataList;
    }

    /**
     * update data, append at the first and replace all.
     *
     * @param newDataList data
     */
    @Deprecated
    public void updateData(List<DATA_TYPE> newDataList) {
        // Equivalent to replacing all rows with newDataList; the appendAtFirst flag has no effect
        // when clearing.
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
        if (clearOldResult) {
            // Clears first, then copies, so later changes to newDataList do not reach the adapter.
            getListInstance().clear();
            getListInstance().addAll(newDataList);
        } else if (newDataList != null) {
            if (appendAtFirst) {
                getListInstance().addAll(0, newDataList);
            } else {
                // 添加到list末尾
                getListInstance().addAll(newDataList);
            }
        }
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void add(DATA_TYPE data) {
        getListInstance().add(data);
    }

    /**
     * 添加数据在最前面
     *
     * @param praise
     */
    public void addAtFirst(DATA_TYPE praise) {
        getListInstance().add(0, praise);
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
        getListInstance().addAll(dataList);
    }

    /**
     * 添加多个数据到第一个位置
     *
     * @param data
     */
    public void addAllAtFirst(List<DATA_TYPE> data) {
        getListInstance().addAll(0, data);
    }

    /**
     * 替换全部数据
     *
     * @param newDataList
     */
    public void swipe(List<DATA_TYPE> newDataList) {
        // Keeps the same list object, so a subclass holding a reference to dataList still sees the
        // new rows.
        getListInstance().clear();
        getListInstance().addAll(newDataList);
    }

    /**
     * 清空数据
     */
    public void clearAll() {
        // Empties the list but keeps the object, unlike WmBaseAdapter, which drops its list.
        getListInstance().clear();
    }

    /**
     * delete 删除对应位置数据
     *
     * @param position
     */
    public void removeAt(int position) {
        getListInstance().remove(position);
    }

    /**
     * swipe 替换对应位置的数据
     *
     * @param position
     * @param data
     */
    public void swipeAt(int position, DATA_TYPE data) {
        // Positions at or past the end are ignored, and removing then adding at the same index
        // keeps the size and the order of the other rows. With size 3, swipeAt(3, x) does nothing
        // and swipeAt(2, x) replaces the last row.
        if (getListInstance().size() > position) {
            getListInstance().remove(position);
            getListInstance().add(position, data);
        }

    }
}
