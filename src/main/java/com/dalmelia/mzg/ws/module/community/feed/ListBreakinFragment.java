/*
 * Feed list that appends a topics header when topic data exists and routes hot-channel clicks by
 * each channel's location string. List data comes from ListBreakinFeedRequest, and addFeedAtUI
 * takes no action here.
 */
package com.dalmelia.mzg.ws.module.community.feed;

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
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.feed.view.TopicsView;
import com.dalmelia.mzg.ws.module.gallery.SameCityGalleryActivity;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.ui.widget.subScrollView.HotChannelsScrollView;

import java.util.List;

public class ListBreakinFragment extends ListFeedFragment implements HotChannelsScrollView.ClickListener {
    private TopicsView topicsView;

    @Override
    protected void addHead() {
        // The parent's heads come first; the topics header is added after them only when
        // getTopicsView returns a view.
        super.addHead();
        if (getTopicsView() != null) {
            heads.add(getTopicsView());
        }
    }

    /**
     * The view is built once, on the first call that finds a non-empty topic list, and later calls
     * return that same view. If the list is still empty, null is returned and a later call can
     * still create the view.
     */
    private TopicsView getTopicsView() {
        // 只在首次有话题数据时创建话题头部
        List<Topic> topicsList = AppRuntime.getTopicList();
        if (topicsList != null && topicsList.size() > 0 && topicsView == null) {
            topicsView = new TopicsView(context);
            topicsView.setData(topicsList);
        }
        return topicsView;
    }

    @Override
    protected void addFeedAtUI(Intent data) {

    }


    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListBreakinFeedRequest.class;
    }

    @Override
    public void onClick(View view, HotChannel channel) {
        // An empty index means 0; otherwise it is parsed as an integer, and only the
        // samecity/product route uses it.
        int index = TextUtils.isEmpty(channel.getIndex()) ? 0 : Integer.parseInt(channel.getIndex());
        String location = channel.getLocation();
        // Locations that match none of these strings open nothing.
        if ("circles/question".equals(location)) {
            ListQuestionActivity.startActivity(context);
        } else if ("circles/secondHand".equals(location)) {
            ListSecondHandFeedActivity.startActivity(context);
        } else if ("circles/tattooer".equals(location)) {
            ListTattooerFeedActivity.startActivity(context);
        } else if ("circles/job".equals(location)) {
            JobTabsActivity.startActivity(context, 0);
        } else if ("samecity/product".equals(location)) {
            SameCityGalleryActivity.startActivity(context, index);
        } else if ("circles/showFans".equals(location)) {
            // The result-returning start with ADD_FEED is used only when the context is an
            // Activity; otherwise a plain start is used.
            if (context instanceof Activity) {
                RNFansShowActivity.startActivityForResult((Activity) context, Constants.RequestCode.ADD_FEED);
            } else {
                RNFansShowActivity.startActivity(context);
            }
        } else if ("circles/topics".equals(location)) {
            // 话题列表页
            ListAttentionTopicActivity.startActivity(context);
        }
    }
}
