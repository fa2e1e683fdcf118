/*
 * Extends SuperRecyclerView to report scroll-direction changes to one optional listener.
 * onScrolled keeps the last reported direction in onTouchState and calls back only when it flips,
 * so a run of same-direction scrolls yields a single callback.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.mzg.ws.ui.widget.recycleview.SuperRecyclerView;

public class SuperRecycleViewTouch extends SuperRecyclerView {
    private boolean onTouchState = false;
    private OnTouchEventCallback mListener;

    public SuperRecycleViewTouch(Context context) {
        this(context, null);
    }

    public SuperRecycleViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecycleViewTouch(Context context, AttributeSet attrs, int defisStyleAttr) {
        super(context, attrs, defisStyleAttr);
    }


    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A dy of 0 changes nothing; the sequence dy 5, 3, -2 reports true once, then false once.
        if (dy < 0 && onTouchState) {
            //手指向下滑动为负数
            onTouchState = false;
            if (mListener != null) {
                mListener.onTouchEvent(false);
            }
        } else if (dy > 0 && !onTouchState) {
            //手指向上滑动
            onTouchState = true;
            if (mListener != null) {
                mListener.onTouchEvent(true);
            }
        }
    }

    public interface OnTouchEventCallback {
        void onTouchEvent(boolean isTouch);
    }

    /**
     * Overloads View.setOnTouchListener with a different parameter type; it does not replace the
     * view's own touch listener.
     */
    public void setOnTouchListener(OnTouchEventCallback listener) {
        mListener = listener;
    }


}
