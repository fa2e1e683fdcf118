/*
 * Paged screen on a standard ListView, wired like the PLA version: pull to refresh requests the
 * first page from a PagerModel, load more requests the next, and Callback results flow through
 * updateData into the adapter and both loading indicators. Here onCreateView runs init and
 * initData before the PagerModel is created, and the first request goes through the overridable
 * startFirstRequest. Subclasses can set a scroll listener through setScrollListener and request a
 * page keyed by creation time through dynamicPageRequest.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalmelia.LibAdapter.LibAdapterCallback;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.base.ActionBarFragment;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Pulltorefresh+loadmore+listview
 */
public abstract class SimplePagerFragment<DATA> extends ActionBarFragment implements
        IMvpPagerView<DATA>, PagerModel.Callback {
    protected ListView listView;
    protected WmBaseAdapter<DATA> adapter;
    protected PagerModel pagerModel;

    private LoadMoreListViewContainer loadMoreListViewContainer;
    private PtrFrameLayout mPtrFrameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        // The layout must hold the ptr frame, a ListView named listView and a
        // LoadMoreListViewContainer, all found by name via ResourcesUtils.
        View rootView = View.inflate(context, getLayoutResId(), null);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) rootView.findViewById(ResourcesUtils.id("listView"));
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can start only when subclasses allow it and the list is at its top.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both handlers read pagerModel only when they fire, so it can be assigned after
                // they are set, as happens below.
                pagerModel.goFirstPage();
            }
        });
        loadMoreListViewContainer =
                (LoadMoreListViewContainer) rootView.findViewById(ResourcesUtils.id("load_more_list_view_container"));
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                pagerModel.goNextPage();
            }
        });
        //加头
        headViews = getViewHeads();
        if (headViews != null && headViews.size() > 0) {
            for (View headView : headViews) {
                listView.addHeaderView(headView);
            }
        }
        adapter = getAdapter();
        listView.setAdapter(adapter);
        // init and initData run while pagerModel is still null, so they must not call it; it is
        // created just before the first request.
        init(rootView);
        initData();
        pagerModel = getPagerModel(this);
        startFirstRequest();

        return rootView;
    }


    /**
     * Overridable hook; the default requests the first page at once.
     */
    protected void startFirstRequest() {
        firstRequest();
    }

    /**
     * 为了给listView设置
     */
    protected void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Takes effect only once onCreateView has created the container; earlier calls are
        // dropped.
        if (loadMoreListViewContainer != null)
            loadMoreListViewContainer.setOnScrollListener(scrollListener);
    }

    /**
     * 创建头
     */
    private List<View> headViews;

    protected boolean canPullToRefresh() {
        return true;
    }

    protected void initData() {

    }

    protected abstract Class<? extends BaseViewHolder> getViewHolder();

    protected abstract int getLayoutResId();

    protected abstract void init(View rootView);

    protected abstract PagerModel getPagerModel(PagerModel.Callback callBack);

    protected void dynamicPageRequest(final long lastCreateTime, final int pageSize,
                                      final LibAdapterCallback callBack) {
        // Posts the request to run 150 ms later on the UI thread through the ptr frame, so this
        // may only be called after onCreateView.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pagerModel.goDynamicPage(lastCreateTime, pageSize, callBack);
            }
        }, 150);

    }

    protected void firstRequest() {
        pagerModel.goFirstPage();
    }

    protected WmBaseAdapter getAdapter() {
        return new BaseSimpleAdapter<DATA>(context, getViewHolder());
    }

    @Override
    public void updateData(boolean isFirstPage, List<DATA> reslut) {
        if (isFirstPage) {
            adapter.swipe(reslut);
            mPtrFrameLayout.refreshComplete();
            loadMoreListViewContainer.loadMoreFinish(false, true);
        } else {
            adapter.addAll(reslut);
            loadMoreListViewContainer.loadMoreFinish(reslut == null || reslut.size() == 0, reslut != null && reslut.size() > 0);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // doSomethingOnResume runs before super.onResume; by default it redraws rows so holders
        // rebind.
        doSomethingOnResume();
        super.onResume();
    }

    protected void doSomethingOnResume() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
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
        // A first-page failure stops the pull refresh indicator. A next-page failure ends the
        // load-more, so a later scroll can try again.
        if (isFirstPage)
            mPtrFrameLayout.refreshComplete();
        else
            loadMoreListViewContainer.loadMoreFinish(false, true);
    }

    /**
     * Null by default, meaning no header rows.
     */
    public List<View> getViewHeads() {
        return null;
    }
}
