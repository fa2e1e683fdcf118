/*
 * Fetches feeds of one topic, ten per request, and flags each parsed feed for topic-list display.
 * setParam adds the topic id and an optional mode value to params. parse later reads that value
 * back from the same params map to decide the hot flag.
 */
package com.dalmelia.mzg.core.http.topic;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.Topic;

import java.util.List;

public class ListTopicFeedRequest extends BaseListRequest<Feed> {
    public ListTopicFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/topic/feeds/list";
        // The limit goes straight into params at creation, so every instance sends 10.
        params.put("limit", 10);
    }

    /**
     * The first argument is sent as topicId despite its name. Each argument is added only when it
     * is non-empty.
     */
    public ListTopicFeedRequest setParam(String cursor, String param) {
        if (!TextUtils.isEmpty(cursor)) {
            appendParam("topicId", cursor);
        }
        if (!TextUtils.isEmpty(param)){
            //param为空就是最新，不为空就是热度
            appendParam("param",param);
        }
        return this;
    }

    @Override
    protected List<Feed> parse(String json) {
        List<Feed> feeds = super.parse(json);
        // A null or empty result is returned unchanged.
        if (feeds != null && feeds.size() > 0) {
            for (Feed feed: feeds) {
                Topic topic  = feed.getTopic();
                if (topic != null ){
                    topic.setInTopicList(true);
                }
                //如果param为空就是最新，不为空就是热度,热度
                if(params.containsKey("param") && "1".equals(params.get("param"))){
                    feed.setInNewHot(true);
                }
            }
        }
        return feeds;
    }

}
