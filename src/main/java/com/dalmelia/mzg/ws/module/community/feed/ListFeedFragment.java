/*
 * Base feed list fragment: loads pages of Feed items, shows banners above them, and mixes extra
 * cards into the first page. Callers use setters to supply ads, a recommended topic, a recommended
 * list, recommended manuscripts and a Q&A recommendation; postFirstPage in the pager model splices
 * each one in at its own position. A scroll listener forwards top, bottom and scroll events to an
 * optional OnScrollChangeListener2. New feeds that come back with ADD_FEED reach addFeedAtUI,
 * which subclasses override; subclasses also mainly swap getRequestClass and the view holders.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.ListFeedRequest;
import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.community.base.FeedAdapter;
import com.dalmelia.mzg.ws.module.community.base.IListFeedMvpView;
import com.dalmelia.mzg.ws.module.community.base.feed.AdFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.ManuscriptsCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendListCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendListInterLocutionViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendListManuscriptViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendTopicCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.ShareFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerSimplePagerFragment;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedCardViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListFeedFragment extends BannerSimplePagerFragment implements IListFeedMvpView, View.OnClickListener {

    /**
     * 广告数据集合
     */
    private List<AdFeed> adFeedList;
    /**
     * 推荐话题
     */
    protected RecommendTopic recommendTopic;
    /**
     * 推荐手稿
     */
    protected FeedRelativeManuscriptRecommendList feedRelativeManuscriptRecommendList;
    /**
     * 推荐列表
     */
    protected RecommendListWithTitle recommendListWithTitle;
    /**
     * 问答推荐
     */
    protected FeedRecommendInterLocution feedRecommendInterLocution;
    /**
     * 监听滑动情况的回调接口
     */
    private OnScrollChangeListener2 onScrollChangeListener;


    public void setOnScrollChangeListener(OnScrollChangeListener2 onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return FeedCardViewHolder.class;
    }

    @Override
    protected boolean canPullToRefresh() {
        // The base list reads this to allow or block pull-to-refresh; setCanPullToRefresh lets the
        // host change it.
        if(canPullToRefresh){
            return true;
        }else{
            return false;
        }
    }

    public void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }

    private boolean canPullToRefresh = true;
    private int lastVisibleItemPosition = 0;
    /**
     * 标志列表是否处于滚动中
     */
    private boolean scrollFlag = false;
    /**
     * Builds the listener installed in init. onScrollChanged is forwarded only while scrollFlag is
     * set, that is, from the start of a touch scroll or fling until the next idle state, so
     * onScroll calls made while idle are not reported.
     */
    private AbsListView.OnScrollListener getScrollListener(){
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_IDLE ://空闲状态
                        // At rest both checks run, so both callbacks can fire together: with 5
                        // items all on screen, the last visible position 4 equals count minus 1
                        // and the first visible position is 0. The coordinates passed are always
                        // zero.
                        scrollFlag = false;
                        //判断是否滚到最底部
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            if(onScrollChangeListener != null) {
                                onScrollChangeListener.onPageEnd(0, 0, 0, 0);
                            }
                        }
                        //判断是否显示在最顶部
                        if(listView.getFirstVisiblePosition() == 0){
                            if(onScrollChangeListener != null){
                                onScrollChangeListener.onPageTop(0, 0, 0, 0);
                            }
                        }
                        break;
                    case SCROLL_STATE_FLING :// 滚动状态
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL://触摸后滚动
                        scrollFlag = true;
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(scrollFlag){
                    if(onScrollChangeListener != null)
                        onScrollChangeListener.onScrollChanged(0,0,0,0);
                }
            }
        };
    }

    @Override
    protected void init(View rootView) {
        // rlImage is the empty-state view that onFirstPageSuccess shows or hides.
        rlImage = rootView.findViewById(R.id.rlImage);
        // The check is an exact class match, so subclasses skip the analytics; onDestroy uses the
        // same test, which keeps begin and mark paired.
        if (getClass().equals(ListFeedFragment.class)) {
            CommunityFeedCountAnalytics.getInstance().begin();
        }
        setScrollListener(getScrollListener());
        super.init(rootView);

    }

    @Override
    protected List<Banner> getBanners() {
        return banners;
    }


    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        // The request class is fixed when the model is created, so a subclass that changes it must
        // build a new model, as ListFansFeedFragment does.
        return new CreatedPagerModel(callback, getRequestClass()) {
            @Override
            protected void postFirstPage(List feeds) {
                super.postFirstPage(feeds);
                // Each extra card goes in at its own position, or is appended when that position
                // is past the end. The inserts run in a fixed order (ads, topic, recommended list,
                // manuscripts, Q&A), and each insert shifts later items: with 10 feeds, an ad at
                // index 3 makes 11 items, and a topic at position 3 then lands before that ad.
                if (adFeedList != null && adFeedList.size() > 0) {
                    // When there are ads, a null page is replaced by an empty list so the ads
                    // alone can still be shown.
                    if (feeds == null) {
                        feeds = new ArrayList<Feed>();
                    }

                    for (AdFeed aFeed : adFeedList) {
                        // Every ad is marked with AdFeed.TYPE before it is inserted.
                        aFeed.setType(AdFeed.TYPE);
                        if (aFeed.getIndex() >= feeds.size()) {
                            feeds.add(aFeed);
                        } else {
                            feeds.add(aFeed.getIndex(), aFeed);
                        }
                    }
                }
                if (recommendTopic != null) {
                    // The topic is wrapped in a new Feed, while the other recommendations are
                    // inserted as they are.
                    Feed feed = new Feed();
                    feed.setTopic(recommendTopic);
                    if (recommendTopic.getPosition() >= feeds.size()) {
                        feeds.add(feed);
                    } else {
                        feeds.add(recommendTopic.getPosition(), feed);
                    }
                }
                if (recommendListWithTitle != null) {
                    int index = recommendListWithTitle.getPosition();
                    if (index >= feeds.size()) {
                        feeds.add(recommendListWithTitle);
                    } else {
                        feeds.add(index, recommendListWithTitle);
                    }
                }
                if (feedRelativeManuscriptRecommendList != null) {
                    int index = feedRelativeManuscriptRecommendList.getPosition();
                    if (index >= feeds.size()) {
                        feeds.add(feedRelativeManuscriptRecommendList);
                    } else {
                        feeds.add(index, feedRelativeManuscriptRecommendList);
                    }
                }
                if (feedRecommendInterLocution != null) {
                    int index = feedRecommendInterLocution.getPosition();
                    if (index >= feeds.size()) {
                        feeds.add(feedRecommendInterLocution);
                    } else {
                        feeds.add(index, feedRecommendInterLocution);
                    }
                }
                // One redraw after all the inserts.
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * The setters only store values; postFirstPage reads them, so they take effect on the next
     * first-page load, for example through refreshData.
     */
    public void setAdFeedList(List<AdFeed> adFeedList) {
        this.adFeedList = adFeedList;
    }


    public void setRecommendTopic(RecommendTopic recommendTopic) {
        this.recommendTopic = recommendTopic;
    }

    public void setRecommendManuscript(FeedRelativeManuscriptRecommendList feedRelativeManuscriptRecommendList) {
        this.feedRelativeManuscriptRecommendList = feedRelativeManuscriptRecommendList;
    }

    public void setRecommendListWithTitle(RecommendListWithTitle recommendListWithTitle) {
        this.recommendListWithTitle = recommendListWithTitle;
    }

    public void setRecommendInterLocutionTopic(FeedRecommendInterLocution interLocutionTopic) {
        this.feedRecommendInterLocution = interLocutionTopic;
    }


    @Override
    protected WmBaseAdapter getAdapter() {
        // The adapter is built from getHoldTypeList, so subclasses can change the set of holders.
        return new FeedAdapter(context, getHoldTypeList());
    }

    /**
     * Lists the view holder classes passed to FeedAdapter; subclasses override this to change the
     * set.
     */
    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList types = new ArrayList<Class<? extends BaseViewHolder>>();
        types.add(FeedCardViewHolder.class);
        types.add(ShareFeedCardViewHolder.class);
        types.add(RecommendCardViewHolder.class);
        types.add(AdFeedCardViewHolder.class);
        types.add(QuestionFeedCardViewHolder.class);
        types.add(ManuscriptsCardViewHolder.class);
        types.add(RecommendTopicCardViewHolder.class);
        types.add(RecommendListCardViewHolder.class);
        types.add(RecommendListManuscriptViewHolder.class);
        types.add(RecommendListInterLocutionViewHolder.class);
        return types;
    }

    public void refreshData() {
        // Reloads from the first page of whatever pager model is current, which also reapplies the
        // extra cards.
        pagerModel.goFirstPage();
    }

    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListFeedRequest.class;
    }


    @Override
    public void onDestroy() {
        if (getClass().equals(ListFeedFragment.class)) {
            CommunityFeedCountAnalytics.getInstance().mark(context);
        }
        super.onDestroy();
    }

    /**
     * Ignored when the adapter is not built yet or the feed is null; otherwise the feed goes on
     * top and the list redraws.
     */
    public void addFeedAtFirst(Feed feed) {
        if (adapter != null && feed != null) {
            adapter.addAtFirst(feed);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ADD_FEED result is handled; ListFeedActivity forwards results to every
        // fragment, so other codes arrive here too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.ADD_FEED) {
                addFeedAtUI(data);
            }
        }
    }

    /**
     * 子类可以覆盖这个逻辑进行特殊逻辑处理
     */
    protected void addFeedAtUI(Intent data) {
        // Reads the posted feed from the "feed" extra; a missing extra gives null, which
        // addFeedAtFirst ignores.
        Feed feed = (Feed) data.getSerializableExtra("feed");
        addFeedAtFirst(feed);
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }


    private ScrollCallBack scrollCallBack;

    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }


    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean isFirst = true;
    private View rlImage;

    @Override
    public void onFirstPageSuccess(List pagerList) {
        // Banners are bound only once, on the first successful first page; later reloads leave
        // them as they are.
        if (isFirst) {
            setDataToView(banners);
            isFirst = false;
        }
        //当空的时候显示界面
        if ((pagerList == null || pagerList.size() <= 0) && (banners == null || banners.size() <= 0)) {
            // The empty-state image shows only when both the page and the banners are null or
            // empty; for example, no feeds but one banner keeps it hidden.
            rlImage.setVisibility(View.VISIBLE);
        } else {
            rlImage.setVisibility(View.GONE);
        }
        super.onFirstPageSuccess(pagerList);
        // Jumps back to the top after each first-page load.
        listView.setSelection(0);
    }

    /**
     * Pair of callbacks for scrolling up and down, set through setScrollCallBack.
     */
    public interface ScrollCallBack {
        void scrollToUp();

        void scrollToDown();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_fragment_endless_listview;
    }

    @Override
    public void onClick(View v) {

    }


}
