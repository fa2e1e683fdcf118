package com.dalmelia.mzg.core.ui.pla;

/**
 * Asked to load the next page when the PLA list reaches its end.
 */
public interface PLALoadMoreHandler {
    void onLoadMore(PLALoadMoreContainer loadMoreContainer);
}
