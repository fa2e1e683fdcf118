/*
 * Adapter supplies the cards, and refresh rebuilds the children from topIndex, showing at most
 * MAX_VISIBLE cards that shrink and shift down with depth. Once a drag passes the slop,
 * onInterceptTouchEvent takes it, and onTouchEvent moves the top card along the axes its swipe
 * flags allow. On release, distance or a quick flick together with the dismiss flags decides
 * whether the card flies off, after which topIndex advances and refresh runs again; otherwise the
 * card springs back. The adapter's notify methods reach refresh through the back-reference that
 * setAdapter stores.
 */
package com.dalmelia.mzg.core.ui.widget.cardsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the adapter's cards as a stack, the first one on top. The top card can be dragged in the
 * directions its item allows and is thrown off when let go far enough (or flung, where allowed) in
 * one of its dismiss directions; the next card then comes to the top.
 */
public class StackCardsView extends FrameLayout {

    /**
     * These are bit flags combined with |, and allowed() tests one bit for each sign of motion.
     */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    private static final int MAX_VISIBLE = 3;

    private Adapter adapter;
    /**
     * Adapter position of the top card; every position before it has been thrown off.
     */
    private int topIndex;
    private final int touchSlop;
    private float downX;
    private float downY;
    private long downTime;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.cardsView = this;
        // A new adapter always starts from its first card.
        topIndex = 0;
        refresh();
    }

    private void refresh() {
        // Each refresh throws away all card views and asks the adapter again with convertView
        // null, so no view is reused.
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getCount();
        // If the count has shrunk, for example topIndex 5 with count 3, topIndex becomes 3 and no
        // card is drawn.
        topIndex = Math.max(0, Math.min(topIndex, count));
        float step = 8 * getResources().getDisplayMetrics().density;
        // Added from the back, so the top card is the last child and drawn over the others.
        for (int i = Math.min(count, topIndex + MAX_VISIBLE) - 1; i >= topIndex; i--) {
            View card = adapter.getView(i, null, this);
            addView(card, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Depth 0 keeps full size; depth 2 is scaled to 0.9 and shifted down 16dp.
            int depth = i - topIndex;
            card.setScaleX(1 - 0.05f * depth);
            card.setScaleY(1 - 0.05f * depth);
            card.setTranslationY(depth * step);
        }
    }

    private View getTopCard() {
        // Cards are added in reverse, so the last child is the top card.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getTopCard() == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downTime = ev.getEventTime();
            // A down is never intercepted, so taps still reach the card's own children; the stored
            // point is shared with onTouchEvent.
            return false;
        }
        // Distance counts in any direction: a move of (6, 8) is 10 and passes a slop of 8.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View card = getTopCard();
        if (card == null) return false;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The flags are read on each event for whichever card is currently on top.
        int swipe = adapter.getSwipeDirection(topIndex);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each axis follows the finger only in an allowed sign: with SWIPE_LEFT alone, dx
                // = +40 leaves the card at 0.
                card.setTranslationX(allowed(swipe, dx, SWIPE_LEFT, SWIPE_RIGHT) ? dx : 0);
                card.setTranslationY(allowed(swipe, dy, SWIPE_UP, SWIPE_DOWN) ? dy : 0);
                // Tilt grows with the sideways offset: a max of 15, width 1000 and offset 200 give
                // 3 degrees. Math.max avoids dividing by a zero width.
                card.setRotation(adapter.getMaxRotation(topIndex) * card.getTranslationX() / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dismiss = adapter.getDismissDirection(topIndex);
                float tx = card.getTranslationX();
                float ty = card.getTranslationY();
                // A flick counts as fast within 300 ms and beyond four slops of travel.
                boolean fast = adapter.isFastDismissAllowed(topIndex)
                        && ev.getEventTime() - downTime < 300 && Math.hypot(tx, ty) > touchSlop * 4;
                // A card is far once it has moved past a third of the view's width or height.
                boolean far = Math.abs(tx) > getWidth() / 3f || Math.abs(ty) > getHeight() / 3f;
                // The dominant axis picks which dismiss flags apply, and a tie counts as
                // horizontal.
                boolean byX = Math.abs(tx) >= Math.abs(ty);
                boolean direction = byX ? allowed(dismiss, tx, SWIPE_LEFT, SWIPE_RIGHT)
                        : allowed(dismiss, ty, SWIPE_UP, SWIPE_DOWN);
                // Cancel always springs the card back, however far it was dragged.
                if ((far || fast) && direction && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The card flies 1.5 view sizes out along the dominant axis and keeps its
                    // offset on the other axis.
                    card.animate().translationX(byX ? Math.signum(tx) * getWidth() * 1.5f : tx)
                            .translationY(byX ? ty : Math.signum(ty) * getHeight() * 1.5f)
                            .setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // This runs only after the animation ends; refresh then makes the next
                            // card the top at depth 0.
                            topIndex++;
                            refresh();
                        }
                    }).start();
                } else {
                    // The rotation is reset along with the position.
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }

    private static boolean allowed(int flags, float delta, int negative, int positive) {
        // A delta of 0 is tested against the positive flag.
        return delta < 0 ? (flags & negative) != 0 : (flags & positive) != 0;
    }

    /**
     * Supplies the cards and, per card, which way it may be dragged and thrown off.
     */
    public static abstract class Adapter {

        /**
         * Set by setAdapter; while it is null, the notify methods do nothing.
         */
        private StackCardsView cardsView;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** SWIPE_* flags the card may be dragged in. */
        public int getSwipeDirection(int position) {
            return SWIPE_ALL;
        }

        /** SWIPE_* flags the card may be thrown off in. */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        /** Whether a quick flick throws the card off before it is dragged far. */
        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        /** Tilt in degrees when the card is dragged one view-width sideways. */
        public int getMaxRotation(int position) {
            // A value of 0 keeps cards upright.
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (cardsView != null) cardsView.refresh();
        }

        public final void notifyItemRemoved(int position) {
            if (cardsView == null) return;
            // Removing a card before the top shifts later positions down by one, so decrementing
            // keeps the same card on top; refresh clamps any other case.
            if (position < cardsView.topIndex) cardsView.topIndex--;
            cardsView.refresh();
        }
    }
}
