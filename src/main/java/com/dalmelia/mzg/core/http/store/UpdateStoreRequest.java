/*
 * Posts store info changes to the same path StoreInfoRequest reads. Callers chain updateStoreInfo
 * calls to add fields before sending, and parse returns the raw response text.
 */
package com.dalmelia.mzg.core.http.store;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;

public class UpdateStoreRequest extends BaseRequest<String>{
	
	public UpdateStoreRequest(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/V3.0.0/Store/info";
		method = AsyncHttpHelper.Method.post;
	}

	public UpdateStoreRequest updateStoreInfo(String key, int value) {
		this.params.put(key, value);
		return this;
	}

	public UpdateStoreRequest updateStoreInfo(String key, String value) {
		this.params.put(key, value);
		return this;
	}

	/**
	 * Subclasses such as UpdateStoreBannarRequest override this to pull out a single changed
	 * field.
	 */
	@Override
	protected String parse(String data) {
		return data;
	}

}
