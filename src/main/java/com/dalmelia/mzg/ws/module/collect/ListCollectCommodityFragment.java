/*
 * Shows the user's collected commodities in a two-column grid of CollectViewHolder cells, with
 * pull-to-refresh and load-more. goFirst asks CommodityManager for the first page, replaces the
 * adapter contents, and shows an empty-state image when nothing comes back. goNext asks for the
 * next page and appends it; the fragment passes itself to the manager on every call. initView
 * wires the refresh header, the load-more container and the adapter before it starts the first
 * load.
 */
package com.dalmelia.mzg.ws.module.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.CommodityManager;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ListCollectCommodityFragment extends BaseFragment {
    /**
     * Creates a CollectViewHolder for each grid cell.
     */
    protected BaseSimpleAdapter<Collection> simpleAdapter;
    private View rootView;
    private PtrFrameLayout mPtrFrameLayout;
    private GridView gridView;
    private LoadMoreGridViewContainer loadMoreListViewContainer;
    private View rlImage;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, R.layout.fragment_refresh_gridview_gray, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        rlImage = rootView.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        simpleAdapter = new BaseSimpleAdapter<>(context, CollectViewHolder.class);

        // Keeps the refresh header showing for at least 1000 ms, even when the response is
        // quicker.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        // load more container
        loadMoreListViewContainer = (LoadMoreGridViewContainer) rootView.findViewById(ResourcesUtils.id("load_more_list_view_container"));
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                goNext();
            }
        });

        gridView.setAdapter(simpleAdapter);
        // The first load starts only after every view field is set, because the callbacks use all
        // of them.
        goFirst();
    }

    private void goFirst() {
        CommodityManager.getInstance().getCommodityCollectionFirstPage(this,new DataSourceCallback<List<Collection>>() {
            @Override
            public void onSuccess(List<Collection> collectionList) {
                // A null or empty first page shows the empty-state image, and any non-empty page
                // hides it again.
                showDefaultImage(collectionList == null || collectionList.size() == 0);
                simpleAdapter.swipe(collectionList);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // The container takes (emptyResult, hasMore), so a first page always leaves
                // load-more open, even when it is empty.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                // A failed refresh only ends the header; the rows already shown stay as they are.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void showDefaultImage(boolean isShow) {
        rlImage.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    private void goNext() {
        CommodityManager.getInstance().getCommodityCollectionNextPage(this,new DataSourceCallback<List<Collection>>() {
            @Override
            public void onSuccess(List<Collection> collectionList) {
                simpleAdapter.addAll(collectionList);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // For example, 10 items give (false, true) and loading goes on, while null or 0
                // items give (true, false) and load-more stops.
                loadMoreListViewContainer.loadMoreFinish(collectionList == null || collectionList.size() == 0, collectionList != null && collectionList.size() > 0);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                // A failed next page is reported as not empty with more to come, so the next
                // scroll to the end tries again.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        });
    }
}
