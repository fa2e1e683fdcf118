/*
 * Binds one community Feed into a card view. handleView caches the child views and wires their
 * clicks. onSetupData normalizes the feed and then fills the author row, badges, store label,
 * text, image grid and city/time line through setDataToView. Clicks go to the user page, the text
 * expand toggle or the feed detail page. Opening the detail page registers this holder for feed
 * updates, so onEventMainThread can copy like and comment counts back and rebind. Tapping a
 * picture loads the URL list into the shared SelectImageService before the picture viewer opens.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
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

/**
 * Subclasses can change the body through the protected hooks setDataToView, getTimeStr,
 * getCityName and the go*Page methods, and can style tvContent, tvApprove and tvStore directly.
 */
public class BaseFeedCardRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements View.OnClickListener, SudokuImageView.OnPicItemClick {
    private SimpleDraweeView ivAvatar;
    private SudokuImageView imageContainer;
    private TextView tvAll;
    private View ivLocal;
    protected TextView tvContent;
    private TextView tvName;
    private TextView tvCity;
    protected TextView tvApprove;
    protected TextView tvStore;
    private LinearLayout llContent;
    private SelectImageService selectImageService;
    protected Picasso picasso;


    public BaseFeedCardRecycleViewHolder(View view) {
        super(view);
    }

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_base_feed_card, null);
    }

    /**
     * Matches by feed id and copies only the like count, comment count and liked flag. It then
     * replaces the adapter item at this holder's position and rebinds. Expects data to be already
     * bound.
     */
    public void onEventMainThread(Feed feed) {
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
        Feed data = getData();
        CommunityFeedCountAnalytics.getInstance().onClickFeedDetail(data);
        // Registers before navigating, so an update posted from the detail page reaches
        // onEventMainThread on this holder.
        FeedUpdateEventHelper.getInstance().register(this);
        goFeedDetailPage(data);
    }

    protected void goFeedDetailPage(Feed data) {
        FeedDetailActivity.startActivity(context, data);
    }

    protected void goImageDetailPage(int position, List<String> list) {
        // Clearing first keeps images from an earlier selection out of the singleton's list.
        selectImageService.clear();
        selectImageService.setNetImagesList(list);
        FeedPicDetailActivity.startActivity(context, position);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        try {
            String content = data.getContent();
            // The trimmed text is written back into the feed, so later reads see it trimmed. Null
            // or empty content is left unchanged.
            data.setContent(!TextUtils.isEmpty(content) ? content.trim() : content);
            // Disabled feeds are dropped from the adapter after the bind instead of being shown.
            if (data.isDisable()) {
                removeAfterBind();
                return;
            }
            // The checked flag limits the account swap to one per feed. When the author equals the
            // signed-in account, the account object replaces it, so the card shows the account's
            // current fields.
            if (!data.isCheckedUserInfo()) {
                if (data.getUserInfo() != null && data.getUserInfo().equals(AccountProvider.getInstance().getAccount())) {
                    data.setUserInfo(AccountProvider.getInstance().getAccount());
                    data.checkedUserInfo();
                }
            }

            setDataToView(position, data);
        } catch (Exception e) {
            Log.e("BaseFeedCard", "bind feed failed", e);
            adapter.removeAt(position);
            adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Hook for subclasses. An override that still wants the author row must call super.
     */
    protected void setDataToView(int position, Feed data) {
        setUserToView(data);
    }

    private void setUserToView(Feed data) {
        User user = data.getUserInfo();
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 50));
        } else {
            ImageDisplayUtil.display(ivAvatar, "res://com.dalmelia.mzg.ws/" + R.drawable.headportrait_default);
        }
        tvName.setText(user.getNickname());
        setDataToApprove(user);
        setDataToStore(data);
        setDataToContent(data.getContent());
        setDataToImageContainer(data.getImageUrls());
        setDataToCity();
    }


    private void setDataToImageContainer(List<String> list) {
        if (list == null || list.size() == 0) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            // The grid cell side is a quarter of the screen width (index 0), e.g. 1080 px gives
            // 270 px.
            imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4).setPaths(list).load();
        }

    }

    private void setDataToCity() {
        String cityName = getCityName();
        String timeStr = getTimeStr();

        String cityTime;
        // The separator appears only when both parts exist. A city with no time gives just the
        // city, and both give "city · time".
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(timeStr)) {
            cityTime = cityName + timeStr;
        } else {
            cityTime = cityName + " · " + timeStr;
        }
        ivLocal.setVisibility(TextUtils.isEmpty(cityName) ? View.GONE : View.VISIBLE);

        tvCity.setText(cityTime);

    }

    protected String getTimeStr() {
        return CommunityTime.getFeedSendTime(data.getCreated());
    }

    protected String getCityName() {
        String cityName = "";
        // An empty province or "0" skips the city lookup, so the result stays "".
        if (TextUtils.isEmpty(data.getUserInfo().getProvince()) || "0".equals(data.getUserInfo().getProvince())) {
        } else {
            cityName = Cities.getInstance().getCityName(data.getUserInfo().getProvince(), data.getUserInfo().getCity(), context);
        }
        return cityName;
    }

    private void setDataToContent(String content) {
        // Labels and max lines are reset on every bind because recycled views may still be
        // expanded from an earlier feed.
        tvAll.setText("全文");
        tvContent.setMaxLines(8);
        if (TextUtils.isEmpty(content)) {
            llContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            // Counts newline characters only, not wrapped display lines.
            int lineNum = getLineNum(content);
            // With more than 7 newlines, the text cannot fit in 8 collapsed lines, so the expand
            // label always shows.
            if (lineNum > 7) {
                tvAll.setVisibility(View.VISIBLE);
            } else {
                // The length limit drops 10 characters per newline. With 0 newlines, the label
                // shows past 173 characters. With 3 newlines, it shows past 143.
                tvAll.setVisibility(content.length() > 173 - (lineNum * 10) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setDataToStore(Feed data) {

        // Precedence is fan first, then feed type 6, then a company id that is non-empty and not
        // "0", and finally the default label.
        if (data.getUserInfo().isFans()) {
            tvStore.setText("爱好者");
        } else if (data.getType() == 6) {
            tvStore.setText("求职中");
        } else {
            if (data.getUserInfo() != null && !TextUtils.isEmpty(data.getUserInfo().getCompanyId())
                    && !"0".equals(data.getUserInfo().getCompanyId())) {
                tvStore.setText(data.getCompanyName());
            } else {
                tvStore.setText("无店铺");
            }
        }
    }

    private void setDataToApprove(User user) {
        if (!user.isV()) {
            // INVISIBLE keeps the badge's space in the layout, so the row does not shift.
            tvApprove.setVisibility(View.INVISIBLE);
        } else {
            tvApprove.setVisibility(View.VISIBLE);
            String strApprove = "实名认证";
            int resId = R.drawable.bg_rectangle_4888ff_14;
            // The guarantee badge outranks the skill badge. The skill badge shows only when the
            // signed-in account is not a fan. Otherwise the default real-name badge and background
            // remain.
            if (user.isBao()) {
                resId = R.drawable.bg_rectangle_ff7520_14;
                strApprove = "签约保障";
            } else if (user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                resId = R.drawable.bg_rectangle_ffc803_14;
                strApprove = "手艺认证";
            }
            tvApprove.setText(strApprove);
            tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(resId));
        }
    }

    @Override
    public View handleView(View convertView) {
        // The picture selection cap of 9 is set on the shared singleton each time a view is
        // prepared.
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);
        ivAvatar = convertView.findViewById(R.id.ivAvatar);
        tvName = convertView.findViewById(R.id.tvName);
        tvStore = convertView.findViewById(R.id.tvStore);
        tvApprove = convertView.findViewById(R.id.tvApprove);
        llContent = convertView.findViewById(R.id.llContent);
        tvContent = convertView.findViewById(R.id.tvContent);
        tvAll = convertView.findViewById(R.id.tvAll);
        imageContainer = convertView.findViewById(R.id.imageContainer);
        ivLocal = convertView.findViewById(R.id.ivLocal);
        tvCity = convertView.findViewById(R.id.tvCity);
        ivAvatar.setOnClickListener(this);
        // The avatar and the name/store block both open the user page. Clicks on the card itself
        // fall to the default case and open the detail page.
        convertView.findViewById(R.id.llNameAndStore).setOnClickListener(this);
        tvAll.setOnClickListener(this);
        convertView.setOnClickListener(this);
        return super.handleView(convertView);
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
            default:
                onClickItem();
                break;
        }
    }

    private void onClickAllBtn() {
        // The toggle state is read from the label's current text. Resetting the text after
        // changing max lines makes the TextView lay out again with the new limit.
        if(tvAll.getText().toString().equals("全文")){
            tvAll.setText("收起");
            // 1000 lines acts as no limit for expanded text.
            tvContent.setMaxLines(1_000);
            tvContent.setText(getData().getContent());
        }else{
            tvAll.setText("全文");
            tvContent.setMaxLines(8);
            tvContent.setText(getData().getContent());
        }
    }

    protected int getLineNum(String content) {
        // Counts "\n" occurrences. For example, "a\nb\nc" gives 2.
        Pattern p = Pattern.compile("\\n");
        Matcher m = p.matcher(content);
        int i = 0;
        while (m.find()) {
            i++;
        }
        return i;
    }

    @Override
    public void onPicItemClick(int position) {
        // Here position is the tapped picture's index in the grid, not the adapter position, and
        // it becomes the viewer's start index.
        goImageDetailPage(position, getData().getImageUrls());
    }
}
