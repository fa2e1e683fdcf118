/*
 * Shows the user's collected gallery feeds in a PLA_ListView waterfall, with each cell built by
 * FeedWaterFlowHolder. goFirst asks GalleryManager for the first page through
 * firstDataSourceCallback, which replaces the rows and toggles an empty-state image. Scrolling to
 * the end fetches nothing, because the load-more handler ends each request at once with no more
 * pages. goNext and nextDataSourceCallback append a page when goNext is called, but nothing in
 * this fragment calls goNext.
 */
package com.dalmelia.mzg.ws.module.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_ListView;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreContainer;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreHandler;
import com.dalmelia.mzg.core.ui.pla.PLALoadMoreListViewContainer;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.GalleryManager;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedWaterFlowHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ListCollectGalleryFragment extends BaseFragment {
    protected BaseSimpleAdapter<Feed> simpleAdapter;
    /**
     * Handles first-page results: it replaces the rows and ends the refresh header.
     */
    protected DataSourceCallback<List<Feed>> firstDataSourceCallback;
    /**
     * Handles next-page results: it appends the rows and reports whether more pages remain.
     */
    protected DataSourceCallback<List<Feed>> nextDataSourceCallback;
    private View rootView;
    private PtrFrameLayout mPtrFrameLayout;
    private PLA_ListView listView;
    private PLALoadMoreListViewContainer loadMoreListViewContainer;
    private View rlImage;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private Class<? extends BaseViewHolder> getViewHolder() {
        return FeedWaterFlowHolder.class;
    }

    private void initView(View rootView) {
        rlImage = rootView.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (PLA_ListView) rootView.findViewById(R.id.listView);
        // Every cell uses the same holder type, FeedWaterFlowHolder.
        simpleAdapter = new BaseSimpleAdapter<>(context, getViewHolder());

        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the waterfall list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        // load more container
        loadMoreListViewContainer = (PLALoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new PLALoadMoreHandler() {
            @Override
            public void onLoadMore(PLALoadMoreContainer loadMoreContainer) {
                // Ends every load-more at once with (true, false), the pair the other fragments
                // pass when a page comes back empty, so no further page is asked for.
                loadMoreListViewContainer.loadMoreFinish(true, false);
            }
        });

        listView.setAdapter(simpleAdapter);
        // The callbacks must exist before goFirst, or the manager would be given null.
        initDataSourceCallback();
        goFirst();
    }

    private int getLayoutResId() {
        return R.layout.fragment_waterflow_gray;
    }

    private void initDataSourceCallback() {
        firstDataSourceCallback = new DataSourceCallback<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> data) {
                List<Feed> feeds = new ArrayList<Feed>();
                // Copies the page into a new list that the adapter then takes.
                for (Feed f : data) {
                    feeds.add(f);
                }
                // An empty first page shows the empty-state image; any other result hides it.
                showDefaultImage(feeds.size() == 0);
                simpleAdapter.swipe(feeds);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // Reopens load-more after each refresh. The handler above still ends it at once
                // when it fires.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                // Only ends the header; the rows shown before stay as they are.
                mPtrFrameLayout.refreshComplete();
            }
        };
        nextDataSourceCallback = new DataSourceCallback<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> data) {
                List<Feed> feeds = new ArrayList<Feed>();
                for (Feed f : data) {
                    feeds.add(f);
                }
                simpleAdapter.addAll(feeds);
                // Also ends the refresh header, in case a pull happened while this page was
                // loading.
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // For example, 12 feeds give (false, true) and 0 give (true, false).
                loadMoreListViewContainer.loadMoreFinish(feeds.size() == 0, feeds.size() > 0);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                // A failed page leaves load-more open, so it can be tried again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        };
    }

    private void showDefaultImage(boolean isShow) {
        rlImage.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    protected void goFirst() {
        // Passes the fragment itself along with the first-page callback on each call.
        GalleryManager.getInstance().getMyCollectedGalleryFirstPage(this,firstDataSourceCallback);
    }

    protected void goNext() {
        // Uses the same manager as goFirst, with the next-page callback.
        GalleryManager.getInstance().getMyCollectedGalleryNextPage(this,nextDataSourceCallback);
    }
}
