/*
 * Fetches user info for a company's owner, with the company chosen by setCompanyId. Parsing is
 * left to the base request.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

public class CompanyOwnerInfoRequest extends BaseRequest<User>{

	@Override
	protected void onCreate() {
		uri = UrlConfig.Url.Api;
		action = "/new/company/owner/info";
	}

	public CompanyOwnerInfoRequest(Context context) {
		super(context);
	}

	public CompanyOwnerInfoRequest setCompanyId(String companyId) {
		// The id is appended as given. Unlike the topic requests, there is no empty check.
		appendParam("companyId",companyId);
		return this;
	}
}
