/*
 * Shows a store's commodities in a grid with pull-to-refresh at the top and paging at the bottom,
 * for a store id that each subclass supplies through getStoreId. handleCreateView wires both
 * gestures and triggers the first load. goFirst requests the list from the start and passes the
 * result to the adapter's swipe, while loadmore requests the next batch after the adapter's last
 * index and appends it. Both paths share simpleAdapter, whose item count loadmore uses as its
 * paging cursor.
 */
package com.dalmelia.mzg.ws.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.recommend.CommodityViewHolder;
import com.dalmelia.mzg.ws.network.http.UserListCommodityRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class UserListCommodityFragment extends BaseFragment {
    private PtrFrameLayout mPtrFrameLayout;
    private GridView gridView;
    private LoadMoreGridViewContainer loadMoreGridViewContainer;
    protected BaseSimpleAdapter<Commodity> simpleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(context, R.layout.fragment_refresh_gridview, null);
    }

    @Override
    public View handleCreateView(View view) {

        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        gridView = (GridView) view.findViewById(R.id.gridView);

        // Created before either request can run, because both callbacks and the grid use this
        // adapter.
        simpleAdapter = new BaseSimpleAdapter<Commodity>(context, CommodityViewHolder.class);

        // The refresh header stays visible for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        loadMoreGridViewContainer = (LoadMoreGridViewContainer) view.findViewById(ResourcesUtils.id("load_more_list_view_container"));
        // 使用默认的加载更多
        loadMoreGridViewContainer.useDefaultHeader();
        loadMoreGridViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadmore();
            }
        });

        gridView.setAdapter(simpleAdapter);
        // The first load runs straight away, without the pull gesture, so the grid fills as soon
        // as the view is built.
        goFirst();

        return super.handleCreateView(view);
    }

    private void goFirst() {

        new UserListCommodityRequest(context)
                .setStoreId(getStoreId())
                .execute(new AbsRequest.Callback<List<Commodity>>() {
                    @Override
                    public void onSuccess(int code, List<Commodity> models) {
                        simpleAdapter.swipe(models);
                        simpleAdapter.notifyDataSetChanged();
                        mPtrFrameLayout.refreshComplete();
                        // Always reports a non-empty result with more to load, so paging is turned
                        // back on after each successful refresh, whatever the page size.
                        loadMoreGridViewContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject error, String msg) {
                        // A failed refresh only stops the header. The items already shown are kept.
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    private void loadmore() {
        UserListCommodityRequest request = new UserListCommodityRequest(context).setStoreId(getStoreId());
        if (simpleAdapter.getCount() > 0) {
            // The cursor is the index of the last shown item: with 20 items loaded, latestIndex is
            // 19; with none loaded, the parameter is left out.
            request.appendParam("latestIndex", simpleAdapter.getCount() - 1);
        }
        request.execute(new AbsRequest.Callback<List<Commodity>>() {
            @Override
            public void onSuccess(int code, List<Commodity> models) {
                simpleAdapter.addAll(models);
                simpleAdapter.notifyDataSetChanged();
                // A null or empty batch reports an empty result with nothing more to load, which
                // stops paging; a batch of 5 reports (false, true) and keeps paging on.
                loadMoreGridViewContainer.loadMoreFinish((models == null || models.size() == 0), (models != null && models.size() > 0));
            }
        });

    }

    /**
     * Read on every request rather than cached, so it must be available when the view is created
     * and on each later refresh or page.
     */
    protected abstract String getStoreId();
}
