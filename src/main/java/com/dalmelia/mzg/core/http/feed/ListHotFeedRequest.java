/*
 * Lists Feed items from the community API's hot path with limit 20, picking the path from the
 * current account.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;

/**
 * 最HOT
 */
public class ListHotFeedRequest extends BaseListRequest<Feed> {

    public ListHotFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds/latest/hot";
        Account account = AccountProvider.getInstance().getAccount();
        // A null account, or one where isFans is false, keeps /new/feeds/latest/hot; only a
        // non-null fans account switches to /new/feeds/latest/hot/fans.
        if (account != null && account.isFans()) {
            action = "/new/feeds/latest/hot/fans";
        }
        params.put("limit", 20);
    }

}
