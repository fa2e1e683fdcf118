/*
 * Binds an advertisement row in a recycler list and handles all of its taps. onCreateView must run
 * first: it captures the root view, and init looks up the child views and registers this holder as
 * their single click listener. onSetupData ignores any item that is not an AdFeed; otherwise it
 * fills avatar, name, text and image grid, lays out the weixin, phone, appointment and expand
 * buttons by whether the signed-in account is a fan, and stores the feed or its user as view tags.
 * onClick switches on the view id and reads those tags back to record ad clicks, show dialogs or
 * open other screens.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.AvatarView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.ClickCountUtils;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.CircleTranslation;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.util.List;

public class AdFeedCardRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements View.OnClickListener {
    private AvatarView ivAvatar;
    private Picasso picasso;
    private TextView tvName;
    private TextView tvContent;
    private View tvWeixin;
    private View tvPhone;

    private AvatarView ivAvatarDefault;
    private TextView tvAll;

    private View llContent;

    private SudokuImageView imageContainer;
    /**
     * Shared image-list service; goImageDetailPage fills it just before opening the picture
     * viewer.
     */
    private SelectImageService selectImageService;
    private RelativeLayout llUserInfo;
    private ImageView ivBao;
    private ImageView ivV;
    private TextView tvName0;

    public AdFeedCardRecycleViewHolder(View view) {
        super(view);
    }

    /**
     * Same object as rootView, captured in onCreateView; init's lookups and the row click both go
     * through it.
     */
    private View view;

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    @Override
    public void onSetupData(int index, Feed feeds) {
        // For a non-AdFeed item, the row's views keep whatever the previous binding left in them.
        if (!(feeds instanceof AdFeed)) {
            return;
        }
        final AdFeed adFeed = (AdFeed) feeds;
        // The root tag is read back by the R.id.root case in onClick to open the ad's URL.
        view.setTag(adFeed);
        // Decides which of the two avatar views is visible and which one carries the User tag for
        // the profile click.
        if (!TextUtils.isEmpty(adFeed.getUserInfo().getAvatar())) {
            ivAvatarDefault.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatar.setTag(adFeed.getUserInfo());
            // The avatar is requested at size 50 and cropped to a circle of the same size; if
            // loading fails, the default drawable is shown.
            picasso.load(ImageUrlUtils.avatar(adFeed.getUserInfo().getAvatar(), 50)).transform(new CircleTranslation(50)).error(R.drawable.ic_micro_site_avatar_default).into(ivAvatar);
        } else {
            ivAvatarDefault.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.GONE);
            ivAvatarDefault.setTag(adFeed.getUserInfo());
            picasso.load(R.drawable.ic_micro_site_avatar_default).into(ivAvatarDefault);
        }
        boolean bao = adFeed.getUserInfo().isBao();
        boolean isV = adFeed.getUserInfo().isV();
        // Bao or V users get the llUserInfo block with tvName and badges; all others get the plain
        // tvName0. INVISIBLE, unlike GONE, keeps the hidden view's space in the layout.
        if (bao || isV) {
            llUserInfo.setVisibility(View.VISIBLE);
            tvName0.setVisibility(View.INVISIBLE);
            tvName.setText(adFeed.getSafeUsername());
            tvName.setTag(adFeed.getUserInfo());
            ivBao.setVisibility(bao ? View.VISIBLE : View.INVISIBLE);
            ivV.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
        } else {
            llUserInfo.setVisibility(View.INVISIBLE);
            tvName0.setVisibility(View.VISIBLE);
            tvName0.setText(adFeed.getSafeUsername());
            tvName0.setTag(adFeed.getUserInfo());
        }

        // Each bind resets the toggle to its collapsed state (label 全文, 15 lines), because a
        // recycled row may still be expanded from an earlier item.
        tvAll.setText("全文");
        tvContent.setMaxLines(15);
        if (TextUtils.isEmpty(adFeed.getDescription())) {
            llContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(adFeed.getDescription());
            // The toggle shows only past 255 characters: a 300-character description shows it, a
            // 200-character one hides it.
            tvAll.setVisibility(adFeed.getDescription().length() > 255 ? View.VISIBLE : View.GONE);
            // Two keyed tags hand the content TextView and the full description to the tvAll
            // click, which needs both to expand or collapse.
            tvAll.setTag(tvAll.getId(), tvContent);
            tvAll.setTag(tvAll.getId() + 1, adFeed.getDescription());
        }

        if (adFeed.getImages() == null || adFeed.getImages().size() == 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so that the captured adFeed matches the row's
            // current item.
            imageContainer.setOnPicItemClick(new SudokuImageView.OnPicItemClick() {
                @Override
                public void onPicItemClick(int position) {
                    goImageDetailPage(position, adFeed.getImages());
                }
            });
            // Each cell's side is a quarter of the first value from ContextUtils.getScreenSize();
            // e.g. 1080 gives 270.
            imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4).setPaths(adFeed.getImages()).load();
        }

        // Fans: weixin and phone get weight 1, expand is hidden, and appointment shows only if the
        // feed allows it. Other accounts: appointment stays visible when allowed; otherwise it is
        // hidden and weixin, phone and expand share the row at weight 1.
        if (isFans()) {
            ContextUtils.setViewWeight(tvWeixin, 1);
            ContextUtils.setViewWeight(tvPhone, 1);
            if (adFeed.isShowAppoint()) {
                ContextUtils.setViewWeight(tvAppoint, 1);
                tvAppoint.setVisibility(View.VISIBLE);
            } else {
                tvAppoint.setVisibility(View.GONE);
            }
            tvExpand.setVisibility(View.GONE);
        } else {
            if (adFeed.isShowAppoint()) {
                //default 可视
                tvAppoint.setVisibility(View.VISIBLE);
            } else {
                ContextUtils.setViewWeight(tvWeixin, 1);
                ContextUtils.setViewWeight(tvPhone, 1);
                ContextUtils.setViewWeight(tvExpand, 1);
                tvAppoint.setVisibility(View.GONE);
            }
        }

        // All four action buttons carry the feed, so onClick can record each tap against the
        // feed's id.
        tvWeixin.setTag(adFeed);
        tvPhone.setTag(adFeed);
        tvAppoint.setTag(adFeed);
        tvExpand.setTag(adFeed);
    }

    private View tvAppoint;
    private View tvExpand;

    private void init() {
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        // Caps selection on the shared service at 9 images.
        selectImageService.setMaxSelectNumber(9);

        // The root's own tap is handled by the R.id.root case, which opens the ad URL.
        view.setOnClickListener(this);
        ivAvatarDefault = (AvatarView) view.findViewById(R.id.ivAvatarDefault);
        ivAvatarDefault.setOnClickListener(this);
        ivAvatar = (AvatarView) view.findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);

        tvName0 = (TextView) view.findViewById(R.id.tvName0);
        tvName0.setOnClickListener(this);
        llUserInfo = (RelativeLayout) view.findViewById(R.id.llUserInfo);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setOnClickListener(this);
        ivBao = (ImageView) view.findViewById(R.id.ivBao);
        ivV = (ImageView) view.findViewById(R.id.ivV);


        llContent = view.findViewById(R.id.llContent);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        imageContainer = (SudokuImageView) view.findViewById(R.id.imageContainer);

        tvWeixin = view.findViewById(R.id.tvWeixin);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvAppoint = view.findViewById(R.id.tvAppoint);
        tvExpand = view.findViewById(R.id.tvExpand);
        tvWeixin.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvAppoint.setOnClickListener(this);
        tvExpand.setOnClickListener(this);
        llUserInfo = (RelativeLayout) view.findViewById(R.id.llUserInfo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root: {
                if (view.getTag() != null) {
                    AdFeed feed = (AdFeed) view.getTag();
                    // An ad with an empty URL ignores the row tap.
                    if (!TextUtils.isEmpty(feed.getUrl())) {
                        H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
                        H5WebViewActivity.startNewStackActivity((Activity) context, feed.getUrl(), stackManger.stackId);
                    }
                }
            }
            break;
            // All four avatar and name views carry the same User tag, so one branch opens the
            // profile for any of them.
            case R.id.ivAvatar:
            case R.id.ivAvatarDefault:
            case R.id.tvName:
            case R.id.tvName0:
                if (view.getTag() != null) {
                    goUserInfoPage((User) view.getTag());
                }
                break;
            case R.id.tvWeixin:
                if (view.getTag() != null) {
                    AdFeed feed = (AdFeed) view.getTag();
                    // Each button records its own ClickCountUtils type with the feed id before it
                    // acts.
                    recordClickToServer(feed.getId(), ClickCountUtils.CLICKWEIXIN);
                    DialogUtil.getWeixinConsultDialog(context, feed.getWxnum());
                }
                break;
            case R.id.tvPhone:
                if (view.getTag() != null) {
                    AdFeed feed = (AdFeed) view.getTag();
                    recordClickToServer(feed.getId(), ClickCountUtils.CLICKPHONE);
                    // When the feed cannot be called, the toast wording depends on whether the
                    // signed-in account is a fan.
                    if (feed.canCall()) {
                        DialogUtil.getPhoneCallDialog(context, feed.getPhonenum()).show();
                    } else {
                        if (AccountProvider.getInstance().getAccount().isFans()) {
                            ToastUtils.showCommonSafe(context, "爱好者暂不支持该功能");
                        } else {
                            ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
                        }
                    }
                }
                break;
            case R.id.tvAll:
                // Both keyed tags are set only when the description is non-empty, so a row without
                // text does nothing here.
                if (view.getTag(view.getId()) != null && view.getTag(view.getId() + 1) != null) {
                    TextView tvContent = (TextView) view.getTag(view.getId());
                    String description = view.getTag(view.getId() + 1).toString();
                    shrinkContent((TextView) view, tvContent, description);
                }
                break;
            case R.id.tvAppoint:
                if (view.getTag() != null) {
                    AdFeed feed = (AdFeed) view.getTag();
                    recordClickToServer(feed.getId(), ClickCountUtils.CLICKORDER);
                    // Booking itself is gated by account type in goAppoint; the click is recorded
                    // either way.
                    goAppoint(feed.getUserInfo());
                }
                break;
            case R.id.tvExpand:
                if (view.getTag() != null) {
                    AdFeed feed = (AdFeed) view.getTag();
                    recordClickToServer(feed.getId(), ClickCountUtils.CLICKMETOO);
                }
                // joinExpand runs even when the tag is missing; only the click record needs the
                // feed.
                joinExpand();
                break;
        }
    }

    private void goAppoint(User userInfo) {
        // Only fan accounts can book; any other account gets a toast instead.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            AppointmentTattooActivity.startActivity(context, userInfo);
        } else {
            ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
        }
    }

    private void joinExpand() {
        H5PageStackManger stackManger = H5PageStackManger.getInstance(null);
        // Opens a fixed H5 URL from UrlConfig in a new stack, the same for every feed.
        H5WebViewActivity.startNewStackActivity((Activity) context, UrlConfig.H5_Url.JoinExpand, stackManger.stackId);
    }

    private void recordClickToServer(String id, String type) {
        // Thin wrapper so each onClick branch reports its tap the same way.
        ClickCountUtils.countAdvertisement(id, type);
    }

    /**
     * 展开和收起
     */
    private void shrinkContent(TextView tvOpration, TextView textView, String content) {
        // The state is read from the label itself: 全文 means collapsed, so a tap expands to 1000
        // lines and relabels it 收起; any other label collapses back to 15 lines and 全文.
        if (tvOpration.getText().toString().equals("全文")) {
            tvOpration.setText("收起");
            textView.setMaxLines(1000);
            textView.setText(content);
        } else {
            tvOpration.setText("全文");
            textView.setMaxLines(15);
            textView.setText(content);
        }
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    public void goImageDetailPage(int position, List<String> images) {
        // Clears the shared list before loading this feed's images, so the position passed to the
        // viewer indexes only these images.
        selectImageService.clear();
        selectImageService.setNetImagesList(images);
        FeedPicDetailActivity.startActivity(context, position);
    }

    private boolean isFans() {
        // Reads the account at each call, so the layout and gating follow the current sign-in.
        return AccountProvider.getInstance().getAccount().isFans();
    }
}
