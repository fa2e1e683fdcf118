/*
 * Lists topics from the feed topic-list action and marks every parsed topic as in the attention
 * list before returning it.
 */
package com.dalmelia.mzg.core.http.topic;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Topic;

import java.util.List;

public class ListTopicRequest extends BaseListRequest<Topic>{

	public ListTopicRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/feed/topic/list";
	}

    @Override
    protected List<Topic> parse(String s) {
        // The loop assumes super.parse returns a non-null list. Topics are flagged in place, and
        // the same list is returned.
        List<Topic> topicList = super.parse(s);
        for (Topic topic: topicList) {
            topic.setInAttentionList(true);
        }
        return topicList;
    }

}
