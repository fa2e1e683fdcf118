/*
 * A banner that pages through an adapter's items: a horizontal RecyclerView snaps to one item per
 * page, and a row of dots is drawn over its bottom. When a scroll comes to rest on a new fully
 * visible item, or setCurrentIndex is called, onPageSelected stores the index, rebuilds the dots
 * and tells the listener. The listener learns whether the indicator should show (not on the last
 * page), and on the last page it gets onLoadMore. Data changes on the adapter rebuild the dots
 * through an observer.
 */
package com.dalmelia.mzg.ws.ui.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.utils.ContextUtils;

/**
 * A banner that pages through the items of a RecyclerView adapter one at a time, with a row of
 * dots marking the current page. On each page the listener hears whether the indicator fits
 * there (not on the last page) and, on the last page, that more items may be loaded.
 */
public class BannerLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout indicatorContainer;
    private RecyclerView.Adapter adapter;
    private OnBannerItemClickListener listener;
    /**
     * Page last reported; it starts at 0, setAdapter resets it, the dots use it for the white dot,
     * and the scroll listener uses it to skip repeats.
     */
    private int currentIndex;

    public BannerLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping makes a fling settle on a single item, so at rest one item is fully visible.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only resting positions count; positions passed mid-scroll are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION when no item is fully visible, for example with an empty
                    // adapter.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION && position != currentIndex) {
                        onPageSelected(position);
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = ContextUtils.dip2px(8);
        addView(indicatorContainer, indicatorParams);
    }

    /**
     * Shows the adapter's items from the first page; the dots follow later changes of the data.
     */
    public void setAdapter(RecyclerView.Adapter adapter, OnBannerItemClickListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        currentIndex = 0;
        // Range changes and moves are not handled because they leave the item count, and so the
        // number of dots, the same.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshIndicator();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                refreshIndicator();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                refreshIndicator();
            }
        });
        recyclerView.setAdapter(adapter);
        // Registering the observer does not fire it, so the first set of dots is drawn here.
        refreshIndicator();
    }

    public void setCurrentIndex(int index) {
        // scrollToPosition jumps without a scroll to rest, so the page is reported directly; the
        // index is reported even if it equals currentIndex.
        recyclerView.scrollToPosition(index);
        onPageSelected(index);
    }

    public void setShowIndicator(boolean show) {
        indicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onPageSelected(int position) {
        currentIndex = position;
        refreshIndicator();
        // The dots are refreshed even when no listener is set.
        if (listener == null) {
            return;
        }
        // With 5 items, position 4 is last: showIndicator(false) and onLoadMore(4); position 2
        // gives only showIndicator(true).
        boolean last = position == adapter.getItemCount() - 1;
        listener.showIndicator(!last);
        if (last) {
            listener.onLoadMore(position);
        }
    }

    private void refreshIndicator() {
        // The dots are rebuilt from scratch each time: one per item, white for the current page
        // and half-transparent white (alpha 0x80) for the rest.
        indicatorContainer.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int size = ContextUtils.dip2px(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half the dot size on each side, so dot centres are two dot sizes apart.
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorContainer.addView(dot, params);
        }
    }

    /**
     * The shown code of this class calls only showIndicator and onLoadMore.
     */
    public interface OnBannerItemClickListener {

        void onItemClick(int position);

        void onLoadMore(int currentPosition);

        void onBackToPosition(int position);

        void showIndicator(boolean isShow);
    }
}
