package com.dalmelia.mzg.ws.module.community.feed.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose vertical scrolling can be switched off, for a grid that sits inside
 * another scrolling view.
 */
public class GridLayoutManagerNoScroll extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public GridLayoutManagerNoScroll(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
