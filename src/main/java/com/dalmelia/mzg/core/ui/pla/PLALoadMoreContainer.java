package com.dalmelia.mzg.core.ui.pla;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * Load-more for a PLA (waterfall) list, the counterpart of cube-sdk's LoadMoreContainer, which
 * only works on an AbsListView.
 */
public interface PLALoadMoreContainer {

    void setOnScrollListener(PLA_AbsListView.OnScrollListener listener);

    void setLoadMoreHandler(PLALoadMoreHandler handler);

    /**
     * Ends the running load. emptyResult: the list has no items at all; hasMore: another page can
     * be asked for.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
