/*
 * Shows a paged feed list and, once the first page arrives, splices extra items into it before
 * refreshing the adapter. The extras are ads, a recommended topic wrapped in a Feed, and four
 * kinds of recommendation lists, all supplied through the setters. postFirstPage reads those
 * fields only when a first page is posted, so setters must run before loading or before
 * refreshData to take effect. Analytics begin in init and are marked in onDestroy, but only when
 * the runtime class is exactly FeedListFragment, not a subclass. A successful add-feed result puts
 * the returned feed at the top of the list.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.ListFeedRequest;
import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.model.FeedRelativePictureRecommendList;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.community.feed.circle.SimplePagerRecycleFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedListFragment extends SimplePagerRecycleFragment {

    private static final String FEED_LIST_DATA_KEY = "FEED_LIST_DATA_KEY";
    protected RecommendTopic recommendTopic;
    private List<AdFeed> adFeedList;
    protected FeedRelativeManuscriptRecommendList feedRelativeManuscriptRecommendList;
    protected RecommendListWithTitle recommendListWithTitle;
    protected FeedRecommendInterLocution feedRecommendInterLocution;
    protected FeedRelativePictureRecommendList feedRelativePictureRecommendList;

    @Override
    protected void init(View root) {
        // An exact class check rather than instanceof, so subclasses reusing this list never start
        // the count; onDestroy applies the same check so begin and mark stay paired.
        if (getClass().equals(FeedListFragment.class)) {
            CommunityFeedCountAnalytics.getInstance().begin();
        }
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callable) {
        // The request class comes from getRequestClass, so a subclass can load another list type
        // and still get the same insertions.
        return new CreatedPagerModel(callable, getRequestClass()) {
            @Override
            protected void postFirstPage(List list) {
                super.postFirstPage(list);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Each extra goes in at its own index in the list as it stands after the earlier
                // inserts, so the order of these blocks decides where items end up. For example,
                // with 5 feeds and an ad at index 2, the ad goes to slot 2 and the size becomes 6;
                // a topic at position 10 is then past the end and is appended.
                if (adFeedList != null && adFeedList.size() > 0) {
                    for (AdFeed adFeed : adFeedList) {
                        // The ad's type is set before insertion, presumably so the adapter can
                        // pick an ad row for it.
                        adFeed.setType(AdFeed.TYPE);
                        // An index at or past the end appends instead of calling add(index, item),
                        // which would throw IndexOutOfBoundsException.
                        if (adFeed.getIndex() >= list.size()) {
                            list.add(adFeed);
                        } else {
                            list.add(adFeed.getIndex(), adFeed);
                        }
                    }
                }
                if (recommendTopic != null) {
                    // The topic is not a feed itself, so it is wrapped in an otherwise empty Feed
                    // to sit in the same list.
                    Feed feed = new Feed();
                    feed.setTopic(recommendTopic);
                    if (recommendTopic.getPosition() >= list.size()) {
                        list.add(feed);
                    } else {
                        list.add(recommendTopic.getPosition(), feed);
                    }
                }

                if (recommendListWithTitle != null) {
                    int pos = recommendListWithTitle.getPosition();
                    if (pos >= list.size()) {
                        list.add(recommendListWithTitle);
                    } else {
                        list.add(pos, recommendListWithTitle);
                    }
                }

                if (feedRelativeManuscriptRecommendList != null) {
                    int pos = feedRelativeManuscriptRecommendList.getPosition();
                    if (pos >= list.size()) {
                        list.add(feedRelativeManuscriptRecommendList);
                    } else {
                        list.add(pos, feedRelativeManuscriptRecommendList);
                    }
                }
                if (feedRecommendInterLocution != null) {
                    int pos = feedRecommendInterLocution.getPosition();
                    if (pos >= list.size()) {
                        list.add(feedRecommendInterLocution);
                    } else {
                        list.add(pos, feedRecommendInterLocution);
                    }
                }
                if (feedRelativePictureRecommendList != null) {
                    int pos = feedRelativePictureRecommendList.getPosition();
                    if (pos >= list.size()) {
                        list.add(feedRelativePictureRecommendList);
                    } else {
                        list.add(pos, feedRelativePictureRecommendList);
                    }
                }
                // All insertions happen after the super call, so the adapter is told once here to
                // redraw with the spliced items.
                adapter.notifyDataSetChanged();

            }
        };
    }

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
    public void setRecommendInterLocutionTopic(FeedRecommendInterLocution feedRecommendInterLocution) {
        this.feedRecommendInterLocution = feedRecommendInterLocution;
    }
    public void setRecommendPicture(FeedRelativePictureRecommendList feedRelativePictureRecommendList) {
        this.feedRelativePictureRecommendList = feedRelativePictureRecommendList;
    }

    public void refreshData() {
        // Reloads from the first page, which runs postFirstPage again and re-inserts the current
        // extras.
        pagerModel.goFirstPage();
    }

    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListFeedRequest.class;
    }

    @Override
    public void onDestroy() {
        if (getClass().equals(FeedListFragment.class)) {
            CommunityFeedCountAnalytics.getInstance().mark(context);
        }

        super.onDestroy();
    }


    /**
     * add new feed at the top
     *
     * @param feed
     */
    public void addFeedAtFirst(Feed feed) {
        // A null feed or an adapter not yet created is ignored rather than inserted.
        if (adapter != null && feed != null) {
            adapter.addAtFirst(feed);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the add-feed request is handled; cancelled results and
        // other request codes fall through.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ADD_FEED) {
            addFeedAtUI(data);
        }
    }

    protected void addFeedAtUI(Intent data) {
        // The new feed travels under the extra key "feed" and must be Serializable to be read
        // back.
        Feed feed = (Feed) data.getSerializableExtra("feed");
        addFeedAtFirst(feed);
    }

    private boolean isFirst = true;

    @Override
    public void onFirstPageSuccess(List list) {
        if (isFirst) {
            isFirst = false;
        }
        super.onFirstPageSuccess(list);

        // After each first-page load the list jumps to the top, so refreshed content and inserted
        // extras are seen from the start.
        scrollToTop();
    }

    /**
     * 滚动到顶部.
     */
    private void scrollToTop() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses are scrolled; any other layout manager is
        // left where it is.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            manager.scrollToPositionWithOffset(0, 0);
            // Stacking from the end is switched off so that later layout keeps the list anchored
            // at the top.
            manager.setStackFromEnd(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_feed_list_fragment;
    }
}
