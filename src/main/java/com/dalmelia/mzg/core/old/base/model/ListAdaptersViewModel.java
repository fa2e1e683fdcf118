/*
 * Variant of the list model that serves several adapters at once. It keeps each adapter weakly and
 * forwards notifyDataSetChanged to every one still reachable, while item count, items and view
 * types work as in the single-adapter model.
 */
package com.dalmelia.mzg.core.old.base.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ListAdaptersViewModel extends StatusViewModel{

    private List<WeakReference<ModelAdapterDelegate>> mModelAdapterDelegates;

    public ListAdaptersViewModel() {
        super();
        mModelAdapterDelegates = new ArrayList<>();
    }

    public void notifyDataSetChanged(){
        if (mModelAdapterDelegates.size() == 0){
            return;
        }
        for (WeakReference<ModelAdapterDelegate> weakRele: mModelAdapterDelegates){
            // Collected adapters are skipped but never removed, so the list only grows as adapters
            // are added.
            if (weakRele.get() != null){
                weakRele.get().notifyDataSetChanged();
            }
        }
    }

    public abstract int getCount();

    public abstract Object getItemModelWithPosition(int position);


    public int getItemType(final int position){
        return 0;
    }

    public int getItemTypeCount(){
        return 1;
    }

    public void addModelAdapterDelegate(ModelAdapterDelegate modelAdapterDelegate) {
        mModelAdapterDelegates.add(new WeakReference<>(modelAdapterDelegate));
    }


}
