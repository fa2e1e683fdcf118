/*
 * Binds one feed item to a fixed-width cell in a two-column waterfall grid. onCreateView inflates
 * the layout, caches the child views and works out the column width once; onSetupData then fills
 * them from a Feed. The image height follows the picture's own aspect ratio when the URL carries
 * one. The card also acts as the MVP view for FeedPresenter. A tap on the root opens either a
 * gallery-ad detail or the feed detail. Subclasses can change the layout and add their own views
 * through getLayout and the two doElse hooks.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.advertisement.GalleryAdDetailActivity;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.IFeedCardMvpView;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public class FeedWaterFlowHolder
        extends MvpViewHolder<Feed, FeedPresenter>
        implements IFeedCardMvpView, View.OnClickListener {
    private SimpleDraweeView ivImage;
    private SimpleDraweeView ivAvatar;
    private View rlRoot;
    protected View view;
    private TextView tvName;
    protected ImageView ivV;
    private TextView tvVisitCount;
    private View ivOrigin;
    private View ivReprint;

    private SelectImageService selectImageService;
    private int spanWidth;

    int[] bgDefaultArr = new int[]{
            0xffEEEEEE,
    };

    /**
     * Views must be looked up here before onSetupData runs, because onSetupData uses the cached
     * fields without null checks.
     */
    @Override
    public View onCreateView(Context context) {
        view = View.inflate(context, getLayout(), null);
        ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        tvName = (TextView) view.findViewById(R.id.tvName);
        ivV = (ImageView) view.findViewById(R.id.ivV);
        tvVisitCount = (TextView) view.findViewById(R.id.tvVisitCount);
        rlRoot = view.findViewById(R.id.rlRoot);
        ivOrigin = view.findViewById(R.id.ivOrigin);
        ivReprint = view.findViewById(R.id.ivReprint);
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);
        // spanWidth is computed only while still 0, so a value set earlier is kept. It leaves
        // three gaps for two columns. For example, a 1080 px screen with a 21 px gap gives (1080 -
        // 63) / 2 = 508.
        if (this.spanWidth == 0) {
            int screenWidth = ContextUtils.getScreenSize()[0];// 获取屏幕宽度
            int spaceWidth = ContextUtils.dip2px(7); // 获取间距
            this.spanWidth = (screenWidth - 3 * spaceWidth) / 2;
        }
        ivImage.setMaxWidth(spanWidth);
        // Caps the image at five column widths tall; adjustViewBounds lets the drawee keep its
        // ratio within those limits.
        ivImage.setMaxHeight(spanWidth * 5);
        ivImage.setAdjustViewBounds(true);

        rlRoot.setOnClickListener(this);
        doElseCreateView();
        return view;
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
            // Default height is 3:2 of the width, for example 508 wide gives 762 high.
            int height = (int) (spanWidth / 2f * 3);
            // Requests the first image resized to the column width at quality 50, as an interlaced
            // JPEG.
            String url = item.getImageUrls().get(0) + "?imageView2/2/w/" + spanWidth + "/q/50/format/jpg/interlace/1";
            try {
                // Reads the size from the part before '?' after "_W_", split at 'X'. For example,
                // a path ending "_W_800X1200" gives 1200 / 800 * 508 = 762. Any missing piece or
                // non-numeric value falls into the catch.
                String[] pairs = url.split("\\?");
                String size = pairs[0].split("_W_")[1];
                String values[] = size.split("X");
                float width = Float.parseFloat(values[0]);
                float heightVal = Float.parseFloat(values[1]);
                height = (int) (heightVal / width * spanWidth);
            } catch (Exception ex) {
                // no size in the url: keep the default 2:3 height
            }
            // Sets an explicit width and height on the layout params, so the cell takes the
            // computed size.
            ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = spanWidth;
            ivImage.setLayoutParams(layoutParams);
            ImageDisplayUtil.display(ivImage, url);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getUserInfo().getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(item.getUserInfo().getAvatar(), 28));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(item.getUserInfo().getNickname());
        User itemUser = item.getUserInfo();
        // INVISIBLE keeps the badge's space in the row. Checks run in order: bao, then skill,
        // which also depends on whether the signed-in account is a fan, then plain V.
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
        // Runs after all base binding, so a subclass hook can override any view state set above.
        doElseSetupData(item);

    }

    /**
     * Read by onCreateView, so a subclass can swap in another layout that has the same view ids.
     */
    protected int getLayout() {
        return R.layout.item_card_feed_waterflow;
    }

    protected void doElseCreateView() {
    }

    protected void doElseSetupData(Feed item) {
    }

    @Override
    public void goUserInfoPage(User userInfo) {

    }

    @Override
    public void goFeedDetailPage(Feed feed) {
        GalleryFeedDetailActivity.startActivity(context, feed);
    }

    /**
     * The URL list is handed over through the shared SelectImageService, and only the start index
     * goes in the Intent. Clearing first drops any images left from an earlier use.
     */
    @Override
    public void goImageDetailPage(int index, List<String> urls) {
        selectImageService.clear();
        selectImageService.setNetImagesList(urls);
        Intent intent = new Intent(context, FeedPicDetailActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void changeLikeBtnStatus(boolean like) {

    }

    @Override
    public void addComment(Comment comment) {

    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void onClick(View view) {
        // Gallery ads go to the ad detail by id; every other feed, including a null one, goes to
        // goFeedDetailPage.
        if (view.getId() == R.id.rlRoot) {
            Feed feed = getData();
            if (feed != null && feed instanceof GalleryAd && ((GalleryAd) feed).isGalleryAd()) {
                goGalleryAdDetailActivity(feed.getId());
            } else {
                goFeedDetailPage(getData());
            }
        }
    }

    protected void goGalleryAdDetailActivity(String id) {
        GalleryAdDetailActivity.startActivity(context, id);
    }
}
