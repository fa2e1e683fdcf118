/*
 * Draws a vertical picker whose state is currentItem plus scrollingOffset, the pixel shift of the
 * rows from rest. Drags go from the GestureDetector straight to doScroll; flings and animated
 * moves run a Scroller, and scrollAnimation feeds its per-frame steps to doScroll. doScroll folds
 * each whole row of offset into currentItem and tells the changing listeners. When the scroller
 * stops, justify snaps to the nearest row and tells the scrolling listeners it has finished, and
 * one item view from the adapter is reused for measuring and for drawing each row.
 */
package com.dalmelia.viewlib.valuepicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dalmelia.viewlib.valuepicker.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from its adapter, with the current item in the middle row between two
 * lines. Dragging or flinging turns it, and it always comes to rest on an item. A cyclic wheel
 * wraps from the last item to the first.
 */
public class WheelView extends View {

    /**
     * The natural height is this many rows; onDraw paints one extra row at each end to fill the
     * gap a partial scroll opens.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private boolean cyclic = false;

    /**
     * Height of one row, set by onMeasure; it is zero until then, and scrolling, animated moves
     * and drawing do nothing while it is zero.
     */
    private int itemHeight = 0;
    /** How far the items are moved from their rest position, in pixels (down is positive). */
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed;
    /**
     * The Scroller reports positions from 0, so the previous one is kept to turn them into
     * per-frame deltas.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    /**
     * One item view reused as the convertView for every adapter call.
     */
    private View itemView;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = getItemsCount();
            // A shrunken list moves the current item to the last one: if it drops from 12 items to
            // 5 while item 8 is current, item 4 becomes current.
            if (count > 0 && currentItem >= count) {
                changeCurrentItem(count - 1);
            }
            requestLayout();
            invalidate();
        }
    };

    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) doScroll(delta);
            // When the motion ends justify runs, which may start a snap scroll that reposts this
            // runnable once more.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or snap in progress.
                scroller.forceFinished(true);
                removeCallbacks(scrollAnimation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is last minus current, so negating it gives the finger's downward
                // movement.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Y is unbounded here; doScroll keeps a non-cyclic wheel at its ends by stopping
                // the scroller there.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(scrollAnimation);
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // Moving the observer means only the current adapter can update this wheel.
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        // Dropping the reused view and the row height makes the next measure start from the new
        // adapter's items.
        itemView = null;
        itemHeight = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            changeCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * On a cyclic wheel an index outside the items wraps around (and an animated move turns the
     * wheel across the end); on another wheel it is ignored.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no items nothing changes, even on a cyclic wheel.
        if (count == 0) return;
        if (!cyclic && (index < 0 || index >= count)) return;
        if (animated && itemHeight > 0) {
            startScrolling();
            scroller.forceFinished(true);
            lastScrollY = 0;
            // The distance moves the rows by the item difference and cancels any leftover offset.
            // From item 2 to 5 with 40 px rows it is -120, and doScroll passes three rows upward
            // to reach item 5. On a cyclic wheel of 12 items, going from 11 to 13 scrolls -80 and
            // ends on wrap(13) = 1.
            scroller.startScroll(0, 0, 0, -(index - currentItem) * itemHeight - scrollingOffset, SCROLL_DURATION);
            removeCallbacks(scrollAnimation);
            postOnAnimation(scrollAnimation);
        } else {
            // Without animation, or before the first measure, the wheel jumps to the item at once.
            scrollingOffset = 0;
            changeCurrentItem(wrap(index));
            invalidate();
        }
    }

    public boolean isScrolling() {
        return isScrollingPerformed;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = getItemsCount();
        // Adding count before the second modulo maps negatives into range: wrap(-1) with 12 items
        // is 11.
        return count == 0 ? 0 : ((index % count) + count) % count;
    }

    private void changeCurrentItem(int index) {
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        // The start is reported once per scroll, until justify clears the flag.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels; each whole item passed changes the current item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) return;
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows pass: with 40 px rows an
        // offset of 95 passes 2 rows and keeps 15, and -95 passes -2 and keeps -15.
        int passed = scrollingOffset / itemHeight;
        // Rows moving down bring earlier items to the middle, so the index goes down.
        int pos = currentItem - passed;
        if (cyclic) {
            pos = wrap(pos);
        } else if (pos < 0) {
            // At the ends only rows that exist are passed: from item 1 with 2 rows passed the
            // wheel stops at item 0 and keeps 95 - 40 = 55 px, which the next check clears.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - (count - 1);
            pos = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        if (!cyclic) {
            // Past the first or last item the wheel does not move further.
            if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
                scroller.forceFinished(true);
            }
        }
        changeCurrentItem(pos);
        invalidate();
    }

    /**
     * Turns the wheel to the nearest item once it is let go, then reports the end of scrolling.
     */
    private void justify() {
        // Offsets of 1 px or less count as at rest, which also keeps the snap from repeating.
        if (Math.abs(scrollingOffset) > 1 && itemHeight > 0) {
            // Past half a row it snaps to the neighbour: with 40 px rows an offset of 25 scrolls
            // 15 more and doScroll makes the previous item current, while an offset of 15 scrolls
            // -15 back.
            int target = Math.abs(scrollingOffset) > itemHeight / 2
                    ? (scrollingOffset > 0 ? itemHeight : -itemHeight) : 0;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, target - scrollingOffset, SCROLL_DURATION / 2);
            postOnAnimation(scrollAnimation);
            return;
        }
        scrollingOffset = 0;
        invalidate();
        // The finish is reported only if a start was reported.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is still consumed but ignored.
        if (getItemsCount() == 0) return true;
        // Keeps a scrolling parent from taking vertical drags meant for the wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A fling keeps the scroller running and justifies when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * The item views are measured with the wheel's width; the tallest gives the row height.
     */
    private int measureItems(int widthSpec) {
        int maxWidth = 0;
        itemHeight = 0;
        // Every item is measured, so each measure pass runs once per adapter item.
        for (int i = 0; i < getItemsCount(); i++) {
            itemView = viewAdapter.getItem(i, itemView, null);
            itemView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, itemView.getMeasuredHeight());
        }
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width is passed on to the items; otherwise they report their natural width.
        int itemWidthSpec = widthMode == MeasureSpec.EXACTLY ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int itemsWidth = measureItems(itemWidthSpec);
        int minWidth = (int) (60 * getResources().getDisplayMetrics().density);
        int width = resolveSize(Math.max(itemsWidth + getPaddingLeft() + getPaddingRight(), minWidth), widthMeasureSpec);
        // Five rows tall plus padding, within what the parent allows.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle row: a 200 px wheel with 40 px rows puts it at 80.
        int centerTop = (getHeight() - itemHeight) / 2;
        // half is 3, so rows -3..3 are drawn: the five visible rows plus one beyond each edge.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index);
            } else if (index < 0 || index >= count) {
                // A non-cyclic wheel leaves rows before the first item or after the last one
                // blank.
                continue;
            }
            itemView = viewAdapter.getItem(index, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + scrollingOffset);
            itemView.draw(canvas);
            canvas.restore();
        }
        // The two lines frame the middle row, which stays put while the items move.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
