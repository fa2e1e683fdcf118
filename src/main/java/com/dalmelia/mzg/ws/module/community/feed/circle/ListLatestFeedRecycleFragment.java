/*
 * Feed list with a two-tab header for signed-in accounts: tab 0 loads the latest feeds and tab 1
 * loads the fans feed. When a tab is tapped, the fragment records the tab, builds a new pager
 * model and refreshes the list. Publishing a feed of a type outside 5 to 8 sets a flag, and the
 * list reloads once on the next onResume.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.feed.ListFansFeedRequest;
import com.dalmelia.mzg.core.http.feed.ListLatestFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.FeedListFragment;
import com.dalmelia.mzg.ws.module.community.feed.view.FanOrTattooChooseView;

/**
 * 最新
 */
public class ListLatestFeedRecycleFragment extends FeedListFragment implements FanOrTattooChooseView.OnClickFanOrTattooChooseListener {
    private FanOrTattooChooseView fanOrTattooChooseView;
    private boolean refresh = false; //对象的发表以及编辑  需要刷新
    /**
     * Index of the selected tab; getRequestClass reads it. Tourists never see the header, so for
     * them it stays 0 and the latest feed is shown.
     */
    private int position = 0;

    @Override
    protected void init(View view) {
        super.init(view);
        // The header is skipped for tourist accounts, but the adapter listener below is registered
        // either way.
        if (!AccountProvider.getInstance().getAccount().isTourist()) {
            recyclerView.addHeaderView(getFanOrTattooChooseView());
        }
        adapter.setOnClickFanOrTattooChooseListener(this);
    }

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
        return position == 0 ? ListLatestFeedRequest.class : ListFansFeedRequest.class;//0是全部  1是爱好者
    }


    @Override
    protected void addFeedAtUI(Intent intent) {
        Feed feed = (Feed) intent.getSerializableExtra("feed");
        // Feed types 5, 6, 7 and 8 leave the flag unset. A missing "feed" extra gives null, and
        // getType would then throw.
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
