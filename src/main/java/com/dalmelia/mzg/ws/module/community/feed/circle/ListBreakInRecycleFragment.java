/*
 * Feed list fragment that loads its items with ListBreakinFeedRequest and adds a topics header
 * when the app-wide topic list has entries. Hot channel taps arrive through onClick, which opens a
 * screen chosen by the channel's location string. Loading, paging and binding come from
 * FeedListFragment; addFeedAtUI ignores the publish result intent, so publishing does not change
 * this list.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.ListBreakinFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.HotChannel;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListTattooerFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.feed.view.TopicsView;
import com.dalmelia.mzg.ws.module.gallery.SameCityGalleryActivity;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.ui.widget.subScrollView.HotChannelsScrollView;

import java.util.List;

public class ListBreakInRecycleFragment extends FeedListFragment implements HotChannelsScrollView.ClickListener {
    /**
     * Created at most once by getTopicsView and then reused.
     */
    private TopicsView topicsView;

    @Override
    protected void init(View contentView) {
        super.init(contentView);
        // The header is added only when the topic list is non-empty. The second getTopicsView call
        // returns the cached instance, because the first call has already filled topicsView.
        if (getTopicsView() != null) {
            recyclerView.addHeaderView(getTopicsView());
        }
    }

    private TopicsView getTopicsView() {
        List<Topic> list = AppRuntime.getTopicList();
        // The view is built and filled only on the first successful call. Later calls return it
        // unchanged, even if the topic list has changed since.
        if (list != null && list.size() > 0 && topicsView == null) {
            topicsView = new TopicsView(context);
            topicsView.setData(list);
        }
        return topicsView;
    }

    @Override
    protected void addFeedAtUI(Intent intent) {

    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListBreakinFeedRequest.class;
    }

    /**
     * 近期热点点击事件
     */
    @Override
    public void onClick(View view, HotChannel cc) {
        // topicId stays 0 when the index is empty. A non-numeric index makes Integer.parseInt
        // throw NumberFormatException before any screen opens.
        int topicId = 0;
        if (!TextUtils.isEmpty(cc.getIndex())) {
            topicId = Integer.parseInt(cc.getIndex());
        }
        String location = cc.getLocation();
        // Only "samecity/product" uses topicId. An unrecognised location opens nothing.
        if ("circles/question".equals(location)) {
            ListQuestionActivity.startActivity(context);
        } else if ("circles/secondHand".equals(location)) {
            ListSecondHandFeedActivity.startActivity(context);
        } else if ("circles/tattooer".equals(location)) {
            ListTattooerFeedActivity.startActivity(context);
        } else if ("circles/job".equals(location)) {
            JobTabsActivity.startActivity(context, 0);
        } else if ("samecity/product".equals(location)) {
            SameCityGalleryActivity.startActivity(context, topicId);
        } else if ("circles/showFans".equals(location)) {
            // An Activity context starts the screen for a result with the ADD_FEED request code,
            // so the result comes back to that activity. Any other context starts it without a
            // result.
            if (context instanceof Activity) {
                RNFansShowActivity.startActivityForResult((Activity) context, Constants.RequestCode.ADD_FEED);
            } else {
                RNFansShowActivity.startActivity(context);
            }
        } else if ("circles/topics".equals(location)) {
            ListAttentionTopicActivity.startActivity(context);
        }
    }

}
