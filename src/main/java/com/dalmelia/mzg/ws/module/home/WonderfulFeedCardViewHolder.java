/*
 * Builds the home-feed card with six square feed tiles: the first spans two columns and the other
 * five take one column each, and each tile shows a cover image, an author avatar and a nickname.
 * handleView calls initView once to size the tiles and collect them in viewHolders, in the order
 * of the rlImage0 to rlImage5 ids. onSetupData then fills tile i from feed i and clears the rest.
 * Each tile container carries its WonderfulFeed as a tag, which onClick uses to open either an H5
 * page, with share parameters from getShareParam, or the feed detail screen; the More controls
 * open the fans-show screen.
 */
package com.dalmelia.mzg.ws.module.home;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeItemFeed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class WonderfulFeedCardViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    /**
     * Six tile holders in display order; onSetupData binds index i to feed i, so feed lists are
     * expected to hold at most six entries.
     */
    private List<ViewHolder> viewHolders;
    private TextView tvMore;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_life, null);
    }

    @Override
    public View handleView(View view) {
        // initView runs here once per inflated card, and that is what fills viewHolders for
        // onSetupData.
        initView(view);
        return super.handleView(view);
    }

    private void initView(View view) {
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        // Both tvMore and llMore are routed to onClick, which treats them the same way.
        tvMore.setOnClickListener(this);
        View moreView = view.findViewById(R.id.llMore);
        moreView.setOnClickListener(this);

        viewHolders = new ArrayList<>();

        int x = ContextUtils.dip2px(9);
        int y = ContextUtils.dip2px(15);
        // Column width w is the screen width less two y margins and two x gaps, split into three;
        // e.g. a 1080px screen with dip2px(9) = 27 and dip2px(15) = 45 gives (1080 - 90 - 54) / 3
        // = 312, so the first tile is 312 * 2 + 27 = 651 wide.
        int w = (ContextUtils.getScreenSize()[0] - y * 2 - x * 2) / 3;


        // the first tile spans two columns plus the gap between them
        ViewHolder viewHolder1 = new ViewHolder();
        viewHolder1.rlImage = view.findViewById(R.id.rlImage0);
        viewHolder1.rlImage.setOnClickListener(this);
        viewHolder1.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage0);
        viewHolder1.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar0);
        viewHolder1.tvTitle = (TextView) view.findViewById(R.id.tvTitle0);

        ViewGroup.LayoutParams lp1 = viewHolder1.ivImage.getLayoutParams();
        lp1.width = (w * 2) + x;
        lp1.height = lp1.width;

        // The clickable container takes the same square size as its image, so the tap area matches
        // what is drawn.
        ViewGroup.LayoutParams lp2 = viewHolder1.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        // Tiles two to six repeat the same lookups, each with a single-column square of w by w.
        ViewHolder viewHolder2 = new ViewHolder();
        viewHolder2.rlImage = view.findViewById(R.id.rlImage1);
        viewHolder2.rlImage.setOnClickListener(this);
        viewHolder2.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage1);
        viewHolder2.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar1);
        viewHolder2.tvTitle = (TextView) view.findViewById(R.id.tvTitle1);


        lp1 = viewHolder2.ivImage.getLayoutParams();
        lp1.width = w;
        lp1.height = lp1.width;

        lp2 = viewHolder2.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        ViewHolder viewHolder3 = new ViewHolder();
        viewHolder3.rlImage = view.findViewById(R.id.rlImage2);
        viewHolder3.rlImage.setOnClickListener(this);
        viewHolder3.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage2);
        viewHolder3.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar2);
        viewHolder3.tvTitle = (TextView) view.findViewById(R.id.tvTitle2);

        lp1 = viewHolder3.ivImage.getLayoutParams();
        lp1.width = w;
        lp1.height = lp1.width;

        lp2 = viewHolder3.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        ViewHolder viewHolder4 = new ViewHolder();
        viewHolder4.rlImage = view.findViewById(R.id.rlImage3);
        viewHolder4.rlImage.setOnClickListener(this);
        viewHolder4.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage3);
        viewHolder4.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar3);
        viewHolder4.tvTitle = (TextView) view.findViewById(R.id.tvTitle3);

        lp1 = viewHolder4.ivImage.getLayoutParams();
        lp1.width = w;
        lp1.height = lp1.width;

        lp2 = viewHolder4.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        ViewHolder viewHolder5 = new ViewHolder();
        viewHolder5.rlImage = view.findViewById(R.id.rlImage4);
        viewHolder5.rlImage.setOnClickListener(this);
        viewHolder5.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage4);
        viewHolder5.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar4);
        viewHolder5.tvTitle = (TextView) view.findViewById(R.id.tvTitle4);

        lp1 = viewHolder5.ivImage.getLayoutParams();
        lp1.width = w;
        lp1.height = lp1.width;

        lp2 = viewHolder5.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        ViewHolder viewHolder6 = new ViewHolder();
        viewHolder6.rlImage = view.findViewById(R.id.rlImage5);
        viewHolder6.rlImage.setOnClickListener(this);
        viewHolder6.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage5);
        viewHolder6.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar5);
        viewHolder6.tvTitle = (TextView) view.findViewById(R.id.tvTitle5);

        lp1 = viewHolder6.ivImage.getLayoutParams();
        lp1.width = w;
        lp1.height = lp1.width;

        lp2 = viewHolder6.rlImage.getLayoutParams();
        lp2.width = lp1.width;
        lp2.height = lp1.height;


        // Insertion order decides which feed each tile shows, so it must follow the layout ids 0
        // to 5.
        viewHolders.add(viewHolder1);
        viewHolders.add(viewHolder2);
        viewHolders.add(viewHolder3);
        viewHolders.add(viewHolder4);
        viewHolders.add(viewHolder5);
        viewHolders.add(viewHolder6);
    }

    @Override
    public void onSetupData(int position, UIData uiData) {
        // Only a HomeItemFeed with a non-empty feed list changes the tiles; anything else leaves
        // the last bind visible.
        if (uiData != null && uiData instanceof HomeItemFeed) {
            HomeItemFeed homeItemFeed = (HomeItemFeed) uiData;

            List<WonderfulFeed> feeds = homeItemFeed.getFeeds();
            if (feeds != null && feeds.size() > 0) {
                for (int i = 0; i < feeds.size(); i++) {
                    ViewHolder viewHolder = viewHolders.get(i);
                    WonderfulFeed feed = feeds.get(i);
                    // The tag is what onClick reads to route a tap on this tile.
                    viewHolder.rlImage.setTag(feed);

                    // The cover wins; without a cover the first image URL is used, and with
                    // neither the image view is left as it was.
                    String imageUrl = "";
                    if (!TextUtils.isEmpty(feed.getCover())) {
                        imageUrl = feed.getCover();
                    } else {
                        List<String> urls = feed.getImageUrls();
                        if (urls != null && urls.size() > 0) {
                            imageUrl = urls.get(0);
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ViewGroup.LayoutParams lp = viewHolder.ivImage.getLayoutParams();
                        // The request is cropped to the tile's own width set in initView, so the
                        // large first tile asks for a bigger image than the others.
                        int w = lp.width;
                        ImageDisplayUtil.display(viewHolder.ivImage, ImageUrlUtils.centerCrop(imageUrl, w));
                    }

                    String avatar = feed.getUserInfo().getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        ImageDisplayUtil.display(viewHolder.ivAvatar, ImageUrlUtils.avatar(avatar, i == 0 ? 33 : 18));
                    } else {
                        ImageDisplayUtil.display(viewHolder.ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
                    }
                    viewHolder.tvTitle.setText(feed.getUserInfo().getNickname());
                }
                // Tiles past the list are cleared, so they keep nothing of an earlier bind.
                for (int i = feeds.size(); i < viewHolders.size(); i++) {
                    ViewHolder viewHolder = viewHolders.get(i);
                    viewHolder.rlImage.setTag(null);
                    viewHolder.ivImage.setImageURI((Uri) null);
                    viewHolder.ivAvatar.setImageURI((Uri) null);
                    viewHolder.tvTitle.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The More controls are handled before the tag check because they carry no WonderfulFeed
        // tag.
        if (v.getId() == R.id.tvMore || v.getId() == R.id.llMore) {
            // With an Activity context the screen is opened for a result under ADD_FEED, so the
            // host Activity hears back; any other context can only start it plainly.
            if (context instanceof Activity) {
                RNFansShowActivity.startActivityForResult((Activity) context, Constants.RequestCode.ADD_FEED);
            } else {
                RNFansShowActivity.startActivity(context);
            }
            return;
        }

        if (v.getTag() != null && v.getTag() instanceof WonderfulFeed) {
            WonderfulFeed wonderfulFeed = (WonderfulFeed) v.getTag();
            // type 4 feeds open as an H5 page
            if (wonderfulFeed.getType() == 4) {
                // A type-4 feed without a URL does nothing on tap; otherwise the H5 page opens in
                // a new stack with the feed's title and share parameters, and the cast requires
                // the holder's context to be an Activity.
                if (!TextUtils.isEmpty(wonderfulFeed.getUrl())) {
                    H5PageStackManger h5PageStackManger = H5PageStackManger.getInstance(null);
                    H5WebViewActivity.startNewStackActivity((Activity) context, wonderfulFeed.getUrl(), getShareParam(wonderfulFeed), h5PageStackManger.stackId, wonderfulFeed.getTitle());
                }
            } else {
                // Every other type goes to the feed detail screen, which receives the whole feed
                // object.
                FeedDetailActivity.startActivity(context, wonderfulFeed);
            }

        }
    }

    /**
     * Collects the share target, text, title and image for the H5 page; the image follows the same
     * cover-then-first-image rule as onSetupData and is left unset when neither exists.
     */
    private ShareActivity.ShareParams getShareParam(WonderfulFeed wonderfulFeed) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();

        shareParams.setTargetUrl(wonderfulFeed.getUrl());
        shareParams.setContent(wonderfulFeed.getContent());
        shareParams.setTitle(wonderfulFeed.getTitle());

        String imageUrl = "";
        if (!TextUtils.isEmpty(wonderfulFeed.getCover())) {
            imageUrl = wonderfulFeed.getCover();
        } else {
            List<String> imageUrls = wonderfulFeed.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                imageUrl = imageUrls.get(0);
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }

        return shareParams;
    }


    /**
     * Per-tile view references, filled once in initView; rlImage is the click target that holds
     * the feed tag, and the other three show that feed's content.
     */
    private class ViewHolder {
        public View rlImage;
        public SimpleDraweeView ivImage;
        public SimpleDraweeView ivAvatar;
        public TextView tvTitle;
    }
}
