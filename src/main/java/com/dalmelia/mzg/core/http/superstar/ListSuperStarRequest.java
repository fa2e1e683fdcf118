/*
 * Lists superstars as Superstar items from the API with a limit of 50 set at creation; list
 * handling comes from BaseListRequest.
 */
package com.dalmelia.mzg.core.http.superstar;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Superstar;

public class ListSuperStarRequest extends BaseListRequest<Superstar> {

    public ListSuperStarRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/superstars";
        params.put("limit", 50);
    }
}
