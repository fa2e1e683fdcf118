/*
 * Callbacks for scroll changes and for reaching the top or end of a page, each given the new and
 * old scroll offsets.
 */
package com.dalmelia.mzg.base.widget;

public interface OnScrollChangeListener2 {
    void onPageEnd(int l, int t, int oldl, int oldt);

    void onPageTop(int l, int t, int oldl, int oldt);

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
