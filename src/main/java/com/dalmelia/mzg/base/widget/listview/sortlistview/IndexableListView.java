/*
 * Lays an IndexScroller over the list. The scroller is created only when fast scroll is turned on.
 * While it exists, the list passes it the adapter, size changes, drawing and touches. Turning fast
 * scroll off drops the scroller, so the list goes back to plain ListView drawing and touch
 * handling.
 */
package com.dalmelia.mzg.base.widget.listview.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.woozzu.android.widget.IndexScroller;

/**
 * ListView with a letter index bar drawn over its right edge once fast scroll is enabled. The
 * adapter must be a SectionIndexer (SortAdapter is one).
 */
public class IndexableListView extends ListView {

    private IndexScroller mScroller;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the platform fast scroller with the index bar.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (mScroller == null) {
                mScroller = new IndexScroller(getContext(), this);
                // setAdapter forwards only to a scroller that already exists, so a scroller made
                // after the adapter was set must be given it here.
                if (getAdapter() != null) {
                    mScroller.setAdapter(getAdapter());
                }
                // If the list is already laid out, no further onSizeChanged may come, so the
                // current size is pushed once. Before layout the width is 0, and onSizeChanged
                // delivers the size later.
                if (getWidth() > 0) {
                    mScroller.onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
                }
            }
        } else {
            mScroller = null;
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bar is drawn after the rows so it sits on top of them.
        super.draw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch the scroller consumes is kept from the list, so dragging on the bar does not
        // scroll the rows; invalidate redraws the bar.
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            invalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (mScroller != null) {
            mScroller.setAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
