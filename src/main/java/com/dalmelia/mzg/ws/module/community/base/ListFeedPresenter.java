/*
 * Paged presenter for feed lists. createPagerModel builds an UpdatedPagerModel from the base
 * callback and the request class returned by getRequestClass. That class defaults to
 * ListFeedRequest, so subclasses can point the same paging at another list request by overriding
 * that one method.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.UpdatedPagerModel;
import com.dalmelia.mvp.PageMvpPresenter;
import com.dalmelia.mzg.core.http.feed.ListFeedRequest;
import com.dalmelia.mzg.core.model.Feed;

public class ListFeedPresenter extends PageMvpPresenter<IListFeedMvpView> {

    public ListFeedPresenter(Context context) {
        super(context);
    }

    @Override
    protected PagerModel createPagerModel(PagerModel.Callback callback) {
        return new UpdatedPagerModel(callback, getRequestClass());
    }

    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListFeedRequest.class;
    }
}
