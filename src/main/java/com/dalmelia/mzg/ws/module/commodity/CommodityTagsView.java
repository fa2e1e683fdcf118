/*
 * Measures and places child views in wrapping rows. onMeasure and onLayout walk the children in
 * the same order, skip GONE ones and apply the same wrap rule, so the laid-out rows match the
 * measured size. The one spacing value serves as both the gap between tags and the gap between
 * rows.
 */
package com.dalmelia.mzg.ws.module.commodity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.core.utils.ContextUtils;

/**
 * Lays its children (the commodity's tags) out left to right, wrapping to a new row when a tag no
 * longer fits; 8dp between tags and between rows.
 */
public class CommodityTagsView extends ViewGroup {

    private final int spacing = ContextUtils.dip2px(8);

    public CommodityTagsView(Context context) {
        super(context);
    }

    public CommodityTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available for tags inside the padding; ignored in UNSPECIFIED mode, where every
        // tag stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The first tag of a row never wraps, even if it is wider than maxWidth. E.g. maxWidth
            // 100 with tags of 40 and 50 (spacing 8): after the first tag x is 48, and 48 + 50 =
            // 98 fits, so both share the row.
            if (x > 0 && !unbounded && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so it is subtracted to get the row's true width.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge inside the padding, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Compares against the left padding rather than 0 because x starts at the padding
            // here, unlike in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
