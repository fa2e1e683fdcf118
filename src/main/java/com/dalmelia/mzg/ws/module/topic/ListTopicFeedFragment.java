/*
 * Shows the feed list for one topic. setData stores the topic id, param and an optional notice.
 * startFirstRequest writes the id and param into the ListTopicFeedRequest, which pages through
 * TopicFeedPagerModel, so setData has to be called before the first request. addHead adds a
 * NoticeView header only when a notice exists and has not been closed.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.TopicFeedPagerModel;
import com.dalmelia.mzg.core.http.topic.ListTopicFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.TopicNotice;
import com.dalmelia.mzg.ws.module.community.feed.ListFeedFragment;

public class ListTopicFeedFragment extends ListFeedFragment {

    private String topicId;

    private String param;

    private TopicNotice topicNotice;

    private NoticeView noticeView;

    @Override
    protected void addHead() {
        super.addHead();
        // A closed notice, or no notice at all, leaves only the parent's headers.
        if (topicNotice != null && !NoticeView.isTopicNoticeClose(topicNotice)) {
            heads.add(getNoticeView());
        }
    }

    /**
     * This override does nothing, so no feed is inserted from an intent on this list.
     */
    @Override
    protected void addFeedAtUI(Intent intent) {

    }

    /**
     * The view is created only once. listView and topicNotice as they are on that first call are
     * what it binds, and a later setData does not rebind it.
     */
    public NoticeView getNoticeView() {
        if (noticeView == null) {
            noticeView = new NoticeView(context);
            noticeView.setListView(listView, topicNotice);
        }
        return noticeView;
    }

    public void setData(String topicId, String param, TopicNotice topicNotice) {
        this.topicId = topicId;
        this.param = param;
        this.topicNotice = topicNotice;
    }

    @Override
    protected void startFirstRequest() {
        BaseListRequest request = pagerModel.getRequest();
        if (request instanceof ListTopicFeedRequest) {
            ((ListTopicFeedRequest)request).setParam(topicId, param);
        }
        super.startFirstRequest();
    }


    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new TopicFeedPagerModel(callback, getRequestClass());
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListTopicFeedRequest.class;
    }
}
