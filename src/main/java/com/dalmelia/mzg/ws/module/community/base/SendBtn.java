/*
 * Moves the button by scrolling its parent by the opposite of each finger movement, so the button
 * follows the finger. The distances to the parent's four edges are captured on the first touch and
 * used as scroll limits. Click handling is passed to ImageView only for down, for moves that stay
 * inside the touch slop, and for the matching up, cancel or outside event. Because onTouchEvent
 * always returns true, the button receives every event of a gesture it starts.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
 * Button that can be dragged by scrolling its parent, kept within the parent's bounds.
 * A touch only counts as a click while the finger stays within the touch slop.
 */
public class SendBtn extends ImageView {
    private int mLastX;
    private int mLastY;
    private int mTouchSlop;
    private int mDownX;
    private int mDownY;
    /**
     * The last raw screen position seen; it is overwritten on every touch event.
     */
    private int currentX;
    private int currentY;
    /**
     * Cleared as soon as the finger leaves the touch slop and stays false until the next down, so
     * a drag never turns into a click.
     */
    boolean canClick = false;
    boolean isInitSize = false;

    public SendBtn(Context context) {
        super(context);
        this.init(context);
    }

    public SendBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public SendBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    void init(Context context) {
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentX() {
        return currentX;
    }

    public void setCurrentX(int currentX) {
        this.currentX = currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    public void setCurrentY(int currentY) {
        this.currentY = currentY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // initSize reads the layout only once, so the edge distances reflect the layout at the
        // first touch, not any later layout change.
        initSize();
        // Raw screen coordinates are used because the button moves while it is dragged; deltas
        // relative to the view would shift under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        currentX = x;
        currentY = y;
        int scrollByY;
        switch (event.getAction()) {
            // ACTION_DOWN: always forwarded so the pressed state and a possible click begin, and
            // both the last and the down positions are reset.
            case 0:
                canClick = true;
                super.onTouchEvent(event);
                this.mLastX = x;
                this.mLastY = y;
                this.mDownX = x;
                this.mDownY = y;
                break;
            // ACTION_MOVE: the slop test measures from the down point, while the scroll delta
            // measures from the previous move.
            case 2:
                int disX = x - this.mLastX;
                int disY = y - this.mLastY;
                int scrollByX;
                if (Math.abs(x - this.mDownX) >= mTouchSlop || Math.abs(y - this.mDownY) >= mTouchSlop) {
                    canClick = false;
                } else if (canClick) {
                    super.onTouchEvent(event);
                }

                // Clamp the parent's scroll so the button never leaves the parent's bounds
                ViewGroup parent = (ViewGroup) this.getParent();
                if ((parent.getScrollY() - disY) > 0) {
                    // Example: top 100, parent scrollY 80, finger moves up 30 (disY -30). The new
                    // scroll would be 110, which is at least 100, so the parent scrolls by 20 and
                    // stops at 100, with the button at the parent's top edge.
                    scrollByY = (parent.getScrollY() - disY) >= top ? (top - parent.getScrollY()) : (-disY);
                } else {
                    // Moving down, the parent's scroll is clamped at -bottom, which puts the
                    // button on the parent's bottom edge.
                    scrollByY = (-(parent.getScrollY() - disY)) >= bottom ? (-(parent.getScrollY() + bottom)) : (-disY);
                }

                if ((parent.getScrollX() - disX) > 0) {
                    // The horizontal clamp uses left and right in the same way as top and bottom.
                    scrollByX = (parent.getScrollX() - disX) >= left ? (left - parent.getScrollX()) : (-disX);
                } else {
                    scrollByX = (-(parent.getScrollX() - disX)) >= right ? (-(parent.getScrollX() + right)) : (-disX);
                }

                parent.scrollBy(scrollByX, scrollByY);
                this.mLastX = x;
                this.mLastY = y;
                break;
            // ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE are forwarded only when the gesture is
            // still a click, so only a tap inside the slop reaches ImageView's click handling.
            case 1:
            case 3:
            case 4:
                if (canClick) {
                    super.onTouchEvent(event);
                    canClick = false;
                }
        }

        return true;
    }

    /**
     * Pixel distances from the button to the parent's left, right, top and bottom edges, taken
     * from the first layout seen.
     */
    int left, right, top, bottom;

    void initSize() {
        if (!isInitSize) {
            isInitSize = true;
            ViewGroup parent = (ViewGroup) this.getParent();
            left = this.getLeft();
            right = parent.getWidth() - this.getRight();
            top = this.getTop();
            bottom = parent.getHeight() - this.getBottom();
        }
    }
}
