/*
 * Tourist feed screen that uses its own layout with a login button opening CoverActivity. It names
 * ListLatestFeedRequest as its request, but its updateData override never applies the loaded pages
 * to the list. Publish result intents are ignored.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Intent;
import android.view.View;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListLatestFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;

import java.util.List;

/**
 * 在线游客类型
 */
public class ListTouristInboxRecycleFragment extends FeedListFragment implements View.OnClickListener {

    @Override
    protected void init(View contentView) {
        super.init(contentView);
        // The layout from getLayoutResId must contain tvLogin; otherwise findViewById returns null
        // and this line throws.
        contentView.findViewById(R.id.tvLogin).setOnClickListener(this);
    }

    @Override
    protected void addFeedAtUI(Intent intent) {
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return ListLatestFeedRequest.class;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.circle_tourist_inbox_fragment;
    }

    @Override
    public void onClick(View v) {
        // Checking getActivity guards against taps that arrive while the fragment is detached and
        // has no activity to start from.
        if (v.getId() == R.id.tvLogin && getActivity() != null) {
            CoverActivity.startActivity(getActivity());
        }
    }

    /**
     * Updates passed in here are dropped; only the refresh indicator is stopped.
     */
    @Override
    public void updateData(boolean isFirstPage, List list) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
