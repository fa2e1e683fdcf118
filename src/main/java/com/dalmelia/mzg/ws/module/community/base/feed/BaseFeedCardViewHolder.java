/*
 * Binds a community feed card: avatar, name, badge, shop label, collapsible text, image grid and a
 * city and time line. onCreateView only inflates; handleView looks up the views and sets this
 * holder as their click listener. onSetupData cleans and checks the feed, then setDataToView fills
 * the card, and subclasses can override the protected hooks to change that flow. Tapping the card
 * registers the holder with FeedUpdateEventHelper before opening the detail page, and
 * onEventMainThread copies like and comment changes from a matching feed back into the list.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.CommunityFeedCountAnalytics;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.FeedUpdateEventHelper;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseFeedCardViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener,
        SudokuImageView.OnPicItemClick {

    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    protected TextView tvStore;
    protected TextView tvApprove;
    protected TextView tvContent;
    private TextView tvAll;
    private SudokuImageView imageContainer;
    protected Picasso picasso;
    private SelectImageService selectImageService;
    private TextView tvCity;
    private View ivLocal;
    private LinearLayout llContent;

    @Override
    public View onCreateView(Context context) {
        // View lookups and listeners are set in handleView, not here.
        return View.inflate(context, R.layout.item_base_feed_card, null);
    }

    public void onEventMainThread(Feed feed) {
        // Merges only the like count, comment count and liked flag from a feed with the same id.
        // It then writes the item back into the adapter at this position and rebinds the views.
        if (feed != null && data.getId().equals(feed.getId())) {
            data.setLikeCount(feed.getLikeCount());
            data.setCommentCount(feed.getCommentCount());
            data.setLiked(feed.isLiked());
            adapter.swipeAt(position, data);
            onSetupData(position, data);
        }
    }

    protected void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    private void onClickItem() {
        Feed feed = getData();
        CommunityFeedCountAnalytics.getInstance().onClickFeedDetail(feed);
        // Registers before navigating, so updates to the feed made on the detail page can reach
        // onEventMainThread.
        FeedUpdateEventHelper.getInstance().register(this);
        goFeedDetailPage(feed);
    }

    protected void goFeedDetailPage(Feed feed) {
        FeedDetailActivity.startActivity(context, feed);
    }

    protected void goImageDetailPage(int position, List<String> images) {
        // The image service is shared: clearing it drops any previous card's list before this
        // card's URLs are loaded for the viewer.
        selectImageService.clear();
        selectImageService.setNetImagesList(images);
        FeedPicDetailActivity.startActivity(context, position);
    }

    @Override
    public void onSetupData(final int position, final Feed feed) {
        try {
            String content = feed.getContent();
            // Trims the content inside the model, so later reads, such as the full-text toggle,
            // also get the trimmed text.
            feed.setContent(!TextUtils.isEmpty(content) ? content.trim() : content);
            // A disabled feed is removed from the adapter at this position and never bound.
            if (feed.isDisable()) {
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                return;
            }
            // When the feed's user equals the current account, it is replaced with the account
            // object and marked as checked, so later binds skip this comparison.
            if (!feed.isCheckedUserInfo()) {
                if (feed.getUserInfo().equals(
                        AccountProvider.getInstance().getAccount())) {
                    feed.setUserInfo(AccountProvider.getInstance().getAccount());
                    feed.checkedUserInfo();
                }
            }
            setDataToView(position, feed);
        } catch (Exception e) {
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hook for subclasses; the base version fills only the user, content, image and city views.
     */
    protected void setDataToView(final int position, final Feed feed) {
        setUserToView(feed);
    }

    private void setUserToView(Feed feed) {
        User userInfo = feed.getUserInfo();
        if (userInfo == null) {
            // With no user, nothing below is bound, including content, images and the city line.
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(userInfo.getAvatar(), 50));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(userInfo.getNickname());
        setDataToApprove(userInfo);
        setDataToStore(feed);
        setDataToContent(feed.getContent());
        setDataToImageContainer(feed.getImageUrls());
        setDataToCity();
    }

    private void setDataToImageContainer(List<String> imageUrls) {
        if (imageUrls == null || imageUrls.size() == 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            // Cell side is a quarter of the first screen-size value, as in the ad card; this
            // holder itself handles picture taps through onPicItemClick.
            imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4)
                    .setPaths(imageUrls).load();
        }
    }

    private void setDataToCity() {
        String city = getCityName();
        String time = getTimeStr();
        String cityTime = "";
        // The separator appears only when both parts exist. Otherwise concatenation gives
        // whichever part is present, or an empty string.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(time)) {
            cityTime = city + " · " + time;
        } else {
            cityTime = city + time;
        }
        // The location icon follows the city only; the time alone shows without it.
        ivLocal.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        tvCity.setText(cityTime);
    }

    protected String getTimeStr() {
        return CommunityTime.getFeedSendTime(data.getCreated());
    }

    protected String getCityName() {
        // A province that is empty or "0" gives no city name; otherwise Cities resolves province
        // and city using the context.
        return TextUtils.isEmpty(data.getUserInfo().getProvince())
                || "0".equals(data.getUserInfo().getProvince()) ? "" : Cities.getInstance()
                .getCityName(data.getUserInfo().getProvince(), data.getUserInfo().getCity(), context);
    }

    private void setDataToContent(String content) {
        tvAll.setText("全文");
        // Each bind resets the text to 8 lines and the toggle to its collapsed label, because a
        // recycled view may still be expanded.
        tvContent.setMaxLines(8);
        if (TextUtils.isEmpty(content)) {
            llContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            int num = getLineNum(content);
            // More than 7 line breaks always shows the toggle. Otherwise the length limit drops by
            // 10 per break: with 3 breaks it is 173 - 30 = 143, so a 150-character text shows the
            // toggle.
            if (num > 7) {
                tvAll.setVisibility(View.VISIBLE);
            } else {
                tvAll.setVisibility(content.length() > 173 - num * 10 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setDataToStore(Feed feed) {
        // Fans get the fan label. Otherwise feed type 6 shows the job-seeking label, and a company
        // id that is non-empty and not "0" shows the company name. Anything else shows the no-shop
        // label.
        if (feed.getUserInfo().isFans()) {
            tvStore.setText("爱好者");
        } else {
            if (feed.getType() == 6) {
                tvStore.setText("求职中");
            } else {
                if (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getCompanyId())
                        && !"0".equals(feed.getUserInfo().getCompanyId())) {
                    tvStore.setText(feed.getCompanyName());
                } else {
                    tvStore.setText("无店铺");
                }
            }
        }
    }

    private void setDataToApprove(User userInfo) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (!userInfo.isV()) {
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            tvApprove.setVisibility(View.VISIBLE);
            int bg = R.drawable.bg_rectangle_4888ff_14;
            String text = "实名认证";
            // The guaranteed badge is checked first and wins over the craft badge. The craft badge
            // appears only when the current account is not a fan; otherwise the real-name default
            // stays.
            if (userInfo.isBao()) {
                bg = R.drawable.bg_rectangle_ff7520_14;
                text = "签约保障";
            } else {
                if (userInfo.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                    bg = R.drawable.bg_rectangle_ffc803_14;
                    text = "手艺认证";
                }
            }
            tvApprove.setText(text);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bg));
        }
    }

    @Override
    public View handleView(View root) {
        // Also sets the shared image service limit to 9 on every view setup.
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.ivAvatar);
        tvName = (TextView) root.findViewById(R.id.tvName);
        tvStore = (TextView) root.findViewById(R.id.tvStore);
        tvApprove = (TextView) root.findViewById(R.id.tvApprove);
        llContent = (LinearLayout) root.findViewById(R.id.llContent);
        tvContent = (TextView) root.findViewById(R.id.tvContent);
        tvAll = (TextView) root.findViewById(R.id.tvAll);
        imageContainer = (SudokuImageView) root.findViewById(R.id.imageContainer);
        ivLocal = root.findViewById(R.id.ivLocal);
        tvCity = (TextView) root.findViewById(R.id.tvCity);
        ivAvatar.setOnClickListener(this);
        root.findViewById(R.id.llNameAndStore).setOnClickListener(this);
        tvAll.setOnClickListener(this);
        // Clicks on the root fall to the default branch of onClick and open the feed detail.
        root.setOnClickListener(this);
        return super.handleView(root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAvatar:
            case R.id.llNameAndStore:
                goUserInfoPage(getData().getUserInfo());
                break;
            case R.id.tvAll:
                onClickAllBtn();
                break;
            // Every view that is neither avatar, name row nor toggle opens the detail page; here
            // that is the root.
            default:
                onClickItem();
                break;
        }
    }

    private void onClickAllBtn() {
        // The toggle's label holds the state. Expanding allows 1000 lines, collapsing restores 8,
        // and both re-set the text from the bound feed.
        if (tvAll.getText().toString().equals("全文")) {
            tvAll.setText("收起");
            tvContent.setMaxLines(1000);
            tvContent.setText(getData().getContent());
        } else {
            tvAll.setText("全文");
            tvContent.setMaxLines(8);
            tvContent.setText(getData().getContent());
        }
    }

    /**
     * Counts newline characters, not lines: a text with two breaks has three lines but returns 2,
     * and text without breaks returns 0.
     */
    protected int getLineNum(String content) {
        int line = 0;
        Pattern p = Pattern.compile("\\n");
        Matcher m = p.matcher(content);
        while (m.find()) {
            line++;
        }
        return line;
    }

    @Override
    public void onPicItemClick(int position) {
        goImageDetailPage(position, getData().getImageUrls());
    }

}
