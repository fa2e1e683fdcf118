/*
 * Abstract status-aware model for a sectioned list with one weakly held adapter delegate.
 * Subclasses report section and row counts, return cell data by section and row, and supply a flat
 * getItem by position. Item types default to a single type, and the delegate getter returns null
 * once the delegate is collected or unset.
 */
package com.dalmelia.mzg.core.old.base.model;

import java.lang.ref.WeakReference;

public abstract class SectionAdapterViewModel extends StatusViewModel{

    private WeakReference<ModelAdapterDelegate> mModelAdapterDelegate;


    public SectionAdapterViewModel() {
        super();
    }

    // 有几个段落中
    public abstract int numberOfSectionsInTableView();

    // 在section中有几个行
    public abstract int numberOfRowsInSection(int section);

    public abstract Object cellDataForRowAtIndexPath(final int section,final int row);


    public abstract Object getItem(int position);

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
