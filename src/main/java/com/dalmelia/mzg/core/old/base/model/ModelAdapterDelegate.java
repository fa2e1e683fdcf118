package com.dalmelia.mzg.core.old.base.model;

/**
 * An adapter showing a view model's items.
 */
public interface ModelAdapterDelegate {

    void notifyDataSetChanged();
}
