/*
 * Describes a PUT call to the community API at a fixed action path for the app-store comment tip,
 * filling the inherited uri, method and action fields in onCreate.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Essence;

public class AppStoreCloseRequest extends BaseListRequest<Essence>{

    public AppStoreCloseRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        method = AsyncHttpHelper.Method.put;
        action = "/new/users/android/openedAppStoreCommentTip";
    }
    /**
     * Overwrites action, so it replaces the default path only when called after onCreate has set
     * it.
     */
    public AppStoreCloseRequest setRequestUrl(String url){
        this.action = url;
        return this;
    }


}
