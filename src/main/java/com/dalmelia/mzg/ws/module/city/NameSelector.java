/*
 * Hosts an index scroller over either a ListView or a StickyListHeadersListView and shows the
 * touched section's label in an optional tip TextView. One of the setListView overloads must run
 * before the view draws, since it creates the scroller that onDraw, onSizeChanged and onTouch hand
 * their work to. Each touch goes to the scroller first. Then, on down and move, the scroller's
 * current section index picks a label from the adapter's SectionIndexer sections, and on up the
 * tip is hidden. When the sticky list is set, it is used over the plain list.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.woozzu.android.widget.IndexScroller;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NameSelector extends View implements View.OnTouchListener {

    /**
     * Created by init and null until a setListView overload runs; onSizeChanged checks for null,
     * but onDraw does not.
     */
    private IndexScroller mIndexScroller;
    private ListView mListView;
    private TextView mTip;
    /**
     * When non-null, this list wins over mListView in both init and onTouch, even if mListView was
     * also set.
     */
    private StickyListHeadersListView mStickyListHeadersListView;


    public NameSelector(Context context) {
        super(context);
    }


    public NameSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NameSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public NameSelector(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * The list's adapter is read once, inside init, so attach the adapter before calling this. A
     * later adapter swap needs another call.
     */
    public void setListView(ListView _list) {
        mListView = _list;
        init();
    }


    public void setListView(StickyListHeadersListView _list) {
        mStickyListHeadersListView = _list;
        init();
    }


    /**
     * Optional; with no tip set, touches still reach the scroller but no label is shown.
     */
    public void setTip(TextView tip) {
        mTip = tip;
    }


    /**
     * Size changes that arrive before any scroller exists are dropped rather than forwarded.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mIndexScroller != null) {
            mIndexScroller.onSizeChanged(w, h, oldw, oldh);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Builds a fresh scroller for whichever list is active and wires this view to receive focus,
     * clicks and its own touches, so they all reach onTouch.
     */
    private void init() {
        if (mStickyListHeadersListView == null) {
            mIndexScroller = new IndexScroller(getContext(), mListView);
            mIndexScroller.setAdapter(mListView.getAdapter());
        } else {
            mIndexScroller = new IndexScroller(getContext(), mStickyListHeadersListView);
            mIndexScroller.setAdapter(mStickyListHeadersListView.getAdapter());
        }
        this.setFocusable(true);
        this.setClickable(true);
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mIndexScroller.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // The scroller sees the event first, so mCurrentSection is read only after the
            // scroller has handled this touch.
            final boolean result = mIndexScroller.onTouchEvent(event);

            if (mStickyListHeadersListView == null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A value of -1 means the touch is on no section. Any other value indexes
                    // getSections(), which is cast to SectionIndexer with String entries, so the
                    // adapter must implement that interface with String sections.
                    if (-1 != mIndexScroller.mCurrentSection) {
                        if (mTip != null) {
                            mTip.setText((String) ((SectionIndexer) mListView.getAdapter()).getSections()[mIndexScroller.mCurrentSection]);
                            mTip.setVisibility(VISIBLE);
                        }
                    }
                }
                // Move only updates the text; the visibility set on down is left as it is.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    if (-1 != mIndexScroller.mCurrentSection) {
                        if (mTip != null) {
                            mTip.setText((String) ((SectionIndexer) mListView.getAdapter()).getSections()[mIndexScroller.mCurrentSection]);
                        }
                    }
                }

                // Up hides the tip whatever section was last touched.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (mTip != null) {
                        mTip.setVisibility(INVISIBLE);
                    }
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (-1 != mIndexScroller.mCurrentSection) {
                        if (mTip != null) {
                            mTip.setText((String) ((SectionIndexer) mStickyListHeadersListView.getAdapter()).getSections()[mIndexScroller.mCurrentSection]);
                            mTip.setVisibility(VISIBLE);
                        }
                    }
                }
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    if (-1 != mIndexScroller.mCurrentSection) {
                        if (mTip != null) {
                            mTip.setText((String) ((SectionIndexer) mStickyListHeadersListView.getAdapter()).getSections()[mIndexScroller.mCurrentSection]);
                        }
                    }
                }

                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (mTip != null) {
                        mTip.setVisibility(INVISIBLE);
                    }
                }
            }


            // Redraws after every touch so what the scroller draws follows the finger.
            invalidate();
            return result;
        } catch (Exception e) {
            // Any exception, such as a missing scroller or a failed cast, falls back to the
            // default View touch handling.
            return super.onTouchEvent(event);
        }
    }
}
