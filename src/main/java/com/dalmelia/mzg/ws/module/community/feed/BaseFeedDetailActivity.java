/*
 * Renders the detail page for one community feed and runs the actions on it. Creation reads the
 * intent's feed, builds the list and header views, then fetches a fresh copy through the
 * subclass's getRequest(). On success the header is filled and the subclass's adapter is attached;
 * on failure the screen closes. The action-bar menu popup calls back into this class to collect,
 * share, report, delete or run the toggle requests. The shared feed field is posted to
 * FeedUpdateEventHelper when the screen is destroyed.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.DeleteFeedForeverRequest;
import com.dalmelia.mzg.core.http.GMRecommendFeedRequest;
import com.dalmelia.mzg.core.http.GMUnRecommendFeedRequest;
import com.dalmelia.mzg.core.http.collect.CollectFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMBlackListFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMFanShowFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMHotFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMHotFeedTopRequest;
import com.dalmelia.mzg.core.http.feed.GMRecommendQuestionFeedRequest;
import com.dalmelia.mzg.core.http.user.DeleteFeedRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.WmBaseAdapter;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.FeedUpdateEventHelper;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.List;

public abstract class BaseFeedDetailActivity extends BaseActivity implements View.OnClickListener,
        FeedMenuPopupWindow.OnPopupItemClickListener, SudokuImageView.OnPicItemClick {

    /**
     * Intent extra key for the serialized Feed that opens this screen; initData reads it, so
     * callers must supply it.
     */
    protected static final String FEED = "feed";

    protected View baseHeader;
    protected SimpleDraweeView ivAvatar;
    protected View llNameAndStore;
    protected TextView tvName;
    protected TextView tvStore;
    protected TextView tvApprove;
    protected SudokuImageView imageContainer;
    protected TextView tvContent;
    protected View ivLocal;
    protected TextView tvCity;
    /**
     * Starts as the feed from the intent, then refreshFeed swaps in the server copy; every menu
     * action and setter reads this field.
     */
    protected Feed feed;

    protected WmBaseAdapter adapter;
    protected ListView listView;
    protected Picasso picasso;

    /**
     * The order matters: initData must set feed and the image service before initView, and
     * getDataFromServer runs last because its callback fills views that initView looked up.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_base_feed_detail);
        initData();
        initView();
        getDataFromServer();
    }

    /**
     * The subclass chooses the request; LCERequestHelper wraps it before execution.
     */
    private void getDataFromServer() {
        BaseRequest request = getRequest();
        request.setCallback(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int requestId, Feed feed) {
                // The header must be added before setAdapterToListView, since ListView takes
                // header views that were added before its adapter is set.
                refreshFeed(feed);
                addHeaderView();
                setAdapterToListView();
                setDataToView();
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String errorMsg) {
                // The "load failed" toast appears only when the server sent no message; the screen
                // closes either way.
                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showCommonSafe(context, "数据加载失败，请重试");
                }
                finish();
            }
        });
        LCERequestHelper.wrap(request).execute();
    }

    @Override
    protected void onDestroy() {
        // Posts the current feed, including any disable flag set by a delete, so other screens can
        // update their copy.
        FeedUpdateEventHelper.getInstance().post(feed);
        super.onDestroy();
    }

    protected void goUserInfoPage(User user) {
        UserInfoActivity.startActivity(context, user);
    }

    /**
     * Carries the gallery, hot, fan-show and topped flags from the intent's feed onto the fetched
     * one before replacing it. this.feed must already be non-null here, so the FEED extra is
     * required.
     */
    protected void refreshFeed(Feed feed) {
        feed.setInGallery(this.feed.isInGallery());
        feed.setInHot(this.feed.isInHot());
        feed.setInFanShow(this.feed.isFanShow());
        feed.setTopped(this.feed.getTopped());
        this.feed = feed;
    }

    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        initBaseHeaderView();
    }

    /**
     * The header comes from getBaseHeader(), so a subclass can supply another layout, but it must
     * contain every id looked up below.
     */
    protected void initBaseHeaderView() {
        baseHeader = getBaseHeader();
        ivAvatar = (SimpleDraweeView) baseHeader.findViewById(R.id.ivAvatar);
        llNameAndStore = baseHeader.findViewById(R.id.llNameAndStore);
        tvName = (TextView) baseHeader.findViewById(R.id.tvName);
        tvStore = (TextView) baseHeader.findViewById(R.id.tvStore);
        tvApprove = (TextView) baseHeader.findViewById(R.id.tvApprove);
        imageContainer = (SudokuImageView) baseHeader.findViewById(R.id.imageContainer);
        tvContent = (TextView) baseHeader.findViewById(R.id.tvContent);
        ivLocal = baseHeader.findViewById(R.id.ivLocal);
        tvCity = (TextView) baseHeader.findViewById(R.id.tvCity);

        ivAvatar.setOnClickListener(this);
        llNameAndStore.setOnClickListener(this);
    }

    protected View getBaseHeader() {
        return View.inflate(context, R.layout.header_base_feed_detail, null);
    }

    protected void setAdapterToListView() {
        adapter = getAdapter();
        listView.setAdapter(adapter);
    }

    protected void addHeaderView() {
        listView.addHeaderView(baseHeader);
    }

    /**
     * The image service is a shared instance; its limit is set to 9 here and it is cleared again
     * before each image preview.
     */
    protected void initData() {
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        selectImageService.setMaxSelectNumber(9);
        feed = (Feed) getIntent().getSerializableExtra(FEED);
    }

    protected abstract WmBaseAdapter getAdapter();

    protected abstract BaseRequest getRequest();

    protected void setDataToView() {
        setDataToAvatar();
        setDataToName();
        setDataToApprove();
        setDataToStore();
        setDataToContent();
        setDataToImageContainer();
        setDataToCity();
    }

    /**
     * The location icon is hidden when no city resolves, and the line then shows only the send
     * time. Otherwise it reads, for example, "CityName · <time>".
     */
    protected void setDataToCity() {
        String cityName = getCityName(feed);
        ivLocal.setVisibility(TextUtils.isEmpty(cityName) ? View.GONE : View.VISIBLE);

        String text = TextUtils.isEmpty(cityName) ? CommunityTime.getFeedSendTime(feed.getCreated()) : cityName + " · " + CommunityTime.getFeedSendTime(feed.getCreated());
        tvCity.setText(text);
    }

    /**
     * A null user, an empty province or the province "0" all give an empty string, which means no
     * location.
     */
    protected String getCityName(Feed feed) {
        return (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getProvince()) && !"0".equals(feed.getUserInfo().getProvince()))
                ? Cities.getInstance().getCityName(feed.getUserInfo().getProvince(), feed.getUserInfo().getCity(), context) : "";
    }

    /**
     * Each thumbnail side is a quarter of the first screen-size value; for example, 1080 gives
     * 270.
     */
    protected void setDataToImageContainer() {
        if (feed.getImageUrls() != null && feed.getImageUrls().size() != 0) {
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            imageContainer.setLoader(picasso)
                    .setSideLen(ContextUtils.getScreenSize()[0] / 4)
                    .setPaths(feed.getImageUrls())
                    .load();
        } else {
            imageContainer.setVisibility(View.GONE);
        }
    }

    protected void setDataToContent() {
        if (TextUtils.isEmpty(feed.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // The text is trimmed only for display; the feed's content is left as it is.
            tvContent.setText(feed.getContent().trim());
        }
    }

    /**
     * A fan user is labelled as a hobbyist first. Otherwise a missing user, or a company id that
     * is empty or "0", shows the "no store" label; only then is the company name used.
     */
    protected void setDataToStore() {
        final User user = feed.getUserInfo();
        if (user != null && user.isFans()) {
            tvStore.setText("爱好者");
        } else if (feed.getUserInfo() == null || TextUtils.isEmpty(feed.getUserInfo().getCompanyId()) || "0".equals(feed.getUserInfo().getCompanyId())) {
            tvStore.setText("无店铺");
        } else {
            tvStore.setText(feed.getCompanyName());
        }
    }

    /**
     * The badge shows only for users with isV. Its default is real-name verification; the
     * guarantee style wins over the craft style, and the craft badge is used only when the
     * logged-in account is not a fan.
     */
    protected void setDataToApprove() {
        final User user = feed.getUserInfo();
        if (user != null) {
            tvApprove.setVisibility(user.isV() ? View.VISIBLE : View.GONE);
            if (user.isV()) {
                int bgResid = R.drawable.bg_rectangle_4888ff_14;
                String text = "实名认证";
                if (user.isBao()) {
                    bgResid = R.drawable.bg_rectangle_ff7520_14;
                    text = "签约保障";
                } else if (user.isSkillV() && !AccountProvider.getInstance().getAccount().isFans()) {
                    bgResid = R.drawable.bg_rectangle_ffc803_14;
                    text = "手艺认证";
                }
                tvApprove.setText(text);
                tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(bgResid));
            }
        }
    }

    protected void setDataToName() {
        final User user = feed.getUserInfo();
        if (user != null) {
            tvName.setText(user.getNickname());
        } else {
            // A single space is set instead of leaving the text from before.
            tvName.setText(" ");
        }
    }

    protected void setDataToAvatar() {
        final User user = feed.getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(user.getAvatar(), 50));
        }
    }

    /**
     * The right button gets id 1, and onClick uses that id to open the menu popup.
     */
    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        setTitle("动态详情");
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
        btnInfo.imageResId = R.drawable.ic_menu;
        btnInfo.id = 1;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:// actionBar右侧弹出事件
                FeedMenuPopupWindow popWindow = new FeedMenuPopupWindow(this, feed);
                popWindow.setOnPopupItemClickListener(this);
                // The popup drops down from the button, shifted 65dp to the left.
                popWindow.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(0));
                break;
            case R.id.ivAvatar:
            case R.id.llNameAndStore:
                // Avatar and name row both open the author's profile; the user may be null if the
                // feed has none.
                goUserInfoPage(feed.getUserInfo());
                break;
        }
    }

    @Override
    public void onPicItemClick(int position) {
        goImageDetailPage(position, feed.getImageUrls());
    }

    /**
     * Clears the shared image service and loads these URLs, so the preview screen shows exactly
     * this feed's pictures starting at position.
     */
    protected void goImageDetailPage(int position, List<String> imageUrls) {
        selectImageService.clear();
        selectImageService.setNetImagesList(imageUrls);
        FeedPicDetailActivity.startActivity(this, position);
    }

    private SelectImageService selectImageService;

    /**
     * The current favorite state is captured first; the request goes the opposite way, and the
     * local flag flips only on success.
     */
    private void collect() {
        final boolean isCollected = feed.isFavorite();

        getRequest(!isCollected).execute(new AbsRequest.Callback() {
            @Override
            public void onSuccess(int requestId, Object response) {
                feed.setIsFavorite(!isCollected);
                if (!isCollected) {
                    ToastUtils.showCommonSafe(context, "收藏成功");
                } else {
                    ToastUtils.showCommonSafe(context, "取消收藏成功");
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String errorMsg) {
                if (isCollected) {
                    ToastUtils.showCommonSafe(context, "取消收藏失败，请重试！！！");
                } else {
                    ToastUtils.showCommonSafe(context, "收藏失败，请重试！！！");
                }
            }
        });
    }

    /**
     * One CollectFeedRequest is built for both directions; when collect is false it is switched to
     * the uncollect form.
     */
    protected BaseRequest getRequest(boolean collect) {
        CollectFeedRequest request = new CollectFeedRequest(context).setParams(feed);
        if (!collect) {
            request.unCollectFeed();
        }
        return request;
    }

    @Override
    public void onShowClick(PopupWindow window) {
        window.dismiss();
        ShareUtils.shareFeed(context, feed);
    }

    @Override
    public void onCollectClick(PopupWindow window) {
        window.dismiss();
        collect();
    }

    @Override
    public void onReportClick(PopupWindow window) {
        window.dismiss();
        AccuseActivity.startActivity(this, feed);
    }

    @Override
    public void onDeleteForeverClick(PopupWindow window) {
        window.dismiss();
        // Permanent delete: on success the feed is marked disabled, so onDestroy broadcasts it.
        // The screen then closes after 1000 ms, giving the toast time to show.
        new DeleteFeedForeverRequest(this).setFeedId(feed.getId()).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int requestId, Feed response) {
                ToastUtils.showCommonSafe(context, "删除成功");
                feed.setDisable(true);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String errorMsg) {
                super.onFailure(statusCode, errorResponse, errorMsg);
                ToastUtils.showCommonSafe(context, "删除失败，请重试");
            }
        });
    }

    @Override
    public void onGMRefreshCreatedTime(PopupWindow window) {

    }

    /**
     * Same flow as the permanent delete, but it sends DeleteFeedRequest.
     */
    @Override
    public void onDeleteClick(PopupWindow window) {
        window.dismiss();
        new DeleteFeedRequest(this).setFeedId(feed.getId()).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int requestId, Feed response) {
                ToastUtils.showCommonSafe(context, "删除成功");
                feed.setDisable(true);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String errorMsg) {
                super.onFailure(statusCode, errorResponse, errorMsg);
                ToastUtils.showCommonSafe(context, "删除失败，请重试");
            }
        });
    }

    /**
     * Each GM toggle sends the on or off request based on the feed's current flag for that state.
     */
    @Override
    public void onGMRecommendFeed(PopupWindow window) {
        window.dismiss();
        if (feed.isInGallery()) {
            new GMUnRecommendFeedRequest(this).setFeedId(feed.getId()).execute();
        } else {
            new GMRecommendFeedRequest(this).setFeedId(feed.getId()).execute();
        }
    }

    @Override
    public void onGMHotFeed(PopupWindow window) {
        window.dismiss();
        if (feed.isInHot()) {
            new GMHotFeedRequest(this).unHotFeed(feed.getId()).execute();
        } else {
            new GMHotFeedRequest(this).hotFeed(feed.getId()).execute();
        }
    }

    @Override
    public void onGMRecommendQuestionFeed(PopupWindow window) {
        window.dismiss();
        // The request is sent only when the feed's type equals 5; any other type does nothing
        // besides closing the popup.
        if (feed.getType() == 5) {
            new GMRecommendQuestionFeedRequest(context).setFeedId(feed.getId()).execute();
        }
    }

    @Override
    public void onGMFanShowFeed(PopupWindow window) {
        window.dismiss();
        if (feed.isFanShow()) {
            new GMFanShowFeedRequest(this).unFanShowFeed(feed.getId()).execute();
        } else {
            new GMFanShowFeedRequest(this).fanShowFeed(feed.getId()).execute();
        }
    }

    @Override
    public void onGMTopFeed(PopupWindow window) {
        window.dismiss();
        if (feed.isTopped()) {
            new GMHotFeedTopRequest(this).unTopHotFeed(feed.getId()).execute();
        } else {
            new GMHotFeedTopRequest(this).topHotFeed(feed.getId()).execute();
        }
    }

    /**
     * Sends a blacklist change for the author's user id, and returns with no request when the feed
     * has no user info.
     */
    @Override
    public void onGMBlankList(PopupWindow window) {
        window.dismiss();
        if (feed.getUserInfo() == null) {
            return;
        }
        new GMBlackListFeedRequest(this)
                .changeBlackList(feed.getUserInfo().getId()).execute();
    }

    @Override
    public void onGMUpdateTags(PopupWindow window) {

    }

    @Override
    public void onGMRefreshFeed(PopupWindow window) {

    }
}
