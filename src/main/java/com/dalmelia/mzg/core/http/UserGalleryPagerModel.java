/*
 * Pages through one user's gallery feeds with UserGalleryRequest, while LatestFeedPagerModel
 * handles the paging. Each of the first-page and next-page hooks calls the base preparation first,
 * then appends the userId captured at construction.
 */
package com.dalmelia.mzg.core.http;

import com.dalmelia.core.http.LatestFeedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.model.Feed;

public class UserGalleryPagerModel extends LatestFeedPagerModel<Feed,UserGalleryRequest> {

    private String userId;

    public UserGalleryPagerModel(PagerModel.Callback<Feed> callback,String userId) {
        super(callback,UserGalleryRequest.class);
        this.userId = userId;
    }

    @Override
    protected void preProcessFirstPage(UserGalleryRequest baseRequest) {
        super.preProcessFirstPage(baseRequest);
        baseRequest.appendParam("userId",userId);
    }

    @Override
    protected void preProcessNextPage(UserGalleryRequest baseRequest) {
        super.preProcessNextPage(baseRequest);
        baseRequest.appendParam("userId",userId);
    }
}
