/*
 * Wraps an adapter so the combined list reads headers, then the wrapped items, then footers;
 * positions are shifted by the header count on the way through. Each header and footer gets its
 * own view type, an offset from a fixed base, and onCreateViewHolder maps that type back to the
 * view in its list. Any change reported by the wrapped adapter becomes a full
 * notifyDataSetChanged. In grid and staggered-grid layouts, headers, footers and the positions in
 * singleLine span the whole row.
 */
package com.dalmelia.mzg.ws.ui.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * Wraps an adapter with fixed header views before its items and footer views after them. The
 * lists are shared with the owner, so views it adds later show after the next data change. In a
 * grid, headers, footers and the positions listed in singleLine take a whole row.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of headers and footers: far below the wrapped adapter's own types.
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    /**
     * Half of MIN_VALUE, so header types run up from MIN_VALUE and footer types up from -2^30
     * without overlap; the wrapped adapter's types must stay outside both ranges.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE / 2;

    private final ArrayList<View> headerViews;
    private final ArrayList<View> footerViews;
    /**
     * Positions in the combined list, headers included, that take a full row.
     */
    private final ArrayList<Integer> singleLine;
    private final RecyclerView.Adapter adapter;

    public HeaderViewRecyclerAdapter(ArrayList<View> headerViews, ArrayList<View> footerViews,
                                     ArrayList<Integer> singleLine, RecyclerView.Adapter adapter) {
        this.headerViews = headerViews;
        this.footerViews = footerViews;
        this.singleLine = singleLine;
        // The lists are kept as given, so the owner's later additions count from the next data
        // change on.
        this.adapter = adapter;
        // Changes of the wrapped data redraw the whole list, headers and footers included.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full refresh avoids shifting each reported range by the header count, at the
                // cost of item animations.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 2 headers, 5 items and 1 footer give 8 positions.
        return headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            // Position 1 gets MIN_VALUE + 1, so each header has its own type and holder.
            return HEADER_VIEW_TYPE + position;
        }
        int items = adapter.getItemCount();
        if (position < headers + items) {
            return adapter.getItemViewType(position - headers);
        }
        // With 2 headers and 5 items, position 7 gets FOOTER_VIEW_TYPE + 0, the first footer.
        return FOOTER_VIEW_TYPE + position - headers - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + headerViews.size()) {
            // The header view itself becomes the holder's itemView.
            return new FixedViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE));
        }
        if (viewType >= FOOTER_VIEW_TYPE && viewType < FOOTER_VIEW_TYPE + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - FOOTER_VIEW_TYPE));
        }
        // Any other type belongs to the wrapped adapter.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = headerViews.size();
        // Headers and footers are fixed views with nothing to bind; items are bound at their
        // unshifted position.
        if (position >= headers && position < headers + adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position - headers);
        }
    }

    private boolean isFullRow(int position) {
        int headers = headerViews.size();
        // Full row for any header or footer position, or any position listed in singleLine.
        return position < headers || position >= headers + adapter.getItemCount() || singleLine.contains(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces any span lookup set before: a full row takes all columns, every other
            // position takes one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullRow(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so a full row is marked on each holder as it
        // attaches.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFullRow(holder.getLayoutPosition())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
