/*
 * Detail screen for a wonderful feed that reuses FeedDetailActivity and swaps in its own parts
 * through the base class's factory hooks: the detail and like requests, the comment bar and the
 * liked-users screen. The action bar gets a back button and a single menu button with id 1, whose
 * clicks go to this activity.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.feed.FeedLikeRequest;
import com.dalmelia.mzg.core.http.feed.WonderfulFeedDetailRequest;
import com.dalmelia.mzg.core.http.feed.WonderfulFeedLikeRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.R;

/**
 * 动态详情
 */
public class WonderfulFeedDetailActivity extends FeedDetailActivity {

    public static void startActivity(Context context, Feed feed) {
        Intent intent = new Intent(context, WonderfulFeedDetailActivity.class);
        // The feed travels under the "feed" extra; getFeedDetailRequest later reads its id from
        // the feed field.
        intent.putExtra("feed", feed);
        context.startActivity(intent);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.imageResId = R.drawable.ic_menu;
        rightBtnInfo.id = 1;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    protected BaseRequest getFeedDetailRequest() {
        // Needs the feed field to be populated before this hook is called, since the request is
        // built from its id.
        WonderfulFeedDetailRequest request = new WonderfulFeedDetailRequest(context);
        request.setFeedId(feed.getId());
        return request;
    }

    @Override
    protected FeedLikeRequest getFeedLikeRequest() {
        return new WonderfulFeedLikeRequest(context);
    }

    @Override
    protected FeedCommentBar getFeedProcessBar() {
        return new WonderfulFeedProcessBar();
    }

    @Override protected void goFeedLikedUsers() {
        FeedLikedUsersActivity.startActivity(context, feed);
    }
}
