/*
 * Shows a paged list of Material items with pull-to-refresh and load-more. initView wires the
 * views and builds the adapter, then the callback, then the IndexPagerModel around that callback
 * and ListMaterialRequest, and finally asks for the first page. Pull-to-refresh calls goFirst and
 * scrolling to the end calls goNext. The callback receives each page, fills or extends the
 * adapter, shows the empty-state image when the first page is empty, and resets the refresh header
 * and load-more footer. A "tag" argument, when present, becomes the request's search content
 * before the first load.
 */
package com.dalmelia.mzg.ws.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.home.ListMaterialRequest;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ListMaterialFragment extends BaseFragment {
    /*
     *  内容
     */
    private View rootView;
    protected PagerModel.Callback<Material> callback;
    protected BaseSimpleAdapter<Material> simpleAdapter;
    protected IndexPagerModel indexPagerModel;
    /*
     *  listView样式
     */
    private View rlImage;
    private PtrFrameLayout mPtrFrameLayout;
    private ListView listView;
    private LoadMoreListViewContainer loadMoreListViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        // 无数据时的默认图
        rlImage = view.findViewById(R.id.rlImage);

        // listView的下拉刷新
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) view.findViewById(R.id.listView);
        // 初始化adapter
        simpleAdapter = getAdapter();

        // Keeps the refresh header visible for at least 1000 ms, even when the first page returns
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);

        final PtrHandler mPtrHandler = new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when listView cannot scroll further up, that is, when it
                // is at its top; the list is checked here rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        };
        mPtrFrameLayout.setPtrHandler(mPtrHandler);

        // listView加载更多
        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        //创建加载更多时候的view
        loadMoreListViewContainer.setLoadMoreView(createLoadMoreView());
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Passing hasMore false stops the container from asking for more pages while this
                // request is running. The success and failure callbacks then set the real state.
                loadMoreListViewContainer.loadMoreFinish(true, false);
                goNext();
            }
        });
        listView.setAdapter(simpleAdapter);

        // Order matters: the callback must exist before initPagerModel hands it to
        // IndexPagerModel, and goFirst needs indexPagerModel, which is null until initPagerModel
        // runs.
        initCallback();
        initPagerModel();
        goFirst();
    }

    /**
     * 创建加载更多时候的view
     */
    private View createLoadMoreView() {
        // A blank white footer 20dp tall with no text, used as the load-more view.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(20)));
        textView.setBackgroundColor(ContextUtils.getColor(R.color.white));
        return textView;
    }

    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel(callback, ListMaterialRequest.class);
        // 处理fragment传递的参数
        Bundle extras=getArguments();
        if (extras != null) {
            String tag = extras.getString("tag");
            // An empty or missing tag leaves the request's search content untouched, so the list
            // loads unfiltered.
            if (!TextUtils.isEmpty(tag)) {
                ((ListMaterialRequest) indexPagerModel.getRequest()).setSearchContent(tag);
            }
        }
    }

    protected BaseSimpleAdapter<Material> getAdapter() {
        return new BaseSimpleAdapter<>(context, MaterialViewHolder.class);
    }

    protected void initCallback() {
        callback = new PagerModel.Callback<Material>() {

            @Override
            public void onFirstPageSuccess(List<Material> data) {
                // A null or empty first page shows rlImage; any data hides it.
                showDefaultImage(data==null || data.size()==0);
                simpleAdapter.swipe(data);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // Each successful first page resets the footer to not-empty with more available,
                // so paging restarts after a refresh whatever the page size.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<Material> data) {
                simpleAdapter.addAll(data);
                simpleAdapter.notifyDataSetChanged();
                // Both flags come from the page size: a null page or 0 items gives (true, false),
                // which ends paging; 10 items gives (false, true), so the next scroll to the end
                // asks again.
                loadMoreListViewContainer.loadMoreFinish(data == null || data.size() == 0, data != null && data.size() > 0);
            }

            @Override
            public void onFailure(boolean firstPage) {
                // Any exception from showing the toast is caught and logged, so the header or
                // footer below is still reset.
                try {
                    ToastUtils.showAlarmSafe(AppManager.currentActivity(), "数据解析失败");
                } catch (Exception e) {
                    Log.e("crash", e.getMessage());
                }
                if (firstPage) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    // A failed next page marks more as available again, so the user can retry by
                    // scrolling to the end.
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }
        };
    }

    /**
     * 刷新
     */
    protected void goFirst() {
        indexPagerModel.goFirstPage();
    }

    /**
     * 如果没有数据则显示默认图
     */
    protected void showDefaultImage(boolean isShow) {
        rlImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 下一页
     */
    protected void goNext() {
        indexPagerModel.goNextPage();
    }

    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

}
