/*
 * Header height is the one piece of state that the touch methods change. onInterceptTouchEvent
 * takes a vertical drag away from the content when the header can still shrink, or when it can
 * grow and the give-up listener agrees. onTouchEvent then adds each move's y difference to the
 * header height through setHeaderHeight. setHeaderHeight clamps the value, resizes the header
 * through its layout params and reports the change. Until the first layout finds a header child
 * with a nonzero height, both touch methods behave like a plain LinearLayout.
 */
package com.dalmelia.mzg.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that collapses while the content below is dragged
 * up, and expands again when dragged down once the content gives up the touch (its list is at the
 * top).
 */
public class StickyLayout extends LinearLayout {

    private View header;
    private int headerHeight;
    /**
     * -1 means not measured yet; once set it never changes, so later layouts of a shrunken header
     * cannot overwrite the full height.
     */
    private int originalHeaderHeight = -1;
    private int touchSlop;
    /**
     * Y of the last handled event; onTouchEvent adds y - lastY to the header height.
     */
    private float lastY;
    /**
     * The down point; intercept decisions measure movement from here, not from the last event.
     */
    private float interceptX;
    private float interceptY;

    private OnHeaderChangeListener onHeaderChangeListener;
    private OnGiveUpTouchEventListener onGiveUpTouchEventListener;

    public StickyLayout(Context context) {
        super(context);
        init();
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setOnHeaderChangeListener(OnHeaderChangeListener onHeaderChangeListener) {
        this.onHeaderChangeListener = onHeaderChangeListener;
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener onGiveUpTouchEventListener) {
        this.onGiveUpTouchEventListener = onGiveUpTouchEventListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header's first laid-out height is its full height.
        if (originalHeaderHeight < 0 && getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            header = getChildAt(0);
            // The height is read after super.onLayout so the child already has its size.
            originalHeaderHeight = header.getHeight();
            headerHeight = originalHeaderHeight;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No header has been captured before the first useful layout, so nothing is intercepted.
        if (header == null) return super.onInterceptTouchEvent(ev);
        boolean intercept = false;
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptX = x;
                interceptY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - interceptX;
                float dy = y - interceptY;
                // The drag must pass the slop and be more vertical than horizontal: for example,
                // dy = -20 and dx = 5 with a slop of 8 qualifies.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // An upward drag is taken only while some header still shows; at height 0 the
                    // content scrolls normally.
                    if (dy < 0 && headerHeight > 0) {
                        // Dragging up collapses the header first.
                        intercept = true;
                    } else if (dy > 0 && headerHeight < originalHeaderHeight
                            && onGiveUpTouchEventListener != null
                            && onGiveUpTouchEventListener.giveUpTouchEvent(ev)) {
                        // Without a give-up listener the header can never be dragged open again.
                        intercept = true;
                    }
                }
                break;
            default:
                break;
        }
        if (intercept) {
            // Restarting lastY at the point of interception keeps the header from jumping by the
            // slop distance on the first move.
            lastY = y;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) return super.onTouchEvent(ev);
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Returning true on down keeps the following moves coming here when no child took
                // the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: header 200, lastY 500, y 470 gives 170. The int cast drops fractions,
                // so moves under 1px change nothing.
                setHeaderHeight(headerHeight + (int) (y - lastY));
                lastY = y;
                return true;
            default:
                break;
        }
        // Up and cancel are consumed too; the header stays at the height it reached and does not
        // snap.
        return true;
    }

    private void setHeaderHeight(int height) {
        // Clamped to 0..full height: with a full height of 200, a request of 230 becomes 200 and
        // -15 becomes 0.
        height = Math.max(0, Math.min(height, originalHeaderHeight));
        // Equal heights, such as further upward drags at 0, skip the relayout and the listener
        // call.
        if (height == headerHeight) return;
        headerHeight = height;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        // setLayoutParams triggers a new layout, so the children below move with the header's new
        // height.
        header.setLayoutParams(lp);
        if (onHeaderChangeListener != null) {
            onHeaderChangeListener.onHeaderChange(headerHeight, originalHeaderHeight);
        }
    }

    public interface OnHeaderChangeListener {
        /**
         * current is the shown header height, from 0 (collapsed) to max (fully expanded).
         */
        void onHeaderChange(int current, int max);
    }

    public interface OnGiveUpTouchEventListener {
        /**
         * True when the content is at its top and the header may take the drag to expand.
         */
        boolean giveUpTouchEvent(MotionEvent ev);
    }
}
