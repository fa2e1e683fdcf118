package com.dalmelia.mzg.core.ui.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_ListView;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

/**
 * Wraps a PLA_ListView (its first child in the layout): when the list is scrolled to its last
 * item, the handler is asked for the next page, and a footer shows loading / no more.
 */
public class PLALoadMoreListViewContainer extends LinearLayout implements PLALoadMoreContainer {

    private PLA_ListView mListView;
    private PLA_AbsListView.OnScrollListener mOnScrollListener;
    private PLALoadMoreHandler mLoadMoreHandler;
    private LoadMoreDefaultFooterView mFooterView;

    private boolean mIsLoading;
    private boolean mHasMore = false;
    private boolean mListEmpty = true;

    public PLALoadMoreListViewContainer(Context context) {
        super(context);
    }

    public PLALoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListView = (PLA_ListView) getChildAt(0);
        mListView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                mIsEnd = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * Adds cube-sdk's default footer ("loading" / "no more") under the list. The name is kept from
     * cube-sdk's container, where it is also a footer.
     */
    public void useDefaultHeader() {
        mFooterView = new LoadMoreDefaultFooterView(getContext());
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performLoadMore();
            }
        });
        mListView.addFooterView(mFooterView);
    }

    private void onReachBottom() {
        performLoadMore();
    }

    private void performLoadMore() {
        if (mIsLoading || !mHasMore) return;
        mIsLoading = true;
        // The cube footer only changes its own text and visibility; it does not use the container.
        if (mFooterView != null && !mListEmpty) {
            mFooterView.onLoading(null);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setOnScrollListener(PLA_AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setLoadMoreHandler(PLALoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mFooterView != null) {
            mFooterView.onLoadFinish(null, emptyResult, hasMore);
        }
    }
}
