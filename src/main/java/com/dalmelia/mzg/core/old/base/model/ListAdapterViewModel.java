/*
 * Abstract status-aware model for a single list adapter: subclasses give the item count and the
 * item at each position, and by default all items share one view type.
 */
package com.dalmelia.mzg.core.old.base.model;

import java.lang.ref.WeakReference;

public abstract class ListAdapterViewModel extends StatusViewModel{


    /**
     * Held weakly; the getter returns null once the adapter is collected or when none was set.
     */
    private WeakReference<ModelAdapterDelegate> mModelAdapterDelegate;

    public ListAdapterViewModel() {
        super();
    }

    public abstract int getCount();

    public abstract Object getItemModelWithPosition(int position);


    public int getItemType(final int position){
        return 0;
    }

    public int getItemTypeCount(){
        return 1;
    }

    public ModelAdapterDelegate getModelAdapterDelegate() {
        return (null == mModelAdapterDelegate) ? null : mModelAdapterDelegate.get();
    }

    public void setModelAdapterDelegate(ModelAdapterDelegate modelAdapterDelegate) {
        this.mModelAdapterDelegate = new WeakReference<>(modelAdapterDelegate);
    }


}
