/*
 * Builds share parameters for a feed, a commodity or a vote and opens ShareActivity for them. Each
 * method fills ShareActivity.ShareParams with a target url, title, content, an image url where one
 * exists, and a default drawable. Each one then starts ShareActivity from
 * AppManager.currentActivity in a new task that is kept out of recents, and applies a slide-in
 * animation. The given context only builds the Intent; the activity that starts it is whichever
 * one is current.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.utils.OnLineParams;

public class ShareUtils {
    public static void shareFeed(Context context, Feed feed) {
        ShareActivity.ShareParams shareParam = new ShareActivity.ShareParams();
        OnLineParams.getInstance();
        // Type 11 feeds format the MANUSCRIPTS url template with the feed id; every other type
        // uses the Feed template.
        shareParam.setTargetUrl(String.format(feed.getType() == 11 ? UrlConfig.H5_Url.MANUSCRIPTS : UrlConfig.H5_Url.Feed, feed.getId()));
        // Type 11 uses the feed title. Other feeds use their content text, or a fixed fallback
        // title when the content is null or empty.
        if (feed.getType() == 11) {
            shareParam.setTitle(feed.getTitle());
        } else if (TextUtils.isEmpty(feed.getContent())) {
            shareParam.setTitle("纹身图案分享");
        } else {
            shareParam.setTitle(feed.getContent());
        }

        shareParam.setContent(feed.getType() == 11 ? "发布了新手稿" : "点击查看纹身大咖最新动态详情");
        // The first image is preferred, then the author's avatar. If neither exists no image url
        // is set and only the default drawable is left; getUserInfo must be non-null when there
        // are no images.
        if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
            shareParam.setImageUrl(feed.getImageUrls().get(0));
        } else if (feed.getUserInfo().getAvatar() != null) {
            shareParam.setImageUrl(feed.getUserInfo().getAvatar());
        }
        shareParam.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        Intent intent = new Intent(context, ShareActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .putExtra("share_params", shareParam);
        // AppManager.currentActivity must return a live activity here, because both the start and
        // the transition are called on it.
        AppManager.currentActivity().startActivity(intent);
        // The transition is applied right after startActivity so it replaces the default
        // animation; 0 means no exit animation.
        AppManager.currentActivity().overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    public static void shareCommodity(final Context context, final Commodity commodity) {
        ShareActivity.ShareParams shareParam = new ShareActivity.ShareParams();
        OnLineParams onLineParams = OnLineParams.getInstance();
        shareParam.setTargetUrl(String.format(UrlConfig.H5_Url.Commodity, commodity.getId()));
        // The title comes from the online parameters rather than from the commodity, and the
        // description becomes the share text.
        shareParam.setTitle(onLineParams.getShare_commodity_title());
        shareParam.setContent(commodity.getDescription());
        // Same image fallback as shareFeed: first commodity image, then the owner's avatar, with
        // getUserInfo required when there are no images.
        if (commodity.getImages() != null && commodity.getImages().size() > 0) {
            shareParam.setImageUrl(commodity.getImages().get(0));
        } else if (commodity.getUserInfo().getAvatar() != null) {
            shareParam.setImageUrl(commodity.getUserInfo().getAvatar());
        }
        shareParam.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        Intent intent = new Intent(context, ShareActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .putExtra("share_params", shareParam);
        AppManager.currentActivity().startActivity(intent);
        AppManager.currentActivity().overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    /**
     * Every value is passed through as given, with no fallbacks, so null arguments reach
     * ShareParams as null.
     */
    public static void shareVote(final Context context, String title, String targetUrl, String imageUrl, String content) {
        ShareActivity.ShareParams shareParam = new ShareActivity.ShareParams();
        shareParam.setTargetUrl(targetUrl);
        shareParam.setTitle(title);
        shareParam.setContent(content);
        shareParam.setImageUrl(imageUrl);
        shareParam.setImageDefault(ResourcesUtils.drawable("ic_share_default_avatar"));
        Intent intent = new Intent(context, ShareActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .putExtra("share_params", shareParam);
        AppManager.currentActivity().startActivity(intent);
        AppManager.currentActivity().overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }
}
