/*
 * Requests one QuestionFeed from the main API's detail action, identified by the id given to
 * setFeedId. No method is set, so the base default applies.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.question.QuestionFeed;

/**
 * 问答详情
 *
 */
public class QuestionFeedDetailRequest  extends BaseRequest<QuestionFeed> {
	
	public QuestionFeedDetailRequest(Context context) {
		super(context);
	}
	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/feeds/questions/detail";
	}

	public QuestionFeedDetailRequest setFeedId(String feedId) {
		// The id goes under the key _id, the same key the close and check requests use.
		appendParam("_id", feedId);
		return this;
	}
}
