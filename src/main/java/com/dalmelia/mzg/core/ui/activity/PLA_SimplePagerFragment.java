/*
 * Paged list screen on a PLA_ListView: a pull-to-refresh frame asks the PagerModel for the first
 * page, and a load-more container asks it for the next page. The model answers through the
 * Callback methods, which route into updateData; the first page goes to adapter.swipe and ends the
 * refresh, later pages go to adapter.addAll and set the load-more state. onCreateView wires all of
 * this, adds header views, sets a BaseSimpleAdapter by default and fires the first request before
 * init runs. Scroll state changes are relayed to an optional OnScrollChangeListener2.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_ListView;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.base.ActionBarFragment;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreContainer;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreHandler;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Pulltorefresh+loadmore+listview
 */
public abstract class PLA_SimplePagerFragment<DATA> extends ActionBarFragment implements
        IMvpPagerView<DATA>, PagerModel.Callback {

    /**
     * Optional; every call to it is null-checked, and all four arguments passed are zero.
     */
    private OnScrollChangeListener2 onScrollChangeListener;

    public void setOnScrollChangeListener(OnScrollChangeListener2 onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    protected PLA_ListView listView;
    protected WmBaseAdapter<DATA> adapter;
    protected PagerModel pagerModel;
    protected View rootView;

    private PLALoadMoreListViewContainer loadMoreListViewContainer;
    private PtrFrameLayout mPtrFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        // The layout must contain views named load_more_list_view_ptr_frame, listView and
        // load_more_list_view_container, found by name through ResourcesUtils; the casts require a
        // PtrFrameLayout and a PLALoadMoreListViewContainer.
        rootView = View.inflate(context, getLayoutResId(), null);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        View view = rootView.findViewById(ResourcesUtils.id("listView"));
        // listView is set only when the view is a PLA_ListView; the header and adapter steps below
        // need it set.
        if (view instanceof PLA_ListView)
            this.listView = (PLA_ListView) view;
        // The model is created before the handlers that call it and before firstRequest.
        pagerModel = getPagerModel(this);
        // Keeps the refresh indicator showing for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when subclasses allow it and the list is at its
                // top, so pulling mid-list scrolls instead.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pagerModel.goFirstPage();
            }
        });
        loadMoreListViewContainer =
                (PLALoadMoreListViewContainer) rootView.findViewById(ResourcesUtils.id("load_more_list_view_container"));
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new PLALoadMoreHandler() {
            @Override
            public void onLoadMore(PLALoadMoreContainer loadMoreContainer) {
                pagerModel.goNextPage();
            }
        });
        loadMoreListViewContainer.setOnScrollListener(onScrollListener);
        //加头
        headViews = getViewHeads();
        // getViewHeads returns null by default, so there are no header rows unless a subclass
        // supplies them.
        if (headViews != null && headViews.size() > 0) {
            for (View headView : headViews) {
                listView.addHeaderView(headView);
            }
        }
        adapter = getAdapter();
        listView.setAdapter(adapter);
        // firstRequest runs before init, so a subclass's init sees the adapter set and the first
        // page already requested.
        firstRequest();
        init(rootView);
        return rootView;
    }


    private List<View> headViews;

    protected boolean canPullToRefresh() {
        return true;
    }

    protected abstract Class<? extends BaseViewHolder> getViewHolder();

    protected abstract int getLayoutResId();

    protected abstract void init(View rootView);

    protected abstract PagerModel getPagerModel(PagerModel.Callback callBack);

    protected void firstRequest() {
        pagerModel.goFirstPage();
    }

    protected WmBaseAdapter getAdapter() {
        return new BaseSimpleAdapter<DATA>(context, getViewHolder());
    }

    /**
     * True while the user drags or the list flings; onScroll forwards events only while it is
     * true, so onScroll calls made while idle are not forwarded.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    private PLA_AbsListView.OnScrollListener onScrollListener = new PLA_AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(PLA_AbsListView absListView, final int i) {
            switch (i) {
                // 当不滚动时
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    scrollFlag = false;
                    // 判断滚动到底部
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        if (onScrollChangeListener != null) {
                            onScrollChangeListener.onPageEnd(0, 0, 0, 0);
                        }

                    }
                    // 判断滚动到顶部
                    if (listView.getFirstVisiblePosition() == 0) {
                        if (onScrollChangeListener != null) {
                            onScrollChangeListener.onPageTop(0, 0, 0, 0);
                        }

                    }
                    break;
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拉动
                {
                    scrollFlag = true;
                    break;
                }
                case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滑动
                    scrollFlag = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(PLA_AbsListView absListView, final int i, final int i1, final int i2) {
            if (scrollFlag) {

                // 这是滑动事件，当滑动事件的时候
                if (onScrollChangeListener != null)
                    onScrollChangeListener.onScrollChanged(0, 0, 0, 0);
            }
        }
    };

    @Override
    public void updateData(boolean isFirstPage, List<DATA> reslut) {
        if (isFirstPage) {
            adapter.swipe(reslut);
            mPtrFrameLayout.refreshComplete();
            loadMoreListViewContainer.loadMoreFinish(false, true);
        }
        else {
            adapter.addAll(reslut);
            loadMoreListViewContainer.loadMoreFinish(reslut == null || reslut.size() == 0, reslut != null && reslut.size() > 0);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Redraws rows on return so holders rebind their items; adapter is still null if this runs
        // before onCreateView.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        super.onResume();
    }

    @Override
    public void onFirstPageSuccess(List reslut) {

        updateData(true, reslut);
    }

    @Override
    public void onNextPageSuccess(List reslut) {

        updateData(false, reslut);
    }

    @Override
    public void onFailure(boolean isFirstPage) {
        // A failed first page stops the pull refresh; a failed later page finishes the load-more
        // while leaving the container expecting more data.
        if (isFirstPage)
            mPtrFrameLayout.refreshComplete();
        else
            loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    /**
     * Called once in onCreateView; null means no header rows.
     */
    public List<View> getViewHeads() {
        return null;
    }
}
