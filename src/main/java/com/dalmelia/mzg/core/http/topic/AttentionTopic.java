/*
 * Sends a request to follow or unfollow one topic on the Api host's topic-follow action; the
 * response carries no parsed value. Call either attention or unAttention before sending. Each sets
 * the HTTP method and adds the topic id.
 */
package com.dalmelia.mzg.core.http.topic;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Topic;

public class AttentionTopic extends BaseRequest<Void> {

	public AttentionTopic(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/topic/follow";
	}

	/**
	 * Following uses POST and unfollowing uses DELETE on the same action, so the method is the
	 * only difference between the two calls.
	 */
	public AttentionTopic attention(Topic topic) {
		method = AsyncHttpHelper.Method.post;
		setTopic( topic);
		return this;
	}

	public AttentionTopic unAttention(Topic topic) {
		method = AsyncHttpHelper.Method.delete;
		setTopic(topic);
		return this;
	}

	/**
	 * The topic must not be null, because its id is read here. A null or empty id adds no topicId,
	 * and the request then goes out without one.
	 */
	public void setTopic(Topic topic){
        if (!TextUtils.isEmpty(topic.getId())){
            appendParam("topicId", topic.getId());
        }
    }
}
