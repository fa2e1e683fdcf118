/*
 * Lists question feeds limited to the signed-in account's city. getPagerModel pairs the city
 * question request class with a region parameter taken from getCity, and both the send button and
 * the header are turned off.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.feed.ListCityFeed.ListCityQuestionFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionFragment;

public class ListQuestionCityFragment extends ListQuestionFragment {

    /**
     * Yields an empty string when no account is signed in, so the request still carries a blank
     * region.
     */
    private String getCity(){
        Account account = AccountProvider.getInstance().getAccount();
        return  account!=null?account.getCity() : "";
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListCityQuestionFeedRequest.class;
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        IndexPagerModel pagerModel = new IndexPagerModel(callback, getRequestClass());
        pagerModel.getRequest().appendParam("region", getCity());
        return pagerModel;
    }

    @Override
    protected boolean hideSendBtn(){
        // Returns true here, while the apply, invite and second-hand city lists return false.
        return true;
    }

    @Override
    public boolean needShowHeader() {
        return false;
    }
}
