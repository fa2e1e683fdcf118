/*
 * Lists the user's collected community feeds in a ListView whose FeedAdapter chooses among five
 * card view holder types. Paging goes through a LastIdPagerModel built over
 * ListFeedFavoriteRequest, and it reports back through one callback with first-page, next-page and
 * failure branches. The first page replaces the rows and toggles an empty-state image; each next
 * page is appended. Pull-to-refresh reloads the first page, and reaching the end of the list loads
 * the next one.
 */
package com.dalmelia.mzg.ws.module.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dalmelia.core.http.LastIdPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.core.http.collect.ListFeedFavoriteRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.FeedAdapter;
import com.dalmelia.mzg.ws.module.community.base.feed.AdFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.ShareFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedCardViewHolder;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ListCollectFeedFragment extends BaseFragment {
    protected BaseSimpleAdapter<Feed> simpleAdapter;
    /**
     * Receives every page result from lastIdPagerModel. It is set in initCallback.
     */
    protected PagerModel.Callback<Feed> callback;
    /**
     * Holds the paging position that goFirst and goNext move. It stays null until initCallback
     * runs.
     */
    protected LastIdPagerModel lastIdPagerModel;
    private View rootView;
    private PtrFrameLayout mPtrFrameLayout;
    private ListView listView;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private View rlImage;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = View.inflate(context, getLayoutResId(), null);
        initView(rootView);
        return rootView;
    }

    private Class<? extends BaseViewHolder> getViewHolder() {
        return FeedCardViewHolder.class;
    }

    private void initView(View rootView) {
        rlImage = rootView.findViewById(R.id.rlImage);
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(ResourcesUtils.id("load_more_list_view_ptr_frame"));
        listView = (ListView) rootView.findViewById(R.id.listView);
        // The adapter must exist before setAdapter is called.
        simpleAdapter = getAdapter();

        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                goFirst();
            }
        });

        // load more container
        loadMoreListViewContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Reaching the end requests the next page; onNextPageSuccess reports the result
                // to the container.
                goNext();
            }
        });

        listView.setAdapter(simpleAdapter);
        // Must come before goFirst, because goFirst calls lastIdPagerModel, which initCallback
        // creates.
        initCallback();
        goFirst();
    }

    private BaseSimpleAdapter<Feed> getAdapter() {
        // FeedAdapter receives the list of holder classes it may use for a row.
        return new FeedAdapter(context, getHoldTypeList());
    }
    private ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        // Registers the five card types a collected feed may be shown with.
        ArrayList<Class<? extends BaseViewHolder>> arrayList = new ArrayList<>();
        arrayList.add(FeedCardViewHolder.class);
        arrayList.add(ShareFeedCardViewHolder.class);
        arrayList.add(RecommendCardViewHolder.class);
        arrayList.add(AdFeedCardViewHolder.class);
        arrayList.add(QuestionFeedCardViewHolder.class);
        return arrayList;
    }

    private int getLayoutResId() {
        return R.layout.fragment_endless_listview_with_image;
    }

    private void initCallback() {
        callback = new PagerModel.Callback<Feed>() {
            @Override
            public void onFirstPageSuccess(List<Feed> data) {
                // Copies the page into a new list, so the adapter holds its own list and not the
                // one passed in.
                List<Feed> feeds = new ArrayList<Feed>();
                for (Feed f : data) {
                    feeds.add(f);
                }
                // Zero feeds shows the empty-state image; any other count hides it.
                showDefaultImage(feeds.size() == 0);
                simpleAdapter.swipe(feeds);
                mPtrFrameLayout.refreshComplete();
                simpleAdapter.notifyDataSetChanged();
                // The first page always leaves load-more open, whatever its size.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            }

            @Override
            public void onNextPageSuccess(List<Feed> data) {
                List<Feed> feeds = new ArrayList<Feed>();
                for (Feed f : data) {
                    feeds.add(f);
                }
                simpleAdapter.addAll(feeds);
                simpleAdapter.notifyDataSetChanged();
                // For example, 20 feeds give (false, true) and loading goes on, while 0 give
                // (true, false) and paging stops at the end.
                loadMoreListViewContainer.loadMoreFinish(feeds.size() == 0, feeds.size() > 0);
            }

            @Override
            public void onFailure(boolean isFirst) {
                // A failure on either page stops the refresh header; the rows stay as they were.
                // A failed next page leaves load-more open, so it can be tried again.
                mPtrFrameLayout.refreshComplete();
                if (!isFirst) {
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }
        };
        // The pager gets both the callback and the request class, so initCallback must run before
        // any page is asked for.
        lastIdPagerModel = new LastIdPagerModel<>(callback, ListFeedFavoriteRequest.class);
    }

    protected void goFirst() {
        // Starts a first-page load; the result arrives in onFirstPageSuccess or in
        // onFailure(true).
        lastIdPagerModel.goFirstPage();
    }

    private void showDefaultImage(boolean isShow) {
        rlImage.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    protected void goNext() {
        // Asks for the page after the last one loaded; the result arrives in onNextPageSuccess or
        // in onFailure(false).
        lastIdPagerModel.goNextPage();
    }
}
