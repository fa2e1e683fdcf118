package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for RecyclerView rows. setupData and createView are final, so subclasses hook in through
 * onSetupData, onCreateView and handleView.
 */
public abstract class BaseRecycleViewHolder<DATA_TYPE> extends RecyclerView.ViewHolder {
    protected DATA_TYPE data;
    protected WmRecycleAdapter adapter;
    protected Context context;
    protected Integer position;
    protected View rootView;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public final void setupData(int position, DATA_TYPE data, WmRecycleAdapter adapter) {
        this.data = data;
        this.position = position;
        this.adapter = adapter;
        onSetupData(position, data);
    }

    public final View createView(Context context) {
        this.context = context;
        onCreateView(context);
        // handleView gets the itemView passed to the constructor; the view returned by
        // onCreateView is not used here.
        return handleView(rootView);
    }

    public DATA_TYPE getData() {
        return data;
    }

    public void onSetupData(int position, DATA_TYPE data) {

    }

    public abstract View onCreateView(Context context);

    public View handleView(View view) {
        return view;
    }
}
