/*
 * Base for ListView row holders used by BaseSimpleAdapter: createView stores the context and
 * builds the row once, and setupData binds an item each time the row is shown.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder<DATA_TYPE> {
    protected DATA_TYPE data;
    protected WmBaseAdapter adapter;
    protected Context context;
    protected int position;
    protected View rootView;

    public final void setupData(int pos, DATA_TYPE data, WmBaseAdapter adapter) {
        this.data = data;
        this.position = pos;
        this.adapter = adapter;
        // A bind that throws removes that item from the adapter and redraws, so one bad item drops
        // out of the list.
        try {
            onSetupData(pos, data);
        }
        catch (Exception e) {
            e.printStackTrace();
            adapter.removeAt(pos);
            adapter.notifyDataSetChanged();
        }
    }

    public final View createView(Context context) {
        this.context = context;
        rootView = onCreateView(context);
        return handleView(rootView);
    }

    public DATA_TYPE getData() {
        return data;
    }

    public abstract View onCreateView(Context context);

    public View handleView(View rootView) {
        return rootView;
    }

    public void onSetupData(int pos, DATA_TYPE data) {

    }
}
