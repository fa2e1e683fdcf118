/*
 * Shows the question feed list, paged by an IndexPagerModel. The same-city header shows only for
 * an existing account that isn't a fan, and the send button shows only for fans. Tapping send
 * opens the question form and marks the list for reload, and a returned feed of type 5 does the
 * same. onResume then performs the reload once and clears the mark.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.IndexPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.feed.ListQuestionFeedRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListQuestionCityActivity;

public class ListQuestionFragment extends ListFeedWithHeaderFragment {
    /**
     * Set by onClickSendBtn or addFeedAtUI, cleared in onResume after the reload.
     */
    private boolean refresh = false;

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListQuestionFeedRequest.class;
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        // Plain IndexPagerModel with no region parameter added.
        return new IndexPagerModel(callback, getRequestClass());
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        if (5 == feed.getType()) {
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
        // The flag is set before the form opens, so the list reloads on return even if nothing was
        // posted.
        refresh = true;
        AddQuestionFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
    }

    @Override
    protected boolean hideSendBtn() {
        // Hidden for non-fan accounts, the same accounts that get the header.
        return !AccountProvider.getInstance().getAccount().isFans();
    }

    @Override
    protected void getSameCityTipViewDataFromServer() {
        String cityDefaultType = "同城咨询";
        // The placeholder 999+ stays unless onSuccess replaces it with the server's questionCount.
        setDataToSameCityTipView(cityDefaultType, "999+", "条咨询信息 >");
        Account account = AccountProvider.getInstance().getAccount();
        String city = account.getCity();
        new FeedCountRequest(context).setType("questionCount")
                .setCityCode(city)
                .execute(new AbsRequest.Callback<Integer>() {
                    @Override
                    public void onSuccess(int status, Integer data) {
                        setDataToSameCityTipView(cityDefaultType, data + "", "条咨询信息 >");
                    }
                });
    }

    @Override
    protected void onClickHeaderView(View v) {
        // Opens the city list with startActivity, so no result comes back to this fragment.
        ListQuestionCityActivity.startActivity(context);
    }

    @Override
    protected boolean needShowHeader() {
        Account account = AccountProvider.getInstance().getAccount();
        // A null account hides the header, so onResume doesn't request the count.
        return account != null && !account.isFans();
    }
}
