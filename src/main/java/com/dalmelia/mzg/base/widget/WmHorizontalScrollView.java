/*
 * Adds scroll-state reporting to a HorizontalScrollView, moving among IDLE, TOUCH_SCROLL and
 * FLING. onTouchEvent sets dragging on each move. After the finger lifts or the gesture is
 * cancelled, a Handler polls the scroll offset, reporting FLING while it changes and IDLE once it
 * stops. changeScrollStatus is the only place the state changes and the listener is told, and the
 * listener receives the new state and the current horizontal offset.
 */
package com.dalmelia.mzg.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

public class WmHorizontalScrollView extends HorizontalScrollView {


    private ScrollType scrollType = ScrollType.IDLE;

    private OnScrollStatusChangeListener onScrollStatusChangeListener;

    public OnScrollStatusChangeListener getOnScrollStatusChangeListener() {
        return onScrollStatusChangeListener;
    }

    public void setOnScrollStatusChangeListener(OnScrollStatusChangeListener onScrollStatusChangeListener) {
        this.onScrollStatusChangeListener = onScrollStatusChangeListener;
    }


    public WmHorizontalScrollView(Context context) {
        super(context);
        initView(context);
    }

    public WmHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WmHorizontalScrollView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();


    }

    /**
     * 0idle，1：touch_scoll,2：fling
     */
    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    /**
     * 滚动状态改变的监听
     */
    public interface OnScrollStatusChangeListener {
        void onScrollStatusChange(ScrollType scrollType, int x);

    }

    /**
     * A repeated state is ignored, so the listener sees each transition once. For example, many
     * MOVE events produce a single TOUCH_SCROLL.
     */
    void changeScrollStatus(ScrollType scrollType) {
        if (this.scrollType == scrollType) {
            return;
        }
        this.scrollType = scrollType;
        if (getOnScrollStatusChangeListener() != null) {
            getOnScrollStatusChangeListener().onScrollStatusChange(scrollType, getScrollX());
        }
    }

    private int lastScrollX;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so polling
     * runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Example: the finger lifts at x=100. Fifty milliseconds later x=140, so FLING is
            // reported and polling continues. On the next poll x is still 140, so IDLE is
            // reported. If the view had already stopped when the finger lifted, the first poll
            // goes straight to IDLE.
            int scrollX = getScrollX();
            if (lastScrollX != scrollX) {
                changeScrollStatus(ScrollType.FLING);
                lastScrollX = scrollX;
                // While the offset keeps changing after the finger lifts, it is polled every 50 ms
                // and reported as FLING. The first unchanged poll reports IDLE.
                handler.sendMessageDelayed(handler.obtainMessage(), 50);
            } else {
                changeScrollStatus(ScrollType.IDLE);
            }
        }
    };

    private int mMinimumVelocity;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recorded on every event, before super handles it, so the first poll after lift-off has a
        // starting offset to compare with.
        lastScrollX = getScrollX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.sendMessageDelayed(handler.obtainMessage(), 50);
                break;
            case MotionEvent.ACTION_MOVE:
                changeScrollStatus(ScrollType.TOUCH_SCROLL);
                break;
        }
        // The superclass still performs the actual scrolling and fling.
        return super.onTouchEvent(ev);
    }


}
