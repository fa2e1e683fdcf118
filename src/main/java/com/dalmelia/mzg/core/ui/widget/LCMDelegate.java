package com.dalmelia.mzg.core.ui.widget;

/**
 * A screen that shows the loading / content / error state of its requests.
 */
public interface LCMDelegate {

    void showLoading();

    void showContent();

    void showError();
}
