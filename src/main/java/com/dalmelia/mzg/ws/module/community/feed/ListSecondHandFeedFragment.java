/*
 * Shows the second-hand trading feed list with the same-city header. Posting goes through a
 * name-approval check: accounts that need approval get a dialog, and all others open the posting
 * form. A returned feed of type 8 sets a flag that reloads the list on the next onResume. The
 * header count comes from the secondHandCount request for the account's city.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.feed.ListSecondHandFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.job.AddSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListSecondHandCityActivity;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameApproveDialog;

public class ListSecondHandFeedFragment extends ListFeedWithHeaderFragment {
    /**
     * Set by addFeedAtUI, cleared in onResume so the reload happens once.
     */
    private boolean refresh = false;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListSecondHandFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        // Only type 8 triggers the reload; any other type leaves the list as it is.
        if (8 == feed.getType()) {
            refresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {
            refreshData();
            refresh = false;
        }
    }

    @Override
    protected void onClickSendBtn(View v) {
        Account account = AccountProvider.getInstance().getAccount();
        // While needNameApprove returns true the form is never opened; the dialog explains that
        // approval is required first.
        boolean needNameApprove = account.needNameApprove();
        if (needNameApprove) {
            showNameApproveDialog("为保证交易安全\n通过实名认证才可发布信息");
        } else {
            AddSecondHandFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
        }
    }

    private void showNameApproveDialog(String showMessage) {
        // The dialog's arguments come from createBundle with the message, and it is shown through
        // the activity's support fragment manager under the tag nameApproveDialog.
        NameApproveDialog nameApproveDialog = new NameApproveDialog();
        Bundle bundle = nameApproveDialog.createBundle(showMessage);
        nameApproveDialog.setArguments(bundle);
        nameApproveDialog.show(getActivity().getSupportFragmentManager(), "nameApproveDialog");
    }

    @Override
    public void onClickHeaderView(View v) {
        ListSecondHandCityActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
    }

    @Override
    protected void getSameCityTipViewDataFromServer() {
        String cityDefaultType = "同城二手交易";
        // The placeholder 999+ stays unless onSuccess replaces it with the server's count.
        setDataToSameCityTipView(cityDefaultType, "999+", "条二手交易信息 >");
        Account account = AccountProvider.getInstance().getAccount();
        String city = account.getCity();
        new FeedCountRequest(context).setType("secondHandCount")
                .setCityCode(city)
                .execute(new AbsRequest.Callback<Integer>() {
                    @Override
                    public void onSuccess(int status, Integer data) {
                        setDataToSameCityTipView(cityDefaultType, data + "", "条二手交易信息 >");
                    }
                });
    }
}
