/*
 * Pages through one user's outbox feeds with UserFeedRequest, while CreatedPagerModel handles the
 * paging. The first-page and next-page hooks each let the base class prepare the request, then
 * append the userId given at construction.
 */
package com.dalmelia.mzg.core.http;

import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.model.Feed;

public class UserFeedPagerModel extends CreatedPagerModel<Feed,UserFeedRequest> {

    private String userId;

    public UserFeedPagerModel(PagerModel.Callback<Feed> callback,String userId) {
        super(callback,UserFeedRequest.class);
        this.userId = userId;
    }

    @Override
    protected void preProcessFirstPage(UserFeedRequest baseRequest) {
        super.preProcessFirstPage(baseRequest);
        baseRequest.appendParam("userId",userId);
    }

    @Override
    protected void preProcessNextPage(UserFeedRequest baseRequest) {
        super.preProcessNextPage(baseRequest);
        baseRequest.appendParam("userId",userId);
    }
}
