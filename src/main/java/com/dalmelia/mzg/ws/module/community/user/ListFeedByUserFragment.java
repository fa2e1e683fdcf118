/*
 * Shows a paged, endless list of one user's feeds inside the hosting activity, taking the user
 * from the host intent's "user" extra. init registers with EventBus and reads the user;
 * getPagerModel pages that user's feeds, and updateData puts a placeholder feed first when that
 * user is the signed-in account. When an OwnFirstFeedViewHolder is posted on the bus, publishFeed
 * opens AddFeedActivity. onActivityResult then puts the returned feed into the list just under a
 * fresh placeholder.
 */
package com.dalmelia.mzg.ws.module.community.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.UserFeedPagerModel;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.FeedAdapter;
import com.dalmelia.mzg.ws.module.community.base.feed.OwnFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.OwnFirstFeedViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.OwnShareFeedCardViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ListFeedByUserFragment extends SimplePagerFragment<Feed> {

    /**
     * Set in init from the "user" extra, which UserInfoActivity supplies when it opens
     * UserListFeedsActivity. getPagerModel and updateData dereference it, so init has to run
     * first.
     */
    private User user;

    @Override
    protected void init(View rootView) {
        // Paired with unregister in onDestroy; without this registration onEventMainThread is
        // never called.
        EventBus.getDefault().register(this);
        user = (User) getActivity().getIntent().getSerializableExtra("user");
    }

    public ListView getListView() {
        return (ListView) getRootView().findViewById(R.id.listView);
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callerBack) {
        return new UserFeedPagerModel(callerBack, user.getId());
    }

    @Override
    public void updateData(boolean isFisrt, List<Feed> data) {
        // Only the first page of the signed-in user's own list gets the type 9999 entry at index
        // 0, so later pages add no duplicates and other users' lists get none.
        if (isFisrt && user.getId().equals(AccountProvider.getInstance().getAccount().getId())) {
            Feed feed = new Feed();
            feed.setType(9999);
            feed.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
            feed.setUserInfo(AccountProvider.getInstance().getAccount());
            data.add(0, feed);
        }
        super.updateData(isFisrt, data);
    }

    /**
     * Holder classes that FeedAdapter is built with in getAdapter.
     */
    protected ArrayList<Class<? extends BaseViewHolder>> getHoldTypeList() {
        ArrayList<Class<? extends BaseViewHolder>> list = new ArrayList<>();
        list.add(OwnFeedCardViewHolder.class);
        list.add(OwnShareFeedCardViewHolder.class);
        list.add(OwnFirstFeedViewHolder.class);
        return list;
    }

    private void publishFeed() {
        Intent intent = new Intent(context, AddFeedActivity.class);
        startActivityForResult(intent, Constants.RequestCode.ADD_FEED);
        getActivity().overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.ADD_FEED) {
            Feed feed = (Feed) data.getSerializableExtra("feed");
            if (feed != null) {
                // Drops the entry at index 0, adds the new feed first, then adds a new type 9999
                // entry ahead of it. The placeholder therefore stays at index 0 and the new feed
                // lands at index 1.
                adapter.removeAt(0);
                adapter.addAtFirst(feed);
                Feed own = new Feed();
                own.setType(9999);
                own.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
                adapter.addAtFirst(own);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when an OwnFirstFeedViewHolder is posted; the holder
     * itself is not used, and its arrival alone opens the publish screen.
     */
    public void onEventMainThread(OwnFirstFeedViewHolder viewHolder) {
        publishFeed();
    }

    @Override
    protected WmBaseAdapter getAdapter() {
        return new FeedAdapter(context, getHoldTypeList());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_endless_listview;
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        // Returns null; the holder classes reach the adapter through getHoldTypeList instead.
        return null;
    }

}
