/*
 * Fetches one topic's details from the topic info action, identified by the id of the topic passed
 * to setTopic.
 */
package com.dalmelia.mzg.core.http.topic;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Topic;

public class TopicRequest extends BaseRequest<Topic> {

	public TopicRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/topic/info";
	}

	/**
	 * The topic must be non-null. An empty id sends no topicId, so the request then carries no
	 * identifier.
	 */
	public TopicRequest setTopic(Topic topic) {
		if(!TextUtils.isEmpty(topic.getId())){
			appendParam("topicId", topic.getId());
		}
		return this;
	}
	
}
