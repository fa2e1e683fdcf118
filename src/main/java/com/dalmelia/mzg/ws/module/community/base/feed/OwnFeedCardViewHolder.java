/*
 * Binds a Feed to the user's own feed card: a day header, text, an image grid, like and comment
 * counts and a share button, acting as the view for a FeedPresenter. onCreateView calls getView to
 * inflate the layout, then initDefaultView to wire the shared widgets and init for the parts
 * subclasses may replace. onSetupData fills the shared fields first and stops early for a disabled
 * feed; otherwise it goes on to setData, changeLike and changeCommentCount. Opening the detail
 * page registers the holder with FeedUpdateEventHelper, and onEventMainThread rebinds the card
 * when a Feed event arrives.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.MvpViewHolder;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.FeedUpdateEventHelper;
import com.dalmelia.mzg.ws.module.community.base.IFeedCardMvpView;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;

import java.util.List;

public class OwnFeedCardViewHolder extends MvpViewHolder<Feed, FeedPresenter> implements IFeedCardMvpView,
        View.OnClickListener, SudokuImageView.OnPicItemClick {
    /**
     * Root view created by getView in onCreateView; init and subclasses look up their children in
     * it.
     */
    protected View view;
    protected Picasso picasso;
    private SudokuImageView imageContainer;
    private TextView tvContent;
    private ImageView ivShare;
    private SelectImageService selectImageService;
    private TextView tvComment;
    private TextView tvDate;
    private TextView tvMonth;
    private View vFirstFlag;
    private LinearLayout llGood;
    private TextView tvGoodLabel;
    private TextView tvGoodNum;

    @Override
    public void onSetupData(final int position, final Feed feed) {
        // For a disabled feed, setDefaultData removes the item from the adapter, and the check
        // below then skips the rest of the binding.
        setDefaultData(position, feed);
        if (feed.isDisable()) {
            return;
        }
        setData(feed);
        changeLike(feed);
        changeCommentCount(feed);
    }

    protected void setData(Feed feed) {
        // A null or empty image list hides the grid entirely instead of leaving an empty box.
        if(feed.getImageUrls() == null || feed.getImageUrls().size() == 0){
            imageContainer.setVisibility(View.GONE);
        }else{
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.setOnPicItemClick(this);
            // Each grid cell's side is a quarter of the screen width, e.g. a 1080 px wide screen
            // gives 270 px cells.
            imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4).setPaths(feed.getImageUrls()).load();
        }
    }

    private void setDefaultData(final int position, final Feed feed) {
        // The first row keeps the flag's space with INVISIBLE, while every later row collapses it
        // with GONE.
        vFirstFlag.setVisibility(position == 0 ? View.INVISIBLE : View.GONE);
        if (feed.isDisable()) {
            // Removes the item at the holder's position field, not at the position parameter.
            adapter.removeAt(this.position);
            adapter.notifyDataSetChanged();
            return;
        }
        // Done at most once per feed: if the author equals the signed-in account, the account
        // object replaces it and the feed is marked checked, so later binds skip the comparison.
        if(!feed.isCheckedUserInfo() && feed.getUserInfo().equals(AccountProvider.getInstance().getAccount())){
            feed.setUserInfo(AccountProvider.getInstance().getAccount());
            feed.checkedUserInfo();
        }
        if (TextUtils.isEmpty(feed.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(feed.getContent());
        }
        // The date header is shown only on the first feed of each day
        if(position > 0){
            // The cast assumes the previous adapter item is also a Feed.
            Feed lastFeed = (Feed) adapter.getItem(position -1);
            if(DateUtils.isSameDate(lastFeed.getCreated(),feed.getCreated())){
                tvDate.setVisibility(View.GONE);
                tvMonth.setVisibility(View.GONE);
            }else{
                Time t = new Time();
                t.set(DateUtils.transferStringToDate(feed.getCreated()));
                tvDate.setText(String.valueOf(t.monthDay));
                // Time.month is zero based, and the int addition happens before the string
                // concatenation, so March (month 2) shows 3 followed by the literal suffix.
                tvMonth.setText(String.valueOf(t.month + 1 + "月"));
                tvDate.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
            }
        }else{
            // Position 0 has no previous item to compare with, so its header is always shown.
            Time t = new Time();
            t.set(DateUtils.transferStringToDate(feed.getCreated()));
            tvDate.setText(String.valueOf(t.monthDay));
            tvMonth.setText(String.valueOf(t.month + 1 + "月"));
            tvDate.setVisibility(View.VISIBLE);
            tvMonth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(Context context) {
        // The view must exist before initDefaultView and init run, since both look up children
        // inside it.
        view = getView();
        initDefaultView();
        init();
        return view;
    }

    protected void init() {
        picasso = Picasso.with(context);
        selectImageService = SelectImageService.getInstance();
        // Caps the shared image service at 9 selections.
        selectImageService.setMaxSelectNumber(9);
        imageContainer = (SudokuImageView) view.findViewById(ResourcesUtils.id("imageContainer"));
    }

    private void initDefaultView() {
        tvDate = (TextView) view.findViewById(ResourcesUtils.id("tvDate"));
        tvMonth = (TextView) view.findViewById(ResourcesUtils.id("tvMonth"));
        tvContent = (TextView) view.findViewById(ResourcesUtils.id("tvContent"));
        llGood = (LinearLayout) view.findViewById(ResourcesUtils.id("llGood"));
        llGood.setOnClickListener(this);
        tvGoodLabel = (TextView) view.findViewById(ResourcesUtils.id("tvGoodLabel"));
        tvGoodNum = (TextView) view.findViewById(ResourcesUtils.id("tvGoodNum"));
        tvComment = (TextView) view.findViewById(ResourcesUtils.id("tvComment"));
        vFirstFlag = view.findViewById(ResourcesUtils.id("vFirstFlag"));
        tvComment.setOnClickListener(this);
        // A tap on the card's root is routed through onClick like the other widgets.
        view.setOnClickListener(this);
        ivShare = (ImageView)view.findViewById(ResourcesUtils.id("ivShare"));
        ivShare.setOnClickListener(this);
    }

    protected View getView() {
        return View.inflate(context, ResourcesUtils.layout("item_own_card_feed"), null);
    }

    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

    @Override
    public void goUserInfoPage(User userInfo) {
        UserInfoActivity.startActivity(context,userInfo);
    }

    @Override
    public void goFeedDetailPage(Feed feed) {
        // The holder registers for feed update events before the detail page opens.
        FeedUpdateEventHelper.getInstance().register(this);
        FeedDetailActivity.startActivity(context, feed);
    }

    @Override
    public void goImageDetailPage(int position, List<String> images) {
        // Clearing first drops any images left over from another card, so the detail page gets
        // only this feed's list.
        selectImageService.clear();
        selectImageService.setNetImagesList(images);
        FeedPicDetailActivity.startActivity(context, position);
    }

    @Override
    public void changeLikeBtnStatus(boolean isLiked) {
        if (isLiked) {
            // Changes the held feed in place, then redraws the like widgets from it.
            getData().like();
        } else {
            getData().unlike();
        }
        changeLike(getData());
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Ids are checked in order; the card itself and the comment label both lead to the detail
        // page.
        if (resId == ResourcesUtils.id("llFeedCard")) {
            goFeedDetailPage(getData());
        } else if (resId == ResourcesUtils.id("llGood")) {
            presenter.onLikeClick(getData());
        }else if(resId == ResourcesUtils.id("ivShare")){
            ShareUtils.shareFeed(context, getData());
        }else if(resId == ResourcesUtils.id("ivAvatar") || resId == ResourcesUtils.id("ivAvatarDefault")){
            goUserInfoPage(getData().getUserInfo());
        }else if(resId == ResourcesUtils.id("tvName")){
            goUserInfoPage(getData().getUserInfo());
        }else if(resId == ResourcesUtils.id("tvComment")){
            goFeedDetailPage(getData());
        }
    }

    @Override
    public void addComment(Comment comment) {
    }

    private void changeLike(Feed feed){
        tvGoodLabel.setSelected(feed.isLiked());
        tvGoodNum.setSelected(feed.isLiked());
        // Like and comment counts are both formatted by FeedUtil.processLike before being shown.
        tvGoodNum.setText(FeedUtil.processLike(feed.getLikeCount()));
    }

    private void changeCommentCount(Feed feed){
        tvComment.setText(FeedUtil.processLike(feed.getCommentCount()));
    }

    /**
     * Follows the EventBus onEventMainThread naming, so the call arrives on the main thread; a
     * null event is ignored, and otherwise the adapter item at this position is replaced and the
     * card is rebound.
     */
    public void onEventMainThread(Feed feed){
        if(feed == null){
            return;
        }
        adapter.swipeAt(position,feed);
        onSetupData(position,feed);
    }

    @Override
    public void onPicItemClick(int position) {
        // The tapped grid index is passed on, so the picture detail page opens at that image.
        goImageDetailPage(position,getData().getImageUrls());
    }
}
