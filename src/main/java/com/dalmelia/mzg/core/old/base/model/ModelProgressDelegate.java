package com.dalmelia.mzg.core.old.base.model;

/**
 * Shows a progress dialog for a view model.
 */
public interface ModelProgressDelegate {

    void showProgressBar(String msg);

    void dismissProgressBar();
}
