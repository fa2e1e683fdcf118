/*
 * Paged topic list with pull-to-refresh and load-more. initView builds the views and the adapter,
 * then the callback, then the pager model; the callback must exist first because IndexPagerModel
 * receives it. Every onResume reloads page one. On a non-empty first page a title row is inserted
 * at the top, an empty first page shows the placeholder image, and later pages are appended.
 * Tapping a topic returns it as the activity result and finishes.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.topic.ListTopicRequest;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ListTopicFragment extends BaseFragment implements TopicViewHolder.TopicViewItemClick {


    private PtrFrameLayout mPtrFrameLayout;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    private View rootView;

    private ListView listView;

    private View rlImage;

    /**
     * Subclasses replace this by overriding initPagerModel.
     */
    protected IndexPagerModel indexPagerModel;

    protected BaseSimpleAdapter<Topic> simpleAdapter;

    /**
     * Built in initCallback and shared by every pager model, so it must be set before
     * initPagerModel runs.
     */
    protected PagerModel.Callback<Topic> callback;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // rlImage is the placeholder that showDefaultImage shows when the list is empty.
        rlImage = rootView.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) rootView.findViewById(R.id.listView);
        simpleAdapter = getAdapter();
        // The refresh indicator stays visible for at least 1000 ms, even if the data arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        loadMoreListViewContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        // The load-more footer is a plain 10dp grey spacer with no text.
        TextView tvLoading = new TextView(context);
        ListView.LayoutParams params = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(10));
        tvLoading.setLayoutParams(params);
        tvLoading.setBackgroundColor(ContextUtils.getColor(R.color.gray_f5));
        loadMoreListViewContainer.setLoadMoreView(tvLoading);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMoreListViewContainer.loadMoreFinish(true, false);
                // The footer state is reset before the next page is requested. The callbacks below
                // then set it from the result.
                goNext();
            }
        });
        listView.setAdapter(simpleAdapter);

        // The order matters: initPagerModel passes callback to IndexPagerModel, so initCallback
        // has to run first.
        initCallback();
        initPagerModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including the first one, asks for page one again and replaces the list
        // shown.
        goFirst();
    }

    protected void initPagerModel() {
        indexPagerModel = new IndexPagerModel(callback, ListTopicRequest.class);
    }

    protected BaseSimpleAdapter<Topic> getAdapter() {
        return new TopicAdapter(context, getHoldTypeList(), this);
    }

    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.add(TopicViewHolder.class);
        list.add(TopicTitleViewHolder.class);
        return list;
    }


    private void initCallback() {
        callback = new PagerModel.Callback<Topic>() {
            @Override
            public void onFirstPageSuccess(List<Topic> data) {
                // The title row is inserted into the list before the adapter receives it, so it
                // becomes the first row. An empty or null page skips the title row and shows the
                // placeholder instead.
                if (data != null && data.size() > 0) {
                    preProcess(data);
                }
                showDefaultImage(data == null || data.size() == 0);
                simpleAdapter.swipe(data);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // After a first page arrives, the footer is left ready to load more, even if the
                // page was empty.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<Topic> data) {
                simpleAdapter.addAll(data);
                simpleAdapter.notifyDataSetChanged();
                // An empty or null page passes (true, false), which ends loading more; a page of
                // 20 topics passes (false, true).
                loadMoreListViewContainer.loadMoreFinish((data == null || data.size() == 0),
                        (data != null && data.size() > 0) );
            }

            @Override
            public void onFailure(boolean isFirstPage) {
                // Every failure shows the same toast. A first-page failure only stops the refresh
                // indicator, and a later-page failure resets the footer so that loading can be
                // tried again.
                ToastUtils.showAlarmSafe(getActivity(), "数据解析失败");
                if (isFirstPage) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }
        };
    }

    /**
     * Builds a title topic from the first item and inserts it at index 0, which changes the
     * caller's list. ListAttentionTopicFragment overrides this to pick the title text.
     */
    protected void preProcess(List<Topic> data) {
        Topic tmp = data.get(0);
        Topic des = tmp.createTitleTopic("热门话题", false);
        data.add(0, des);
    }

    protected void goFirst() {
        indexPagerModel.goFirstPage();
    }

    private void showDefaultImage(boolean show) {
        rlImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    protected void goNext() {
        indexPagerModel.goNextPage();
    }

    @Override
    public void onClickItem(Topic topic) {
        // The chosen topic goes back under the key "topic" with RESULT_OK, for callers that used
        // startActivityForResult.
        Intent data = new Intent();
        data.putExtra("topic", topic);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * This layout must contain rlImage, listView, load_more_list_view_container and the ptr frame
     * that initView looks up.
     */
    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

}
