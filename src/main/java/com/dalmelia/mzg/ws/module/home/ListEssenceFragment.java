/*
 * Shows a paged list of Essence items with pull-to-refresh and load-more, fetched through an
 * IndexPagerModel built on ListEssenceRequest. initView wires the widgets, creates the pager
 * callback before the pager itself because the pager receives the callback when it is constructed,
 * and then requests the first page. The callback fills the adapter, shows a default image when the
 * first page is empty and sets the load-more state from each page's size. setRequestUrl must be
 * called before the view is created, because the URL is copied into the request only while the
 * pager is built.
 */
package com.dalmelia.mzg.ws.module.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.home.ListEssenceRequest;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ListEssenceFragment extends BaseFragment {

    private PtrFrameLayout mPtrFrameLayout;
    private ListView listView;
    protected BaseSimpleAdapter<Essence> simpleAdapter;
    protected PagerModel.Callback<Essence> callback;
    protected IndexPagerModel indexPagerModel;
    private View rootView;
    private View rlImage;
    private String requestUrl;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        rlImage = view.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) view.findViewById(R.id.listView);
        simpleAdapter = getAdapter();

        // 在加载数据的方法中更新完后调用：mPtrFrameLayout.refreshComplete();
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when listView cannot scroll further up, that is,
                // when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                goFirst();
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.setLoadMoreView(
                createLoadMoreView()
        );
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Loading is marked finished with no more data before the request, so no further
                // load-more fires while it runs. onNextPageSuccess or onFailure then sets the real state.
                loadMoreListViewContainer.loadMoreFinish(true, false);
                goNext();
            }
        });

        listView.setAdapter(simpleAdapter);
        // initCallback must come before initPagerModel, which passes callback into the
        // IndexPagerModel constructor; in the reverse order the pager would get null.
        initCallback();
        initPagerModel();
        goFirst();
    }

    private View createLoadMoreView() {
        TextView view = new TextView(context);
        // The load-more footer is a plain white TextView 20dp tall.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(20));
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextUtils.getColor(R.color.white));
        return view;
    }

    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel<>(callback, ListEssenceRequest.class);
        BaseListRequest request = indexPagerModel.getRequest();
        // The URL is set only when the pager's request is a ListEssenceRequest; otherwise
        // requestUrl never reaches the request.
        if (request != null && request instanceof ListEssenceRequest) {
            ListEssenceRequest listEssenceRequest = (ListEssenceRequest) request;
            listEssenceRequest.setRequestUrl(requestUrl);
        }
    }

    protected BaseSimpleAdapter<Essence> getAdapter() {
        return new BaseSimpleAdapter<Essence>(context, EssenceViewHolder.class);
    }

    private void initCallback() {
        callback = new PagerModel.Callback<Essence>() {
            @Override
            public void onFirstPageSuccess(List<Essence> value) {
                // A null or empty first page shows rlImage; a page with any items hides it.
                if (value == null || value.size() == 0) showDefaultImage(true);
                else showDefaultImage(false);
                simpleAdapter.swipe(value);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // After a first page, load-more is reopened as not empty and with more to come,
                // whatever the page size.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<Essence> value) {
                simpleAdapter.addAll(value);
                simpleAdapter.notifyDataSetChanged();
                // Example: a page of 10 items gives loadMoreFinish(false, true) and keeps
                // load-more open; an empty or null page gives (true, false), which ends it.
                loadMoreListViewContainer.loadMoreFinish(value == null || value.size() == 0, value != null && value.size() > 0);
            }

            @Override
            public void onFailure(boolean isFirstPage) {
                try {
                    ToastUtils.showAlarmSafe(AppManager.currentActivity(), "数据解析失败");
                } catch (Exception e) {
                    Log.e("crash", e.getMessage());
                }
                // A failed first page only ends the pull-to-refresh; a failed next page reopens
                // load-more with more to come, so the next scroll to the end tries again.
                if (isFirstPage) mPtrFrameLayout.refreshComplete();
                else loadMoreListViewContainer.loadMoreFinish(false, true);
            }
        };
    }

    protected void goFirst() {
        indexPagerModel.goFirstPage();
    }

    private void showDefaultImage(boolean isShow){
        rlImage.setVisibility(isShow? View.VISIBLE:View.GONE);
    }

    protected void goNext() {
        indexPagerModel.goNextPage();
    }

    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

}
