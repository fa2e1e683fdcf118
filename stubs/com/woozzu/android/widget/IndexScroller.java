// Stand-in for woozzu's IndexScroller (IndexableListView; library not served): draws the
// sections of the adapter's SectionIndexer from top to bottom over the host view, and moves the
// list to the touched section.
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class IndexScroller {
    private static final int COLOR_TEXT = Color.DKGRAY;
    private static final int COLOR_CURRENT = 0xFFF75D18;

    /** The section under the finger while it touches the index, else -1. */
    public int mCurrentSection = -1;

    private final ListView mListView;
    private final StickyListHeadersListView mStickyListView;
    private final float mMaxTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionIndexer mIndexer;
    private int mWidth;
    private int mHeight;

    public IndexScroller(Context context, ListView listView) {
        this(context, listView, null);
    }

    public IndexScroller(Context context, StickyListHeadersListView listView) {
        this(context, null, listView);
    }

    private IndexScroller(Context context, ListView listView, StickyListHeadersListView stickyListView) {
        mListView = listView;
        mStickyListView = stickyListView;
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sections come from the adapter only when it is a SectionIndexer. */
    public void setAdapter(ListAdapter adapter) {
        mIndexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    public void draw(Canvas canvas) {
        Object[] sections = sections();
        if (sections.length == 0 || mHeight == 0) {
            return;
        }
        float cell = (float) mHeight / sections.length;
        mPaint.setTextSize(Math.min(cell * 0.8f, mMaxTextSize));
        float middle = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            mPaint.setColor(i == mCurrentSection ? COLOR_CURRENT : COLOR_TEXT);
            canvas.drawText(String.valueOf(sections[i]), mWidth / 2f, cell * i + cell / 2 - middle, mPaint);
        }
    }

    /** Down and move select the section under the finger and move the list to it; up ends. */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                Object[] sections = sections();
                if (sections.length == 0 || mHeight == 0) {
                    return false;
                }
                int section = (int) (ev.getY() * sections.length / mHeight);
                mCurrentSection = Math.max(0, Math.min(section, sections.length - 1));
                int position = mIndexer.getPositionForSection(mCurrentSection);
                if (mStickyListView != null) {
                    mStickyListView.setSelection(position);
                } else {
                    mListView.setSelection(position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentSection = -1;
                return true;
            default:
                return false;
        }
    }

    /** Read on each use, so sections the adapter gets after setAdapter show too. */
    private Object[] sections() {
        Object[] sections = mIndexer == null ? null : mIndexer.getSections();
        return sections == null ? new Object[0] : sections;
    }
}
