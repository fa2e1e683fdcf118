/*
 * Shows up to six fan-show feeds in a fixed grid from view_react_home_fan_show: one large tile and
 * five small ones, sized from the screen width when the view is built. setFanShowList binds each
 * feed to a tile by index, loading its cover, author avatar and nickname, and stores the feed as
 * the tile's tag. onClick reads that tag back to open either a web page with share parameters or
 * the single fan-show screen, so tiles only respond once data has been bound.
 */
package com.dalmelia.mzg.ws.react.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.home.FansShowListSingleActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReactHomeFanShowView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    /**
     * Holders for tiles 0 to 5 in layout order; holder i receives the i-th feed.
     */
    private List<ViewHolder> viewHolders;

    public ReactHomeFanShowView(Context context) {
        super(context);
        init(context);
    }

    public ReactHomeFanShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactHomeFanShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_react_home_fan_show, this);
        initFanShowView();
    }

    /**
     * 粉秀布局
     */
    private void initFanShowView() {
        viewHolders = new ArrayList<>();
        int dis_horizontal = ContextUtils.dip2px(9);
        int dis_p = ContextUtils.dip2px(15);
        // Tile side w splits the screen width, less 15dp padding on each side and two 9dp gaps,
        // into three columns. If dip2px(15) is 45 and dip2px(9) is 27 on a 1080px screen, w is
        // (1080 - 90 - 54) / 3 = 312.
        int w = (ContextUtils.getScreenSize()[0] - dis_p * 2 - dis_horizontal * 2) / 3;

        ViewHolder rlImage0Holder = new ViewHolder();
        rlImage0Holder.rlImage = findViewById(R.id.rlImage0);
        rlImage0Holder.rlImage.setOnClickListener(this);
        rlImage0Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage0);
        rlImage0Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar0);
        rlImage0Holder.tvTitle = (TextView) findViewById(R.id.tvTitle0);
        // The image and its clickable container are both set to the same square side.
        ViewGroup.LayoutParams params = rlImage0Holder.ivImage.getLayoutParams();
        // The big tile spans two columns plus the gap between them: 312 * 2 + 27 = 651 in the
        // example above.
        int width0 = w * 2 + dis_horizontal;
        params.height = width0;
        params.width = width0;
        ViewGroup.LayoutParams params1 = rlImage0Holder.rlImage.getLayoutParams();
        params1.height = width0;
        params1.width = width0;

        ViewHolder rlImage1Holder = new ViewHolder();
        rlImage1Holder.rlImage = findViewById(R.id.rlImage1);
        rlImage1Holder.rlImage.setOnClickListener(this);
        rlImage1Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage1);
        rlImage1Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar1);
        rlImage1Holder.tvTitle = (TextView) findViewById(R.id.tvTitle1);
        // Tiles 1 to 5 reuse the params2 and params3 variables, each setting side w.
        ViewGroup.LayoutParams params2 = rlImage1Holder.ivImage.getLayoutParams();
        int width1 = w;
        params2.height = width1;
        params2.width = width1;
        ViewGroup.LayoutParams params3 = rlImage1Holder.rlImage.getLayoutParams();
        params3.height = width1;
        params3.width = width1;

        ViewHolder rlImage2Holder = new ViewHolder();
        rlImage2Holder.rlImage = findViewById(R.id.rlImage2);
        rlImage2Holder.rlImage.setOnClickListener(this);
        rlImage2Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage2);
        rlImage2Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar2);
        rlImage2Holder.tvTitle = (TextView) findViewById(R.id.tvTitle2);
        params2 = rlImage2Holder.ivImage.getLayoutParams();
        params2.height = width1;
        params2.width = width1;
        params3 = rlImage2Holder.rlImage.getLayoutParams();
        params3.height = width1;
        params3.width = width1;

        ViewHolder rlImage3Holder = new ViewHolder();
        rlImage3Holder.rlImage = findViewById(R.id.rlImage3);
        rlImage3Holder.rlImage.setOnClickListener(this);
        rlImage3Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage3);
        rlImage3Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar3);
        rlImage3Holder.tvTitle = (TextView) findViewById(R.id.tvTitle3);
        params2 = rlImage3Holder.ivImage.getLayoutParams();
        params2.height = width1;
        params2.width = width1;
        params3 = rlImage3Holder.rlImage.getLayoutParams();
        params3.height = width1;
        params3.width = width1;

        ViewHolder rlImage4Holder = new ViewHolder();
        rlImage4Holder.rlImage = findViewById(R.id.rlImage4);
        rlImage4Holder.rlImage.setOnClickListener(this);
        rlImage4Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage4);
        rlImage4Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar4);
        rlImage4Holder.tvTitle = (TextView) findViewById(R.id.tvTitle4);
        params2 = rlImage4Holder.ivImage.getLayoutParams();
        params2.height = width1;
        params2.width = width1;
        params3 = rlImage4Holder.rlImage.getLayoutParams();
        params3.height = width1;
        params3.width = width1;

        ViewHolder rlImage5Holder = new ViewHolder();
        rlImage5Holder.rlImage = findViewById(R.id.rlImage5);
        rlImage5Holder.rlImage.setOnClickListener(this);
        rlImage5Holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage5);
        rlImage5Holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar5);
        rlImage5Holder.tvTitle = (TextView) findViewById(R.id.tvTitle5);
        params2 = rlImage5Holder.ivImage.getLayoutParams();
        params2.height = width1;
        params2.width = width1;
        params3 = rlImage5Holder.rlImage.getLayoutParams();
        params3.height = width1;
        params3.width = width1;

        // Insertion order decides which feed each tile shows: the first feed goes to the big tile.
        viewHolders.add(rlImage0Holder);
        viewHolders.add(rlImage1Holder);
        viewHolders.add(rlImage2Holder);
        viewHolders.add(rlImage3Holder);
        viewHolders.add(rlImage4Holder);
        viewHolders.add(rlImage5Holder);
    }

    /**
     * Binds feeds to tiles up to the smaller of the two counts, so feeds past the sixth are
     * ignored; a null or empty list, or tiles without a matching feed, keep whatever they showed
     * before.
     */
    public void setFanShowList(List<WonderfulFeed> fanShowList) {
        if (fanShowList != null && fanShowList.size() > 0) {
            for (int i = 0; i < fanShowList.size() && i < viewHolders.size(); i++) {
                ViewHolder holder = viewHolders.get(i);
                WonderfulFeed wonderfulFeed = fanShowList.get(i);
                // This tag is what onClick reads to find the tapped feed.
                holder.rlImage.setTag(wonderfulFeed);
                // The cover is the feed's cover, else its first image URL, else nothing is
                // requested and the tile keeps its previous image.
                String coverImageUrl = "";
                if (!TextUtils.isEmpty(wonderfulFeed.getCover())) {
                    coverImageUrl = wonderfulFeed.getCover();
                } else {
                    List<String> coverImageUrlList = wonderfulFeed.getImageUrls();
                    if (coverImageUrlList != null && coverImageUrlList.size() > 0) {
                        coverImageUrl = coverImageUrlList.get(0);
                    }
                }
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    // Requests a center-cropped image at the tile's assigned width, 651 for the
                    // big tile and 312 for the small ones in the earlier example.
                    int w = holder.ivImage.getLayoutParams().width;
                    ImageDisplayUtil.display(holder.ivImage, ImageUrlUtils.centerCrop(coverImageUrl, w));
                }

                // Each feed must carry user info, since both the avatar and the nickname are read
                // from it.
                String avatarImageUrl = wonderfulFeed.getUserInfo().getAvatar();
                if (!TextUtils.isEmpty(avatarImageUrl)) {
                    // The big tile asks for a size 24 avatar, the others for size 20.
                    int w = i == 0 ? 24 : 20;
                    ImageDisplayUtil.display(holder.ivAvatar, ImageUrlUtils.avatar(avatarImageUrl, w));
                } else {
                    ImageDisplayUtil.display(holder.ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
                }

                holder.tvTitle.setText(wonderfulFeed.getUserInfo().getNickname());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on tiles with no feed tag, that is before any data is bound, are ignored and not
        // logged.
        if (v.getTag() != null && v.getTag() instanceof WonderfulFeed) {
            UMengUtils.onEvent(mContext, "home_fanshow");
            WonderfulFeed feed = (WonderfulFeed) v.getTag();
            if (feed.getType() == 4) {//H5页跳转
                if (!TextUtils.isEmpty(feed.getUrl())) {
                    // The web page opens in a new stack from the current activity, with share
                    // parameters built from the same feed; an empty URL opens nothing.
                    H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
                    H5WebViewActivity.startNewStackActivity(AppManager.currentActivity(), feed.getUrl(), getShareParam(feed), stackManger.stackId, feed.getTitle());
                }
            } else {
                // Every other feed type opens the single fan-show screen with the whole feed.
                FansShowListSingleActivity.startActivity(mContext, feed);
            }
        }
    }

    /**
     * Copies the feed's URL, content and title into the share parameters, and sets an image URL
     * only when the cover, or failing that the first image, is non-empty.
     */
    private ShareActivity.ShareParams getShareParam(WonderfulFeed feed) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTargetUrl(feed.getUrl());
        shareParams.setContent(feed.getContent());
        shareParams.setTitle(feed.getTitle());
        String imageUrl = "";
        if (!TextUtils.isEmpty(feed.getCover())) {
            imageUrl = feed.getCover();
        } else if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
            imageUrl = feed.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        }
        return shareParams;
    }

    /**
     * References to one tile's views, filled once in initFanShowView.
     */
    private class ViewHolder {
        public View rlImage;
        public SimpleDraweeView ivImage;
        public SimpleDraweeView ivAvatar;
        public TextView tvTitle;
    }
}
