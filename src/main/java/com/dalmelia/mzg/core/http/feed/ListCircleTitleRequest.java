/*
 * Lists circle tab titles from the community API's /new/circles/tabs path, with an optional sector
 * filter added through a chainable setter.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.CircleTitle;

public class ListCircleTitleRequest extends BaseListRequest<CircleTitle> {

    public ListCircleTitleRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/circles/tabs";
    }

    public ListCircleTitleRequest setSector(String sector) {
        // Null or empty sectors are skipped, so no sector parameter is sent at all.
        if (!TextUtils.isEmpty(sector)) {
            appendParam("sector", sector);
        }
        return this;
    }

}
