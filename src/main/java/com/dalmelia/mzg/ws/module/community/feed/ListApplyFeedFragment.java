/*
 * Same-city job-seeking feed list built on ListFeedWithHeaderFragment. It supplies the list
 * request class, fills the header tip with a job count from the server, and hides the send button.
 * A newly added feed of type 6 flags a reload that runs on the next onResume.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.feed.ListApplyFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListApplyCityActivity;

/**
 * 同城求职
 */
public class ListApplyFeedFragment extends ListFeedWithHeaderFragment {


    /**
     * Set by addFeedAtUI and consumed once in onResume, so the list reloads only after a type 6
     * feed is added.
     */
    private boolean refresh = false;


    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListApplyFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        // 类型6为求职动态
        if (6 == feed.getType()) {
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
    protected void getSameCityTipViewDataFromServer() {
        // "999+" is shown until the count request succeeds. Only onSuccess is handled, so the
        // placeholder stays if the request fails.
        setDataToSameCityTipView("同城求职", "999+", "条求职信息 >");
        // The count is filtered by the current account's city code.
        String cityCode = AccountProvider.getInstance().getAccount().getCity();
        new FeedCountRequest(context).setType("jobsCount").setCityCode(cityCode).execute(new AbsRequest.Callback<Integer>() {
            @Override
            public void onSuccess(int taskId, Integer entity) {
                setDataToSameCityTipView("同城求职", entity + "", "条求职信息 >");
            }
        });
    }

    @Override
    protected void onClickHeaderView(View view) {
        // Opens the city job list with the ADD_FEED request code.
        ListApplyCityActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
    }

    @Override
    protected boolean hideSendBtn() {
        return true;
    }

}
