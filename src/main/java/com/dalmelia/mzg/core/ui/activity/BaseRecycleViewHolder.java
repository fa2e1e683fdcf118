package com.dalmelia.mzg.core.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.utils.ContextUtils;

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

    /**
     * Drops this row's item from the adapter once the current bind is done, as RecyclerView takes
     * no change while it binds. A holder invalidated or bound to another item by then leaves it to
     * that item's own bind.
     */
    protected void removeAfterBind() {
        final DATA_TYPE bound = data;
        ContextUtils.post(new Runnable() {
            @Override
            public void run() {
                if (getAdapterPosition() != RecyclerView.NO_POSITION && data == bound) {
                    adapter.removeAt(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void onSetupData(int position, DATA_TYPE data) {

    }

    public abstract View onCreateView(Context context);

    public View handleView(View view) {
        return view;
    }
}
