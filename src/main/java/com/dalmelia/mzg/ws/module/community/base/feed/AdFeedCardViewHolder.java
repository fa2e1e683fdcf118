/*
 * Binds an advertisement feed card and handles its clicks. onCreateView inflates the layout and
 * wires every listener at once. onSetupData fills the views from an AdFeed and stores the data
 * each button needs in that button's view tags. onClick later reads those tags, so it needs no
 * reference to the current item: it opens user, web, appointment and image pages, and for each
 * action button it first reports a click count. Other Feed types are ignored during binding, and
 * the views keep whatever they showed before.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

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
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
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

public class AdFeedCardViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    private View view;
    private AvatarView ivAvatar;
    private AvatarView ivAvatarDefault;
    private TextView tvName;
    private TextView tvName0;
    private RelativeLayout llUserInfo;
    private ImageView ivBao;
    private ImageView ivV;
    private View llContent;
    private TextView tvContent;
    private TextView tvAll;
    private SudokuImageView imageContainer;
    private View tvWeixin;
    private View tvPhone;
    private View tvAppoint;
    private View tvExpand;
    /**
     * Created in init from the inherited context and reused for every avatar and grid image this
     * holder loads.
     */
    private Picasso picasso;
    /**
     * Shared instance; goImageDetailPage clears it and refills it with the tapped card's image
     * list before opening the picture viewer.
     */
    private SelectImageService selectImageService;

    @Override
    public View onCreateView(Context context) {
        // Views are looked up right after inflation, so onSetupData can rely on every field being
        // set.
        view = View.inflate(context, R.layout.advertisement_hot, null);
        init();
        return view;
    }

    @Override
    public void onSetupData(int position, Feed t) {
        // Only AdFeed carries the URL, phone, WeChat and appointment data used below; any other
        // Feed leaves the card as it was.
        if (t instanceof AdFeed) {
            final AdFeed adFeed = (AdFeed) t;
            // The root's tag is the AdFeed that the R.id.root branch of onClick reads to open the
            // ad URL.
            view.setTag(adFeed);
            // Only one of the two avatar views is visible at a time. The visible one gets the User
            // tag, so an avatar tap can open that user's page.
            if (!TextUtils.isEmpty(adFeed.getUserInfo().getAvatar())) {
                ivAvatarDefault.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);
                ivAvatar.setTag(adFeed.getUserInfo());
                // Requests a 50-sized avatar URL, crops it into a circle and falls back to the
                // default avatar drawable if the load fails.
                picasso.load(ImageUrlUtils.avatar(adFeed.getUserInfo().getAvatar(), 50))
                        .transform(new CircleTranslation(50)).error(R.drawable.ic_micro_site_avatar_default)
                        .into(ivAvatar);
            } else {
                ivAvatarDefault.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.GONE);
                ivAvatarDefault.setTag(adFeed.getUserInfo());
                picasso.load(R.drawable.ic_micro_site_avatar_default).into(ivAvatarDefault);
            }

            boolean isBao = adFeed.getUserInfo().isBao();
            boolean isV = adFeed.getUserInfo().isV();
            // Verified or guaranteed users get the row with badges and tvName. Everyone else gets
            // the plain tvName0. The unused view is made INVISIBLE or hidden so only one name
            // shows.
            if (isBao || isV) {
                llUserInfo.setVisibility(View.VISIBLE);
                tvName0.setVisibility(View.INVISIBLE);
                tvName.setText(adFeed.getSafeUsername());
                tvName.setTag(adFeed.getUserInfo());
                ivBao.setVisibility(isBao ? View.VISIBLE : View.INVISIBLE);
                ivV.setVisibility(isV ? View.VISIBLE : View.INVISIBLE);
            } else {
                llUserInfo.setVisibility(View.INVISIBLE);
                tvName0.setVisibility(View.VISIBLE);
                tvName0.setText(adFeed.getSafeUsername());
                tvName0.setTag(adFeed.getUserInfo());
            }
            // Resets the toggle to its collapsed state on every bind, because a recycled view may
            // still be expanded.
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
                // The full-text toggle appears only for descriptions longer than 255 characters;
                // at exactly 255 it stays hidden.
                tvAll.setVisibility(adFeed.getDescription().length() > 255 ? View.VISIBLE : View.GONE);
                // 全文，收起
                tvAll.setTag(tvAll.getId(), tvContent);
                // Two keyed tags give onClick the content view (key tvAll.getId()) and the full
                // text (key tvAll.getId() + 1) without holding the AdFeed.
                tvAll.setTag(tvAll.getId() + 1, adFeed.getDescription());
            }
            if (adFeed.getImages() == null || adFeed.getImages().size() == 0) {
                imageContainer.setVisibility(View.GONE);
            } else {
                imageContainer.setVisibility(View.VISIBLE);
                imageContainer.setOnPicItemClick(new SudokuImageView.OnPicItemClick() {
                    @Override
                    public void onPicItemClick(int index) {
                        goImageDetailPage(index, adFeed.getImages());
                    }
                });
                // Each grid cell's side is a quarter of the first value from getScreenSize; on a
                // 1080-wide screen that is 270.
                imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4)
                        .setPaths(adFeed.getImages()).load();
            }
            // Fan accounts always hide the promotion button and share the row equally with the
            // appointment button when it is shown. For other accounts, weights are set only when
            // the appointment button is hidden.
            if (isFans()) {
                ContextUtils.setViewWeight(tvWeixin, 1f);
                ContextUtils.setViewWeight(tvPhone, 1f);
                if (adFeed.isShowAppoint()) {
                    ContextUtils.setViewWeight(tvAppoint, 1f);
                    tvAppoint.setVisibility(View.VISIBLE);
                } else {
                    tvAppoint.setVisibility(View.GONE);
                }
                tvExpand.setVisibility(View.GONE);
            } else {
                if (!adFeed.isShowAppoint()) {
                    ContextUtils.setViewWeight(tvWeixin, 1f);
                    ContextUtils.setViewWeight(tvPhone, 1f);
                    ContextUtils.setViewWeight(tvExpand, 1f);
                    tvAppoint.setVisibility(View.GONE);
                } else {
                    tvAppoint.setVisibility(View.VISIBLE);
                }
            }
            // Each action button carries the AdFeed so its onClick branch can read the id, phone,
            // WeChat number or user.
            tvWeixin.setTag(adFeed);
            tvPhone.setTag(adFeed);
            tvAppoint.setTag(adFeed);
            tvExpand.setTag(adFeed);
        }
    }

    private void init() {
        // Reads the inherited context, which must already be set when onCreateView runs.
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        // Limits the shared image service to 9 entries, matching a nine-cell image grid.
        selectImageService.setMaxSelectNumber(9);
        // Root clicks reach onClick with the root view's id, which the R.id.root branch handles.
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
    public void onClick(View v) {
        switch (v.getId()) { // 固有的区域(头像，查看，查看全文)
            case R.id.ivAvatarDefault:
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvName0:
                // The tag is whichever User onSetupData attached; a view that was never bound has
                // a null tag and is ignored.
                if (v.getTag() != null)
                    goUserInfoPage((User) v.getTag());
                break;
            case R.id.root:// 查看
                if (v.getTag() != null) {
                    AdFeed item = (AdFeed) v.getTag();
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        // Opens the ad URL as a new H5 page stack; context is cast to Activity, so
                        // the holder must be created with an Activity context.
                        H5PageStackManger stackManager = H5PageStackManger.getInstance(null);
                        H5WebViewActivity.startNewStackActivity((Activity) context, item.getUrl(), stackManager.stackId);
                    }
                }
                break;
            case R.id.tvAll:// 查看全文
                // Both keyed tags are set only when the description is non-empty, so a missing one
                // means there is nothing to expand.
                if (v.getTag(v.getId()) == null || v.getTag(v.getId() + 1) == null) {
                    return;
                }
                TextView tvContentView = (TextView) v.getTag(v.getId());
                String contentStr = v.getTag(v.getId() + 1).toString();
                shrinkContent((TextView) v, tvContentView, contentStr);
                break;
            case R.id.tvAppoint:// 预约
                if (v.getTag() != null) {
                    AdFeed item = (AdFeed) v.getTag();
                    // The click is counted before the account check in goAppoint, so taps from
                    // non-fan accounts are counted as well.
                    recordClickToServer(item.getId(), ClickCountUtils.CLICKORDER);
                    goAppoint(item.getUserInfo());
                }
                break;
            case R.id.tvExpand:// 我也要推广(参加推广)
                if (v.getTag() != null) {
                    AdFeed item = (AdFeed) v.getTag();
                    recordClickToServer(item.getId(), ClickCountUtils.CLICKMETOO);
                }
                // Runs even when the tag is null; only the click count depends on the bound item.
                joinExpand();
                break;
            case R.id.tvPhone:// 电话(电话)
                if (v.getTag() != null) {
                    AdFeed item = (AdFeed) v.getTag();
                    recordClickToServer(item.getId(), ClickCountUtils.CLICKPHONE);
                    // When calling is not allowed, the toast wording depends on whether the
                    // current account is a fan.
                    if (item.canCall()) {
                        DialogUtil.getPhoneCallDialog(context, item.getPhonenum()).show();
                    } else {
                        if (AccountProvider.getInstance().getAccount().isFans()) {
                            ToastUtils.showCommonSafe(context, "爱好者暂不支持该功能");
                        } else {
                            ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
                        }
                    }
                }
                break;
            case R.id.tvWeixin:// 微信(微信咨询)
                if (v.getTag() != null) {
                    AdFeed item = (AdFeed) v.getTag();
                    recordClickToServer(item.getId(), ClickCountUtils.CLICKWEIXIN);
                    // Passes the ad's WeChat number to DialogUtil after counting the click.
                    DialogUtil.getWeixinConsultDialog(context, item.getWxnum());
                }
                break;
        }
    }

    private void goAppoint(User userInfo) {
        // Only fan accounts can book; other accounts get a toast and no page opens.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            AppointmentTattooActivity.startActivity(context, userInfo);
        } else {
            ToastUtils.showCommonSafe(context, "纹身师暂不支持该功能");
        }
    }

    private void joinExpand() {
        H5PageStackManger stackManager = H5PageStackManger.getInstance(null);
        // Opens the fixed JoinExpand H5 page in a new stack. Like the root click, it casts context
        // to Activity.
        H5WebViewActivity.startNewStackActivity((Activity) context, UrlConfig.H5_Url.JoinExpand, stackManager.stackId);
    }

    private void recordClickToServer(String sourceId, String clickCount) {
        // The click-type constant tells apart order, phone, WeChat and join clicks for the same ad
        // id.
        ClickCountUtils.countAdvertisement(sourceId, clickCount);
    }

    /**
     * 查看全文和收起操作
     */
    private void shrinkContent(TextView tvAll, TextView tvContent, String showText) {
        // The button's own text holds the state: the collapsed label means expand to 1000 lines,
        // anything else means collapse back to 15.
        if (tvAll.getText().toString().equals("全文")) {
            tvAll.setText("收起");
            tvContent.setMaxLines(1000);
            tvContent.setText(showText);
        } else {
            tvAll.setText("全文");
            tvContent.setMaxLines(15);
            tvContent.setText(showText);
        }
    }

    public void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    public void goImageDetailPage(int position, List<String> images) {
        // Clears the shared service first so images from another card cannot mix into this list;
        // position is the tapped grid index.
        selectImageService.clear();
        selectImageService.setNetImagesList(images);
        FeedPicDetailActivity.startActivity(context, position);
    }

    private boolean isFans() {
        // Reads the current account on every call, so a change of account affects the next bind or
        // click.
        return AccountProvider.getInstance().getAccount().isFans();
    }

}
