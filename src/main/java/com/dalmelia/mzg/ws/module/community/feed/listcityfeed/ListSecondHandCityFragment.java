/*
 * Lists second-hand feeds limited to the signed-in account's city. getPagerModel builds the pager
 * from the city second-hand request class plus a region parameter from getCity. A successful
 * ADD_FEED result is passed up to the hosting activity's caller, and that activity then closes.
 * Unlike the apply and invite city lists, this class overrides neither the send-button handler nor
 * a permission check.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.ListCityFeed.ListCitySecondHandFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedFragment;

public class ListSecondHandCityFragment extends ListSecondHandFeedFragment {

    public String getCity(){
        // An absent account gives an empty region rather than null.
        Account account = AccountProvider.getInstance().getAccount();
        return  account!=null?account.getCity() : "";
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListCitySecondHandFeedRequest.class;
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        IndexPagerModel pagerModel = new IndexPagerModel(callback, getRequestClass());
        pagerModel.getRequest().appendParam("region", getCity());
        return pagerModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results fall through untouched after the superclass has
        // seen them.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ADD_FEED){
            // Guards against a detached fragment, whose getActivity is null.
            if (getActivity() == null) return;
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    protected boolean hideSendBtn(){
        return false;
    }

    @Override
    public boolean needShowHeader() {
        return false;
    }
}
