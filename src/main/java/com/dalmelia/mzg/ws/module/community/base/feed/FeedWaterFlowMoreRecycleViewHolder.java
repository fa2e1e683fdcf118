/*
 * Binds a feed item into a RecyclerView cell of a two-column grid. It finds its child views inside
 * the rootView supplied to the constructor rather than inflating its own. Every image cell gets
 * the same fixed height, and a crop URL sized to that cell is requested. The default hook hides
 * the verification badge and shows a same-city marker when the author's city matches the signed-in
 * account's city. Tapping the root routes to a gallery-ad page, a picture-set image page or the
 * feed detail.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.advertisement.GalleryAdDetailActivity;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.circle.MvpRecycleViewHolder;
import com.dalmelia.mzg.ws.react.activity.pictures.ImageDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

public class FeedWaterFlowMoreRecycleViewHolder
        extends MvpRecycleViewHolder<Feed, FeedPresenter>
        implements View.OnClickListener {
    private SimpleDraweeView ivImage;
    private SimpleDraweeView ivAvatar;
    private View rlRoot;
    private TextView tvName;
    protected ImageView ivV;
    private TextView tvVisitCount;
    private View ivOrigin;
    private View ivReprint;
    private ImageView ivSameCity;
    private int spanWidth;

    int[] bgDefaultArr = new int[]{
            0xffEEEEEE,
    };

    @Override
    public View onCreateView(Context context) {
        ivImage = (SimpleDraweeView) rootView.findViewById(R.id.ivImage);
        ivAvatar = (SimpleDraweeView) rootView.findViewById(R.id.ivAvatar);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        ivV = (ImageView) rootView.findViewById(R.id.ivV);
        tvVisitCount = (TextView) rootView.findViewById(R.id.tvVisitCount);
        rlRoot = rootView.findViewById(R.id.rlRoot);
        ivOrigin = rootView.findViewById(R.id.ivOrigin);
        ivReprint = rootView.findViewById(R.id.ivReprint);
        ivSameCity = (ImageView) rootView.findViewById(R.id.ivSameCity);
        // Computed only while 0. Here 38 dp covers all the horizontal spacing. For example, a 1080
        // px screen with 114 px of spacing gives (1080 - 114) / 2 = 483.
        if (this.spanWidth == 0) {
            int screenWidth = ContextUtils.getScreenSize()[0];// 获取屏幕宽度
            int spaceWidth = ContextUtils.dip2px(38); // 获取间距
            this.spanWidth = (screenWidth - spaceWidth) / 2;
        }
        rlRoot.setOnClickListener(this);
        doElseCreateView();
        return rootView;
    }

    @Override
    public void onSetupData(int position, Feed item) {
        if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
            // 用最新的用心息，覆盖item中的用户信息
            User user = AccountProvider.getInstance().getFollowing(item.getUserInfo().getId());
            if (user != null) {
                item.setUserInfo(user);
            }
            ivImage.setVisibility(View.VISIBLE);
            // Every image cell is 240 dp tall. The URL asks ImageUrlUtils to scale the first image
            // to spanWidth by that height.
            int height = ContextUtils.dip2px(240);
            String url = ImageUrlUtils.scaleByWidthHeight(item.getImageUrls().get(0), spanWidth, height);
            ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = spanWidth;
            ivImage.setLayoutParams(layoutParams);
            ImageDisplayUtil.display(ivImage, url);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getUserInfo().getAvatar())) {
            // The avatar is requested at size 26 here, against 28 in the grid card.
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(item.getUserInfo().getAvatar(), 26));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(item.getUserInfo().getNickname());
        User itemUser = item.getUserInfo();
        if (!itemUser.isV()) {
            ivV.setVisibility(View.INVISIBLE);
        } else {
            ivV.setVisibility(View.VISIBLE);
            if (itemUser.isBao()) {
                ivV.setBackgroundResource(R.drawable.circle_bao);
            } else if (itemUser.isSkillV()) {
                if (AccountProvider.getInstance().getAccount().isFans()) {
                    ivV.setBackgroundResource(R.drawable.circle_name_approve);
                } else {
                    ivV.setBackgroundResource(R.drawable.circle_skill_approve);
                }
            } else if (itemUser.isV()) {
                ivV.setBackgroundResource(R.drawable.circle_name_approve);
            }
        }
        tvVisitCount.setText(item.getVisitCount() + "");
        ivOrigin.setVisibility(item.isOrigin() ? View.VISIBLE : View.GONE);
        ivReprint.setVisibility(item.isReprint() ? View.VISIBLE : View.GONE);
        doElseSetupData(item);
    }

    protected void doElseCreateView() {
    }

    /**
     * Hides ivV unconditionally, so the badge chosen in onSetupData is not shown unless a subclass
     * overrides this hook.
     */
    protected void doElseSetupData(Feed item) {
        ivV.setVisibility(View.GONE);

        // The marker shows only when both cities are non-null and equal by equals; any null leaves
        // it GONE.
        if (item.getUserInfo() != null && item.getUserInfo().getCity() != null) {
            if (item.getUserInfo() != null && item.getUserInfo().getCity() != null
                    && AccountProvider.getInstance().getAccount().getCity() != null
                    && AccountProvider.getInstance().getAccount().getCity().equals(item.getUserInfo().getCity())) {
                ivSameCity.setVisibility(View.VISIBLE);
            } else {
                ivSameCity.setVisibility(View.GONE);
            }
        } else {
            ivSameCity.setVisibility(View.GONE);
        }
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void onClick(View view) {
        // Gallery ads are checked first. Otherwise a non-empty picture-set id opens
        // ImageDetailActivity with that id, and anything else opens the feed detail.
        if (view.getId() == R.id.rlRoot) {
            Feed feed = getData();
            if (feed != null && feed instanceof GalleryAd && ((GalleryAd) feed).isGalleryAd()) {
                goGalleryAdDetailActivity(feed.getId());
            }else if (!TextUtils.isEmpty(feed.getPictureSetPicId())){
                goImageDetailActivity(feed);
            } else {
                goFeedDetailPage(getData());
            }
        }
    }

    /**
     * The view passed in becomes rootView, which onCreateView searches for child views and
     * returns.
     */
    public FeedWaterFlowMoreRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public void goFeedDetailPage(Feed feed) {
        GalleryFeedDetailActivity.startActivity(context, feed);
    }

    protected void goGalleryAdDetailActivity(String id) {
        GalleryAdDetailActivity.startActivity(context, id);
    }

    public void goImageDetailActivity(Feed feed){
        ImageDetailActivity.startActivity(context, feed.getPictureSetPicId());
    }
}
