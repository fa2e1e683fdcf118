/*
 * Callback with three scroll events, each receiving the current and previous l and t values.
 */
package com.dalmelia.mzg.base.widget;

public interface OnScrollChangeListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onPageTop(int l, int t, int oldl, int oldt);

    void onPageEnd(int l, int t, int oldl, int oldt);
}
