/*
 * Feed list with a tab header that switches between a fans feed and a tattooer feed, and that
 * reloads itself after some kinds of new feed are posted. Switching tabs rebuilds the pager model,
 * because each model keeps the request class that getRequestClass returned when the model was
 * built.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Intent;
import android.widget.Toast;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListFansFeedRequest;
import com.dalmelia.mzg.core.http.feed.ListTattooerFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.view.FanOrTattooChooseView;

public class ListFansFeedFragment extends ListFeedFragment implements FanOrTattooChooseView.OnClickFanOrTattooChooseListener {

    private FanOrTattooChooseView fanOrTattooChooseView;
    private boolean refresh = false;

    /**
     * Selected tab: 0 loads ListFansFeedRequest and any other value loads ListTattooerFeedRequest.
     */
    private int position;

    @Override
    protected void addHead() {
        super.addHead();
        heads.add(getFanOrTattooChooseView());
    }

    private FanOrTattooChooseView getFanOrTattooChooseView() {
        if (fanOrTattooChooseView == null) {
            fanOrTattooChooseView = new FanOrTattooChooseView(context);
            fanOrTattooChooseView.setTitles("爱好者", "纹身师");
            fanOrTattooChooseView.setClickFanOrTattooChooseListener(this);
        }
        return fanOrTattooChooseView;
    }

    @Override
    protected Class<? extends BaseListRequest<Feed>> getRequestClass() {
        return position == 0 ? ListFansFeedRequest.class : ListTattooerFeedRequest.class;
    }

    @Override
    protected void addFeedAtUI(Intent data) {
        Feed feed = (Feed) data.getSerializableExtra("feed");
        // Types 5, 6, 7 and 8 are left alone. Any other type, for example type 1, sets refresh, so
        // the next onResume reloads the first page instead of inserting the feed.
        if (5 != feed.getType()
                && 7 != feed.getType()
                && 6 != feed.getType()
                && 8 != feed.getType()) {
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
        // The new tab needs a new pager model for its request class; refreshData then loads that
        // model's first page.
        pagerModel = getPagerModel(this);
        refreshData();
    }
}
