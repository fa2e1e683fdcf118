/*
 * Shows the latest feeds under a two-tab header that switches between ListLatestFeedRequest and
 * ListFansFeedRequest. Picking a tab stores its index, builds a new pager model and reloads. A
 * returned feed of any type other than 5, 6, 7 or 8 sets a flag that reloads the list on the next
 * onResume.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.widget.Toast;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListFansFeedRequest;
import com.dalmelia.mzg.core.http.feed.ListLatestFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.view.FanOrTattooChooseView;

public class ListLatestFeedFragment extends ListFeedFragment implements FanOrTattooChooseView.OnClickFanOrTattooChooseListener {
    private FanOrTattooChooseView fanOrTattooChooseView;
    private boolean refresh = false;
    /**
     * Selected tab index, read by getRequestClass: 0 for the first tab, any other value for the
     * second.
     */
    private int position;

    @Override
    protected void addHead() {
        super.addHead();
        heads.add(getFanOrTattooChooseView());
    }

    /**
     * Created once with this fragment as its tab listener, then reused.
     */
    private FanOrTattooChooseView getFanOrTattooChooseView() {
        if (fanOrTattooChooseView == null) {
            fanOrTattooChooseView = new FanOrTattooChooseView(context);
            fanOrTattooChooseView.setTitles("全部", "爱好者");
            fanOrTattooChooseView.setClickFanOrTattooChooseListener(this);
        }
        return fanOrTattooChooseView;
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return position == 0 ? ListLatestFeedRequest.class : ListFansFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        if (5 == feed.getType()
                || 7 == feed.getType()
                || 6 == feed.getType()
                || 8 == feed.getType()) {
            // these feed types do not trigger a refresh of this list
        } else {
            // Cleared in onResume after the reload, so each flagged return reloads once.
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
    public void onClickTab(int position) {
        Toast.makeText(getActivity(), "刷新中。。。", Toast.LENGTH_SHORT).show();
        this.position = position;
        // A new pager model is built so that getRequestClass is read again with the new tab before
        // refreshData reloads.
        pagerModel = getPagerModel(this);
        refreshData();
    }
}
