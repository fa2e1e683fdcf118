/*
 * Posts to the community API's notice read action, with all setup in onCreate. No parameters or
 * parse step are defined here.
 */
package com.dalmelia.mzg.ws.network.http;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.datasource.DataSourceResult;

public class DynamicMessageHaveReadRequest extends BaseRequest<DataSourceResult>{

	public DynamicMessageHaveReadRequest(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.CommunityApi;
		action = "/notice/read";
		method = AsyncHttpHelper.Method.post;
	}
}
