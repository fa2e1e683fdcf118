/*
 * Lists invite feeds limited to the signed-in account's city and lets qualifying accounts post
 * one. getPagerModel pairs the city invite request class with a region parameter from getCity. The
 * send button opens the invite add screen only when canSend passes, and otherwise shows a
 * name-approval tip dialog. A successful ADD_FEED result is handed up to the hosting activity's
 * caller before that activity finishes.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.feed.ListCityFeed.ListCityInviteFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.ListInviteFeedFragment;
import com.dalmelia.mzg.ws.module.community.feed.job.AddInviteFeedActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class ListInviteCityFragment extends ListInviteFeedFragment {

    /**
     * Gives an empty string when no account is signed in, so the region parameter is still
     * appended, just blank.
     */
    public String getCity(){
        Account account = AccountProvider.getInstance().getAccount();
        return  account!=null?account.getCity() : "";
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListCityInviteFeedRequest.class;
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        IndexPagerModel pagerModel = new IndexPagerModel(callback, getRequestClass());
        // The city value is taken at build time and copied into the request.
        pagerModel.getRequest().appendParam("region", getCity());
        return pagerModel;
    }

    @Override
    protected void onClickSendBtn(View v) {
        if(canSend()){
            AddInviteFeedActivity.startActivityForResult(ListInviteCityFragment.this, Constants.RequestCode.ADD_FEED);
        }else{
            DialogUtil.getTipNameApproveDialog(context,"为确保交易安全\n通过实名认证后才可发布信息");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold: a cancelled add, or any other request code, leaves the activity
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ADD_FEED){
            // A detached fragment has no activity to set a result on, so it stops here.
            if (getActivity() == null) return;
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private boolean canSend() {
        Account account = AccountProvider.getInstance().getAccount();
        // A null account is refused. Otherwise the account needs isFans false and isV true, so an
        // account that is isV and also isFans still gets the dialog.
        return account != null && !account.isFans() && account.isV();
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
