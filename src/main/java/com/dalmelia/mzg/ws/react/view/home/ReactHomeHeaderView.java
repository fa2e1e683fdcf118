/*
 * Builds the home header for a React Native screen. It inflates a fixed layout, sizes six fan-show
 * tiles to the screen width, and routes every clickable child to one click handler. The setters
 * fill the tiles, the ad strip and the recommendation row from data passed in after construction.
 * onClick checks a tile's tag first and falls back to the view id. State shared across calls is
 * the tile holders built by initFanShowView, the ad kept by setAd, and the global
 * AppRuntime.homeLogo flag that both setAd and the close button use.
 */
package com.dalmelia.mzg.ws.react.view.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeBanner;
import com.dalmelia.mzg.core.model.home.HomeItemAdvertisement;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.base.feed.HomeSpecialTattooListItemView;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.home.HomeBannerAdapter;
import com.dalmelia.mzg.ws.module.home.view.TextImageBannerView;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.RNGalleryActivity;
import com.dalmelia.mzg.ws.react.activity.question.MineQuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.ui.widget.banner.BannerLayout;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the click listener for all its children, so every tap arrives in onClick
 * and is told apart by tag or id; it also takes banner callbacks from BannerLayout.
 */
public class ReactHomeHeaderView extends LinearLayout implements BannerLayout.OnBannerItemClickListener, View.OnClickListener {

    private TextImageBannerView textBanner;
    private Context mContext;
    /**
     * Consult entry point; it is hidden, and gets no listener, for artist accounts.
     */
    private ImageView home_wszx;
    private RelativeLayout rl_container;
    private HomeBannerAdapter adapter;
    private BannerLayout bannerLayout;
    /**
     * onItemClick looks up banner positions in this list, so a position must be a valid index into
     * it.
     */
    private List<HomeBanner.HomeBannerItem> channels = new ArrayList<>();

    public ReactHomeHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ReactHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this view as the parent attaches the layout's children directly to this
        // LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_react_home_header, this);
        home_wszx = (ImageView) findViewById(R.id.home_wszx);
        // The account is read once at construction; a later change of account type does not show
        // or hide the button again.
        if (AccountProvider.getInstance().getAccount().isArtist()) {
            home_wszx.setVisibility(View.GONE);
        } else {
            home_wszx.setVisibility(View.VISIBLE);
            home_wszx.setOnClickListener(this);
        }
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.nearByTattoo).setOnClickListener(this);

        initFanShowView();
        initAdView();
        findViewById(R.id.loadMore1).setOnClickListener(this);

        llRecommendList = (LinearLayout) findViewById(R.id.llRecommendList);
    }

    private RelativeLayout container;
    private SimpleDraweeView img;
    private ImageView close;
    /**
     * The ad last passed to setAd, even when null; the image click reads it to build the bridge
     * call.
     */
    private HomeItemAdvertisement homeItemAdvertisement;

    private void initAdView() {
        container = (RelativeLayout) findViewById(R.id.container);
        img = (SimpleDraweeView) findViewById(R.id.img);
        close = (ImageView) findViewById(R.id.close);
        img.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    private LinearLayout llRecommendList;

    /**
     * Index i holds the views of tile slot i (0 to 5); setFanShowList relies on this order.
     */
    private List<ViewHolder> viewHolders;

    private void initFanShowView() {
        viewHolders = new ArrayList<>();

        findViewById(R.id.loadMore).setOnClickListener(this);

        // Worked case: if dip2px(9) is 27 px and dip2px(15) is 45 px, a 1080 px screen gives 1080
        // - 90 - 54 = 936, so padding is 312 px.
        int marginPlace = ContextUtils.dip2px(9);
        int margin = ContextUtils.dip2px(15);
        int screenWidth = ContextUtils.getScreenSize()[0] - (margin * 2) - (marginPlace * 2);
        // three columns; the first item spans two columns plus the gap between them
        int padding = (screenWidth / 3);

        ViewHolder holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage0);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage0);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar0);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle0);
        ViewGroup.LayoutParams layoutParams = holder.ivImage.getLayoutParams();
        // With the numbers above, the large first tile is 312 * 2 + 27 = 651 px square; its frame
        // and image are kept the same size.
        layoutParams.height = layoutParams.width = padding * 2 + marginPlace;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = (padding * 2 + marginPlace);
        viewHolders.add(holder);

        holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage1);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage1);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar1);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle1);
        layoutParams = holder.ivImage.getLayoutParams();
        // Slots 1 to 5 are one column wide, 312 px square in the example, for both the image and
        // its frame.
        layoutParams.height = padding;
        layoutParams.width = padding;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = padding;
        viewHolders.add(holder);

        holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage2);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage2);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar2);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle2);
        layoutParams = holder.ivImage.getLayoutParams();
        layoutParams.height = padding;
        layoutParams.width = padding;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = padding;
        viewHolders.add(holder);

        holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage3);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage3);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar3);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle3);
        layoutParams = holder.ivImage.getLayoutParams();
        layoutParams.height = padding;
        layoutParams.width = padding;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = padding;
        viewHolders.add(holder);

        holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage4);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage4);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar4);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle4);
        layoutParams = holder.ivImage.getLayoutParams();
        layoutParams.height = padding;
        layoutParams.width = padding;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = padding;
        viewHolders.add(holder);

        holder = new ViewHolder();
        holder.rlImage = findViewById(R.id.rlImage5);
        holder.rlImage.setOnClickListener(this);
        holder.ivImage = (SimpleDraweeView) findViewById(R.id.ivImage5);
        holder.ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar5);
        holder.tvTitle = (TextView) findViewById(R.id.tvTitle5);
        layoutParams = holder.ivImage.getLayoutParams();
        layoutParams.height = padding;
        layoutParams.width = padding;
        layoutParams = holder.rlImage.getLayoutParams();
        layoutParams.height = layoutParams.width = padding;
        viewHolders.add(holder);
    }

    /**
     * Views of one fan-show tile: clickable frame, cover image, author avatar and nickname.
     */
    private class ViewHolder {
        public View rlImage;
        public SimpleDraweeView ivImage;
        public SimpleDraweeView ivAvatar;
        public TextView tvTitle;
    }

    /**
     * Feed i goes into slot i, so the list must hold at most six feeds; get(i) throws past the
     * sixth. On a null or empty list nothing changes, and slots beyond the list length are
     * cleared.
     */
    public void setFanShowList(List<WonderfulFeed> fanShowList) {
        if (fanShowList != null && fanShowList.size() > 0) {
            for (int i = 0; i < fanShowList.size(); i++) {
                ViewHolder viewHolder = viewHolders.get(i);
                WonderfulFeed wonderfulFeed = fanShowList.get(i);
                // The tag is what onClick uses to open this feed, so it must be set before the
                // tile can be tapped.
                viewHolder.rlImage.setTag(wonderfulFeed);

                // Cover wins; otherwise the first image URL is used; with neither, the tile's
                // previous image is left in place.
                String img = "";
                if (!TextUtils.isEmpty(wonderfulFeed.getCover())) {
                    img = wonderfulFeed.getCover();
                } else if (wonderfulFeed.getImageUrls() != null && wonderfulFeed.getImageUrls().size() > 0) {
                    img = wonderfulFeed.getImageUrls().get(0);
                }
                if (!TextUtils.isEmpty(img)) {
                    // The width set in initFanShowView is passed to centerCrop, so the request
                    // matches the tile size (651 or 312 px in the example).
                    int width = viewHolder.ivImage.getLayoutParams().width;
                    ImageDisplayUtil.display(viewHolder.ivImage, ImageUrlUtils.centerCrop(img, width));
                }

                // getUserInfo must be non-null for every feed in the list.
                String avatar = wonderfulFeed.getUserInfo().getAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    // The large first tile gets a 33 avatar, the others 18.
                    int size = 18;
                    if (i == 0) {
                        size = 33;
                    }
                    ImageDisplayUtil.display(viewHolder.ivAvatar, ImageUrlUtils.avatar(avatar, size));
                } else {
                    ImageDisplayUtil.display(viewHolder.ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.avatar_default);
                }
                viewHolder.tvTitle.setText(wonderfulFeed.getUserInfo().getNickname());
            }
            // Slots past the list end are emptied; their null tag makes a tap fall through to the
            // id switch, where their ids have no case.
            for (int i = fanShowList.size(); i < viewHolders.size(); i++) {
                ViewHolder viewHolder = viewHolders.get(i);
                viewHolder.rlImage.setTag(null);
                viewHolder.ivImage.setImageURI((Uri) null);
                viewHolder.ivAvatar.setImageURI((Uri) null);
                viewHolder.tvTitle.setText("");
            }
        }
    }

    public void setAd(HomeItemAdvertisement ad) {
        homeItemAdvertisement = ad;
        // The ad shows only while the global homeLogo flag is true and an ad was given; once the
        // close button clears the flag, every later call hides it.
        if (AppRuntime.homeLogo && ad != null) {
            container.setVisibility(VISIBLE);
            ImageDisplayUtil.display(img, ad.getImg());
        } else {
            container.setVisibility(GONE);
        }
    }

    /**
     * A non-empty list replaces the row's children; a null or empty list leaves the row as it was.
     */
    public void setSpecialTattooList(List<SpecialTattoo> specialTattooList) {
        if (specialTattooList != null && specialTattooList.size() > 0) {
            // Old items are removed before adding, so repeated calls do not stack rows.
            llRecommendList.removeAllViews();
            for (int i = 0; i < specialTattooList.size(); i++) {
                HomeSpecialTattooListItemView view = new HomeSpecialTattooListItemView(mContext, specialTattooList.get(i));

                llRecommendList.addView(view);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                // The cast needs the params the LinearLayout row gave the child on addView; the
                // first item gets a 15dp left inset, and every item a 5dp right gap.
                layoutParams.setMargins(i == 0 ? ContextUtils.dip2px(15) : 0, 0, ContextUtils.dip2px(5), 0);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        UMengUtils.onEvent(mContext, "home_best");
        // Banner positions map one to one onto channels, and the item's feed opens in the gallery
        // detail screen.
        Feed feed = channels.get(position).getFeed();
        GalleryFeedDetailActivity.startActivity(mContext, feed);
    }

    @Override
    public void onBackToPosition(int position) {
        bannerLayout.setCurrentIndex(position);
    }

    @Override
    public void showIndicator(boolean isShow) {
        bannerLayout.setShowIndicator(isShow);
    }

    @Override
    public void onLoadMore(int current) {

    }

    @Override
    public void onClick(View v) {
        // Fan-show tiles are recognised by their WonderfulFeed tag before the id switch, so tile
        // ids need no case of their own.
        if (v.getTag() != null && v.getTag() instanceof WonderfulFeed) {
            UMengUtils.onEvent(mContext, "home_fanshow");
            WonderfulFeed wonderfulFeed = (WonderfulFeed) v.getTag();
            // Type 4 feeds are web pages: they open in a new H5 page stack with share data, and
            // nothing happens when the URL is empty.
            if (wonderfulFeed.getType() == 4) {
                if (!TextUtils.isEmpty(wonderfulFeed.getUrl())) {
                    H5PageStackManger pageStack = H5PageStackManger.getInstance(null);
                    H5WebViewActivity.startNewStackActivity(AppManager.currentActivity(), wonderfulFeed.getUrl(), getShareParam(wonderfulFeed), pageStack.stackId, wonderfulFeed.getTitle());
                }
            } else {
                FeedDetailActivity.startActivity(mContext, wonderfulFeed);
            }
        } else {
            switch (v.getId()) {
                case R.id.home_wszx:
                    UMengUtils.onEvent(mContext, "home_consult");
                    // Accounts with public consultation go to their question list; others go
                    // straight to asking a new question.
                    if (AccountProvider.getInstance().getAccount().isPublicConsultation()) {
                        MineQuestionsActivity.startActivity(mContext);
                    } else {
                        AddQuestionFeedActivity.startActivity(mContext);
                    }
                    break;
                case R.id.loadMore:
                    // Started for a result with the ADD_FEED request code, so the current activity
                    // receives the outcome.
                    RNFansShowActivity.startActivityForResult(AppManager.currentActivity(), Constants.RequestCode.ADD_FEED);
                    break;
                case R.id.loadMore1:
                    UMengUtils.onEvent(mContext, "home_sales");
                    SalesTattooFilterActivity.startActivity(mContext);
                    break;
                case R.id.gallery:
                    UMengUtils.onEvent(mContext, "home_gallery");
                    RNGalleryActivity.startActivity(mContext);
                    break;
                case R.id.nearByTattoo:
                    // Both fine and coarse location must be granted before the nearby shops list
                    // opens.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        UMengUtils.onEvent(mContext, "home_near_shop");
                        TattooRankListTabsActivity.startActivity(mContext, 0);
                    } else {
                        DialogUtil.showSingleAlertDialogLocation(mContext);
                        // The request needs the view's context to be an Activity; any other
                        // context makes this cast throw.
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_TATTOO);
                    }
                    break;
                case R.id.img:
                    // setAd shows the image only for a non-null ad, which is what this dereference
                    // relies on.
                    new JSActivity().go(homeItemAdvertisement.getJSBridgeAgrs(), AppManager.currentActivity());
                    break;
                case R.id.close:
                    // Clearing the global flag keeps the ad hidden on later setAd calls as well as
                    // now.
                    AppRuntime.homeLogo = false;
                    container.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the share data for a web-page feed, using the same cover-then-first-image choice as
     * the tile image; with no image, no image URL is set.
     */
    private ShareActivity.ShareParams getShareParam(WonderfulFeed wonderfulFeed) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        shareParams.setTargetUrl(wonderfulFeed.getUrl());
        shareParams.setContent(wonderfulFeed.getContent());
        shareParams.setTitle(wonderfulFeed.getTitle());
        String img = "";
        if (!TextUtils.isEmpty(wonderfulFeed.getCover())) {
            img = wonderfulFeed.getCover();
        } else if (wonderfulFeed.getImageUrls() != null && wonderfulFeed.getImageUrls().size() > 0) {
            img = wonderfulFeed.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(img)) {
            shareParams.setImageUrl(img);
        }
        return shareParams;
    }
}
