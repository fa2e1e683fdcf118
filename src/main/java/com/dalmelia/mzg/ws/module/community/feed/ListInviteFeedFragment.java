/*
 * Shows the recruiting feed list with the same-city header and no send button. A returned feed of
 * type 7 sets a flag that makes the next onResume reload the list. The header shows a placeholder
 * count until the server's recruitsCount for the account's city comes back.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.feed.ListInviteFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListInviteCityActivity;

public class ListInviteFeedFragment extends ListFeedWithHeaderFragment {
    /**
     * Set by addFeedAtUI, then read and cleared in onResume so the reload happens once.
     */
    private boolean refresh = false;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListInviteFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        // Only type 7 triggers the reload; any other type leaves the list as it is.
        if (7 == feed.getType()) {
            refresh = true;
        }
    }

    @Override
    public void onResume() {
        // super.onResume runs first, which also asks for the header count again when the header is
        // shown.
        super.onResume();
        if (refresh) {
            refreshData();
            refresh = false;
        }
    }

    @Override
    protected void getSameCityTipViewDataFromServer() {
        String cityDefaultType = "同城招聘";
        // The placeholder 999+ stays on screen unless onSuccess replaces it with the server's
        // count.
        setDataToSameCityTipView(cityDefaultType, "999+", "条招聘信息 >");
        Account account = AccountProvider.getInstance().getAccount();
        String city = account.getCity();
        new FeedCountRequest(context).setType("recruitsCount")
                .setCityCode(city)
                .execute(new AbsRequest.Callback<Integer>() {
                    @Override
                    public void onSuccess(int status, Integer data) {
                        setDataToSameCityTipView(cityDefaultType, data + "", "条招聘信息 >");
                    }
                });
    }

    @Override
    protected void onClickHeaderView(View v) {
        // Starts the city list for a result under the ADD_FEED request code.
        ListInviteCityActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
    }

    @Override
    protected boolean hideSendBtn() {
        return true;
    }
}
