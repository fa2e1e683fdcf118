package com.dalmelia.mzg.core.old.base.model;

/**
 * Shows the loading status of a view model.
 */
public interface ModelStatusDelegate {

    void onStatusChange(StatusViewModel.Status status);
}
