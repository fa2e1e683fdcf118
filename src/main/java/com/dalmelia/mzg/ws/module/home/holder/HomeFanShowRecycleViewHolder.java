/*
 * Binds the home screen's fan-show block: a grid of six tiles, one large square tile at index 0
 * and five small squares, plus a "see all" entry. onCreateView caches the root view and runs init,
 * which looks up each tile's views, sizes them from the screen width and registers this holder as
 * their click listener. init must run before onSetupData, because binding reads the tile sizes
 * that init sets. onSetupData draws feed i into tile i and stores that feed as the tile's tag.
 * onClick reads the tag back and chooses between a web page and the feed detail screen.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeFanShowFeed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFanShowRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {

    private View view;
    private LinearLayout loadMore;
    /**
     * Six tile holders in layout order; the index of each matches the index of the feed drawn into
     * it.
     */
    private List<ViewHolder> viewHolders;

    public HomeFanShowRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    public void init() {
        viewHolders = new ArrayList<>();

        loadMore = (LinearLayout) view.findViewById(R.id.loadMore);
        loadMore.setOnClickListener(this);

        // Small tile side is the screen width minus 15dp padding on both sides and two 9dp gaps,
        // split three ways; for example, if dip2px gives 27 and 45 on a 1080px screen, size is
        // (1080 - 90 - 54) / 3 = 312.
        int margin = ContextUtils.dip2px(9);
        int padding = ContextUtils.dip2px(15);
        int size = (ContextUtils.getScreenSize()[0] - padding * 2 - margin * 2) / 3;

        ViewHolder helper = null;

        //初始化第一个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage0);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage0);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar0);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle0);

        // The first tile spans two small tiles plus the gap between them, so with size 312 and
        // margin 27 it is 651 pixels square.
        ViewGroup.LayoutParams params = helper.ivImage.getLayoutParams();
        params.width = size * 2 + margin;
        params.height = size * 2 + margin;

        // The clickable container gets the same square size as its image, here and for every tile
        // below.
        ViewGroup.LayoutParams rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

        //初始化第二个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage1);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage1);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar1);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle1);

        params = helper.ivImage.getLayoutParams();
        params.height = size;
        params.width = size;

        rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

        //初始化第三个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage2);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage2);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar2);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle2);

        params = helper.ivImage.getLayoutParams();
        params.height = size;
        params.width = size;

        rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

        //初始化第四个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage3);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage3);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar3);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle3);

        params = helper.ivImage.getLayoutParams();
        params.height = size;
        params.width = size;

        rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

        //初始化第五个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage4);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage4);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar4);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle4);

        params = helper.ivImage.getLayoutParams();
        params.height = size;
        params.width = size;

        rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

        //初始化第六个ImageView的状态
        helper = new ViewHolder();
        helper.rlImage = view.findViewById(R.id.rlImage5);
        helper.rlImage.setOnClickListener(this);
        helper.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage5);
        helper.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar5);
        helper.tvTitle = (TextView) view.findViewById(R.id.tvTitle5);

        params = helper.ivImage.getLayoutParams();
        params.height = size;
        params.width = size;

        rlParams = helper.rlImage.getLayoutParams();
        rlParams.width = params.height;
        rlParams.height = params.height;
        viewHolders.add(helper);

    }

    @Override
    public void onSetupData(int pos, UIData data) {
        if (data != null && data instanceof HomeFanShowFeed) {
            List<WonderfulFeed> wonderfulFeeds = ((HomeFanShowFeed) data).getFeeds();
            setWonderfulItemDataToView(wonderfulFeeds);
        }
    }

    private void setWonderfulItemDataToView(List<WonderfulFeed> wonderfulFeeds) {
        // A null or empty list leaves every tile as it was; otherwise feed i is drawn into tile i
        // in order, and the feed is stored as the tile's tag so onClick can find it.
        if (wonderfulFeeds != null && wonderfulFeeds.size() > 0) {
            for (int i = 0; i < wonderfulFeeds.size(); i++) {
                ViewHolder holder = viewHolders.get(i);
                WonderfulFeed wonderfulFeed = wonderfulFeeds.get(i);
                holder.rlImage.setTag(wonderfulFeed);

                // The image source falls back from the cover to the first thumbnail; when both are
                // missing, no image request is made.
                String imgUrl = "";
                if (!TextUtils.isEmpty(wonderfulFeed.getCover())) {
                    imgUrl = wonderfulFeed.getCover();
                } else {
                    List<String> thumbnails = wonderfulFeed.getImageUrls();
                    imgUrl = (thumbnails == null || thumbnails.size() <= 0 ? "" : thumbnails.get(0));
                }

                if (!TextUtils.isEmpty(imgUrl)) {
                    // Requests a center-cropped image at the tile's own width from init, so the
                    // large first tile asks for a bigger image than the small ones.
                    int size = holder.ivImage.getLayoutParams().width;
                    ImageDisplayUtil.display(holder.ivImage, ImageUrlUtils.centerCrop(imgUrl, size));
                }

                String avatarUrl = wonderfulFeed.getUserInfo().getAvatar();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // Avatar size is 18 for the small tiles and 33 for the large first tile.
                    int size = 18;
                    if (i == 0) {
                        size = 33;
                    }
                    ImageDisplayUtil.display(holder.ivAvatar, ImageUrlUtils.avatar(avatarUrl, size));
                } else {
                    ImageDisplayUtil.display(holder.ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
                }

                holder.tvTitle.setText(wonderfulFeed.getUserInfo().getNickname());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The "see all" entry logs an event. With an Activity context it starts the fan-show
        // screen for a result under the ADD_FEED request code; otherwise it starts it without a
        // result.
        if (id == R.id.loadMore) {
            UMengUtils.onEvent(context, "home_all_fanshow");
            if (context instanceof Activity) {
                RNFansShowActivity.startActivityForResult((Activity) context, Constants.RequestCode.ADD_FEED);
            } else {
                RNFansShowActivity.startActivity(context);
            }
        } else {
            // Tile clicks read the tag set in setWonderfulItemDataToView; a tile that was never
            // bound has no tag and does nothing.
            if (v.getTag() != null && v.getTag() instanceof WonderfulFeed) {
                UMengUtils.onEvent(context, "home_fanshow");
                WonderfulFeed item = (WonderfulFeed) v.getTag();
                // Feeds of type 4 open their URL in a new web page stack with share parameters,
                // and nothing opens when the URL is empty; all other types open the feed detail
                // screen.
                if(item.getType()==4){
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        H5PageStackManger manger = H5PageStackManger.getInstance(null);
                        H5WebViewActivity.startNewStackActivity((Activity) context, item.getUrl(), getShareParam(item), manger.stackId, item.getTitle());
                    }
                }else{
                    FeedDetailActivity.startActivity(context, item);
                }

            }
        }
    }

    /**
     * Builds share data from the feed's URL, content and title, using the same
     * cover-then-first-image choice as the tile; the image URL is left unset when neither exists.
     */
    private ShareActivity.ShareParams getShareParam(WonderfulFeed item) {
        ShareActivity.ShareParams shareParam = new ShareActivity.ShareParams();
        shareParam.setTargetUrl(item.getUrl());
        shareParam.setContent(item.getContent());
        shareParam.setTitle(item.getTitle());
        String imgUrl = "";
        if (!TextUtils.isEmpty(item.getCover())) {
            imgUrl = item.getCover();
        } else {
            imgUrl = (item.getImageUrls() == null || item.getImageUrls().size() <= 0 ? "" : item.getImageUrls().get(0));
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            shareParam.setImageUrl(imgUrl);
        }
        return shareParam;
    }

    /**
     * Views of one tile: the clickable container that carries the feed tag, the cover image, the
     * user's nickname and the avatar.
     */
    private class ViewHolder {
        public View rlImage;
        public SimpleDraweeView ivImage;
        public TextView tvTitle;
        public SimpleDraweeView ivAvatar;
    }
}
