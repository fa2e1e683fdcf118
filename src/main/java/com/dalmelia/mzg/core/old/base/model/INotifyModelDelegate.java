package com.dalmelia.mzg.core.old.base.model;

/**
 * Told by a view model about changes of its own kinds.
 */
public interface INotifyModelDelegate {

    void onModelNotify(String notifyType, Object object);
}
