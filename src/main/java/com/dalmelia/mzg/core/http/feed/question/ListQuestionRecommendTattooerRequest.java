/*
 * Fetches a list of RecommendTattooer entries from the main API's recommend action, filtered by
 * the city code passed to setCityCode.
 */
package com.dalmelia.mzg.core.http.feed.question;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.RecommendTattooer;

public class ListQuestionRecommendTattooerRequest extends BaseListRequest<RecommendTattooer> {
	
	public ListQuestionRecommendTattooerRequest(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		// Unlike the feed list requests, no limit is put into params here, so this class sends no
		// page size.
		uri = UrlConfig.Url.Api;
		action = "/new/questions/tattooers/recommend";
	}
	
	/**
	 * 设置城市code
	 * @param cityCode
	 * @return
	 */
	public ListQuestionRecommendTattooerRequest setCityCode(String cityCode){
		// The code is sent under the key city, not region as in the city feed requests.
		appendParam("city", cityCode);
		return this;
	}
	
	

}
