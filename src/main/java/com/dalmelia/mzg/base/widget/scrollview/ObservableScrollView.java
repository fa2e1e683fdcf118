/*
 * Turns each scroll change into one of three listener calls: at or above the top, at the bottom of
 * the first child, or in between. The checks run in that order, so a scroll to offset 0 reports
 * onPageTop even when the content fits in the view.
 */
package com.dalmelia.mzg.base.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;

/**
 * ScrollView that reports every scroll change to a listener, and tells it apart when the top or
 * the bottom is reached.
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangeListener2 scrollChangeListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollChangeListener(OnScrollChangeListener2 scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scroll itself has already happened in super; with no listener, only the reporting is
        // skipped.
        if (scrollChangeListener == null) return;
        if (t <= 0) {
            scrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            scrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
