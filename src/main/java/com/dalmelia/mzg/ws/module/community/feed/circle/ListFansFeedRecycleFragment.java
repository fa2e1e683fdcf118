/*
 * Feed list with a two-tab header: tab 0 loads the fans feed and tab 1 loads the tattooer feed.
 * When a tab is tapped, the fragment records the tab, builds a new pager model and refreshes the
 * list. Publishing a feed of a type outside 5 to 8 sets a flag, and the list reloads once on the
 * next onResume.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.http.feed.ListFansFeedRequest;
import com.dalmelia.mzg.core.http.feed.ListTattooerFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;
import com.dalmelia.mzg.ws.module.community.feed.view.FanOrTattooChooseView;

public class ListFansFeedRecycleFragment extends FeedListFragment implements FanOrTattooChooseView.OnClickFanOrTattooChooseListener {
    private FanOrTattooChooseView fanOrTattooChooseView;
    private boolean refresh = false; //对象的发表以及编辑  需要刷新
    /**
     * Index of the selected tab; getRequestClass reads it, so 0 means fans and any other value
     * means tattooer.
     */
    private int position = 0;

    @Override
    protected void init(View view) {
        super.init(view);
        recyclerView.addHeaderView(getFanOrTattooChooseView());
        // The fragment is registered as the listener on both the header view and the adapter.
        adapter.setOnClickFanOrTattooChooseListener(this);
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
    protected void addFeedAtUI(Intent intent) {
        // getSerializableExtra returns null when the "feed" extra is missing, and the getType call
        // below would then throw.
        Feed feed = (Feed) intent.getSerializableExtra("feed");
        // Feed types 5, 6, 7 and 8 leave the flag unset; every other type asks for a reload.
        if (5 != feed.getType() && 7 != feed.getType()
                && 6 != feed.getType() && 8 != feed.getType())
            refresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refresh) {//用于发动态后查看刷新
            refreshData();
            // Clearing the flag makes one publish trigger only a single reload.
            refresh = false;
        }
    }

    @Override
    public void onClickTab(int position) {
        Toast.makeText(getActivity(), "刷新中。。。", Toast.LENGTH_SHORT).show();
        // The position is set before the pager model is rebuilt, so getRequestClass already
        // returns the class for the chosen tab.
        this.position = position;
        this.pagerModel = getPagerModel(this);
        refreshData();
    }

}
