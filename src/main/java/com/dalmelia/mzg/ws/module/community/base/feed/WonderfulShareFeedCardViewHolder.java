/*
 * Specializes the share feed card for WonderfulFeed items by supplying a WonderfulFeedPresenter,
 * sending detail taps to WonderfulFeedDetailActivity, and opening a WonderfulFeed's URL in a new
 * H5 web view stack together with share parameters built from the feed. Feeds of any other type
 * fall back to the parent's web view handling.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.WonderfulFeedPresenter;
import com.dalmelia.mzg.ws.module.community.feed.WonderfulFeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;

public class WonderfulShareFeedCardViewHolder extends ShareFeedCardViewHolder {

    @Override
    protected FeedPresenter createPresenter() {
        // Overrides the parent's presenter factory so this card's actions go through
        // WonderfulFeedPresenter, built with the holder's inherited context.
        return new WonderfulFeedPresenter(context);
    }

    @Override
    protected void skipToDetailActivity(Feed feed) {
        WonderfulFeedDetailActivity.startActivity(context, feed);
    }

    @Override
    protected void goWebView(Feed feed) {
        // A WonderfulFeed with an empty URL does nothing here: it neither opens a page nor falls
        // back to the parent's handling.
        if (feed instanceof WonderfulFeed) {
            if (!TextUtils.isEmpty(feed.getUrl())) {
                // Only the manager's stackId is read, and it is passed to the new activity along
                // with the URL, share params and title.
                H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
                H5WebViewActivity.startNewStackActivity((Activity) context,
                        feed.getUrl(),
                        getShareParam((WonderfulFeed) feed),
                        stackManger.stackId,
                        feed.getTitle());
            }
        } else {
            super.goWebView(feed);
        }
    }

    private ShareActivity.ShareParams getShareParam(WonderfulFeed feed) {
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        params.setTargetUrl(feed.getUrl());
        params.setContent(feed.getContent());
        params.setTitle(feed.getTitle());
        // Cover choice: the feed's own cover if non-empty, otherwise the first image URL; e.g. no
        // cover and images [a, b] gives a.
        String cover = "";
        if (!TextUtils.isEmpty(feed.getCover())) {
            cover = feed.getCover();
        } else if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
            cover = feed.getImageUrls().get(0);
        }
        // When neither source yields a value the image URL is left unset rather than set to an
        // empty string.
        if (!TextUtils.isEmpty(cover)) {
            params.setImageUrl(cover);
        }
        return params;
    }
}
