/*
 * Turns list items into rows by holder class. With one holder class every row has view type 0;
 * with parallel dataTypeList and holdTypeList, an item's runtime class is found in dataTypeList
 * and that index is both the view type and the holder class used. getView builds a holder by
 * reflection when no reusable row fits, keeps it in the view's tag, and binds the item through
 * setupData on every call.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BaseSimpleAdapter<DATA_TYPE> extends WmBaseAdapter<DATA_TYPE> {
    private ArrayList dataTypeList;
    private ArrayList<Class<? extends BaseViewHolder>> holdTypeList;
    private static boolean DEBUG = false;

    public BaseSimpleAdapter(Context context, Class<? extends BaseViewHolder> holder) {
        super(context);
        ArrayList<Class<? extends BaseViewHolder>> holdTypeList = new ArrayList<Class<? extends BaseViewHolder>>();
        holdTypeList.add(holder);
        this.holdTypeList = holdTypeList;
        if (dataTypeList != null && holdTypeList.size() != dataTypeList.size()) {
            throw new RuntimeException("dataTypeList 和 holdTypeList 长度不一致");
        }
    }

    /**
     * @param context
     * @param dataTypeList
     * @param holdTypeList 两个list一定对应起来
     */
    public BaseSimpleAdapter(Context context, ArrayList<Class> dataTypeList, ArrayList<Class<? extends BaseViewHolder>> holdTypeList) {
        super(context);
        this.dataTypeList = dataTypeList;
        this.holdTypeList = holdTypeList;
        // The lists are parallel, so index i of dataTypeList is served by the holder at index i of
        // holdTypeList, and a length mismatch fails here instead of at the first getView.
        if (dataTypeList != null && (holdTypeList == null || holdTypeList.size() != dataTypeList.size())) {
            throw new RuntimeException("dataTypeList 和 holdTypeList 长度不一致");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (DEBUG && dataList == null) return 0;
        if (dataTypeList == null)
            return 0;
        // Lookup uses the exact runtime class, so a subclass of a listed class is not found; with
        // dataTypeList [A, B], a B item gets type 1 and an unlisted class throws.
        Class<? extends Object> clazz = (Class<? extends Object>) (dataList.get(position)).getClass();
        int index = dataTypeList.indexOf(clazz);
        if (index == -1)
            throw new RuntimeException("dataList中存在不是dataTypeList中得class类型");
        return index;
    }

    @Override
    public int getViewTypeCount() {
        return dataTypeList == null ? 1 : dataTypeList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        Class<? extends BaseViewHolder> holdClazz = holdTypeList.get(getItemViewType(position));
        // A recycled row is reused only when its tag holds an instance of exactly this holder
        // class; otherwise a new row replaces it.
        if (currentView == null || holdClazz != currentView.getTag().getClass()) {
            BaseViewHolder holder;
            try {
                // Needs a no-argument constructor; on failure the row is returned as null.
                holder = holdClazz.newInstance();
                View view = holder.createView(context);
                currentView = view;
                view.setTag(holder);
            } catch (InstantiationException e1) {
                e1.printStackTrace();
                return null;
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        BaseViewHolder holder = (BaseViewHolder) currentView.getTag();
        holder.setupData(position, getItem(position), this);
        hanlderViewHolder(holder);
        return currentView;
    }

    protected void hanlderViewHolder(BaseViewHolder holder) {

    }

    public void deleteHoler(int pos) {
        dataList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
