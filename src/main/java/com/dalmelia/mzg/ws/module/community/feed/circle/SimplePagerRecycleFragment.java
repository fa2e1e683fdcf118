/*
 * Base fragment for a vertically scrolling, paged list that ties pull-to-refresh and
 * reach-the-bottom events to a PagerModel and puts its page results into a FeedListAdapter.
 * Subclasses supply the layout, the PagerModel and any extra view setup, and may replace the
 * adapter. onCreateView builds the views, creates the adapter before init(view) runs and attaches
 * it only afterwards, then creates the model and asks for the first page at once. First-page
 * results replace the list contents and later pages are appended; each result, and each first-page
 * failure, stops the refresh spinner.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.ui.widget.recycleview.SuperRecyclerView;

import java.util.List;

public abstract class SimplePagerRecycleFragment<DATA> extends BaseFragment
        implements IMvpPagerView<DATA>, PagerModel.Callback,
        SwipeRefreshLayout.OnRefreshListener,
        SuperRecyclerView.OnBottomCallback {

    protected RelativeLayout rlImage;
    protected SuperRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LinearLayoutManager linearLayoutManager;
    protected FeedListAdapter adapter;
    protected PagerModel pagerModel;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {

        View view = View.inflate(context, getLayoutResId(), null);

        // 获取控件
        {
            // The two list views are looked up by resource name at runtime, so the layout from
            // getLayoutResId must contain views with the ids "recycleView" and
            // "swipeRefreshLayout", plus rlImage.
            recyclerView = (SuperRecyclerView) view.findViewById(ResourcesUtils.id("recycleView"));
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResourcesUtils.id("swipeRefreshLayout"));
            rlImage =(RelativeLayout) view.findViewById(R.id.rlImage);
        }

        {
            swipeRefreshLayout.setOnRefreshListener(this);
            recyclerView.setOnBottomCallback(this);
        }

        {
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter exists before init(view) so subclass setup can use it, and is attached
            // to the list only after that setup has run.
            adapter = getAdapter();

            init(view);
            recyclerView.setAdapter(adapter);

            initData();
        }

        // The model is created only after the views and adapter exist, because its callbacks (this
        // fragment) write into them; startFirstRequest must come after it, since firstRequest uses
        // pagerModel.
        pagerModel = getPagerModel(this);
        startFirstRequest();
        return view;
    }

    /**
     * Hook for the initial load, which subclasses can override; by default it loads page one
     * straight away.
     */
    protected void startFirstRequest() {

        firstRequest();
    }

    protected void firstRequest() {
        pagerModel.goFirstPage();
    }

    /**
     * 获取对应列表的PagerModel
     */
    protected abstract PagerModel getPagerModel(PagerModel.Callback callback);

    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutResId();


    /**
     * 找控件，绑定事件
     */
    protected abstract void init(View view);

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    protected FeedListAdapter getAdapter() {
        return new FeedListAdapter(context);
    }


    @Override
    public void onRefresh() {
        // Pulling to refresh reloads page one, and its result replaces the whole list through
        // updateData(true, ...).
        pagerModel.goFirstPage();
    }

    @Override
    public void onBottom() {
        // Reaching the bottom asks for the following page, and its result is appended through
        // updateData(false, ...).
        pagerModel.goNextPage();
    }

    @Override
    public void onFirstPageSuccess(List data) {
        updateData(true, data);
    }

    @Override
    public void onNextPageSuccess(List data) {
        updateData(false, data);
    }

    /**
     * rlImage is hidden only when the result has at least one item; a null or empty result leaves
     * it as it was. The data goes into the adapter, the list is told to redraw and the refresh
     * spinner is stopped.
     */
    @Override
    public void updateData(boolean firstPage, List<DATA> data) {
        if (data != null && data.size() > 0) {
            rlImage.setVisibility(View.GONE);
        }
        if (firstPage) {
            adapter.swipe(data);
        } else {
            adapter.addAll(data);
        }
        recyclerView.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only a failed first page stops the spinner; a failed next page changes nothing here.
     */
    @Override
    public void onFailure(boolean firstPage) {
        if (firstPage) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Redraws the current items before the base resume; the null check covers the case where
     * adapter has not been set.
     */
    @Override
    public void onResume() {
        doSomethingOnResume();
        super.onResume();
    }

    protected void doSomethingOnResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
