/*
 * Shows one community feed in full. A ListView carries a header built from one of two layouts (the
 * article layout for type 4, the standard layout otherwise), comment rows beneath it, and a
 * FeedCommentBar fragment for writing comments. onWmCreate reads the Feed from the intent, finds
 * the views, renders that feed at once, and then fetches a fresh copy. The fresh copy replaces the
 * shared `feed` field and is rendered again. Taps from header views, action-bar buttons, the menu
 * popup, the image grid and the manuscript grid all land in this activity, which sends requests
 * and updates `feed` in place when they succeed.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.DeleteFeedForeverRequest;
import com.dalmelia.mzg.core.http.GMRecommendFeedRequest;
import com.dalmelia.mzg.core.http.GMRefreshFeedRequest;
import com.dalmelia.mzg.core.http.GMUnRecommendFeedRequest;
import com.dalmelia.mzg.core.http.collect.CollectFeedRequest;
import com.dalmelia.mzg.core.http.feed.FeedDetailRequest;
import com.dalmelia.mzg.core.http.feed.FeedLikeRequest;
import com.dalmelia.mzg.core.http.feed.GMBlackListFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMFanShowFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMHotFeedRequest;
import com.dalmelia.mzg.core.http.feed.GMHotFeedTopRequest;
import com.dalmelia.mzg.core.http.feed.UpdateFeedTagsRequest;
import com.dalmelia.mzg.core.http.user.DeleteFeedRequest;
import com.dalmelia.mzg.core.http.user.FollowRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRelativeManuscript;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.CommunityTime;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.KeyboardListenerLayout;
import com.dalmelia.mzg.core.ui.SudokuImageView;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.base.FeedUpdateEventHelper;
import com.dalmelia.mzg.ws.module.community.base.ShareUtils;
import com.dalmelia.mzg.ws.module.community.comment.CommentAdapter;
import com.dalmelia.mzg.ws.module.community.comment.FeedCommentViewHolder;
import com.dalmelia.mzg.ws.module.community.comment.IProcessBarDelegate;
import com.dalmelia.mzg.ws.module.community.feed.secondskill.view.OnItemClickListener;
import com.dalmelia.mzg.ws.module.community.feed.view.FeedAtView;
import com.dalmelia.mzg.ws.module.community.feed.view.GridLayoutManagerNoScroll;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.gallery.FollowGalleryPraiserActivity;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.feed.FeedVideoDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSimpleListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the callback for header views, action-bar buttons, the image grid, the
 * menu popup, the comment bar and the related-manuscript grid, so every route ends in a method of
 * this class and sees the same `feed` field.
 */
public class FeedDetailActivity extends BaseActivity implements View.OnClickListener, SudokuImageView.OnPicItemClick, IProcessBarDelegate, FeedMenuPopupWindow
        .OnPopupItemClickListener, OnItemClickListener {

    /**
     * Chooses a screen by feed type. For types 2 or lower, 9, 11 and 12, a feed with a non-empty
     * video URL opens the video detail screen, and any other opens NewFeedDetailActivity by id.
     * Every other type opens this activity with mine set to false. For example, a type 4 article
     * feed lands here, and a type 12 feed without video goes to NewFeedDetailActivity.
     */
    public static void startActivity(Context context, Feed feed) {
        if (feed != null && feed.getType() <= 2 || feed.getType() == 9 || feed.getType() == 11 || feed.getType() == 12) {
            if (!TextUtils.isEmpty(feed.getFeedVideoUrl())) {
                FeedVideoDetailActivity.startActivity(context, feed);
            } else {
                NewFeedDetailActivity.startActivity(context, feed.getId());
            }
        } else {
            startActivity(context, feed, false);
        }
    }

    /**
     * The Feed travels as a Serializable extra under FEED, and initData reads it back with
     * getSerializableExtra. The MINE flag travels beside it.
     */
    public static void startActivity(Context context, Feed feed, boolean mine) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra(FEED, feed);
        intent.putExtra(MINE, mine);
        context.startActivity(intent);
    }

    /**
     * Extra keys that must match between startActivity and initData.
     */
    protected static final String FEED = "feed";
    protected static final String MINE = "mine";

    /**
     * The current feed. refreshFeed replaces it as a whole, and the like, collect, follow, comment
     * and delete callbacks change it in place. onDestroy posts whatever it holds at that moment.
     */
    protected Feed feed;
    /**
     * The comment bar fragment. It is created through the overridable getFeedProcessBar, added in
     * initHeadView, given the feed in setUpDefaultHead, and handed every activity result.
     */
    protected FeedCommentBar feedProcessBar;
    /**
     * Holds the comment rows shown under the header. setupData fills it with addAll, and later
     * refreshes replace its contents through swipe.
     */
    protected BaseSimpleAdapter<Comment> adapter;
    protected Picasso picasso;

    protected ListView listView;
    protected View feedDetail;

    private KeyboardListenerLayout rlRoot;

    /**
     * Captured in handleActionBar so that drawActionBarRight can replace the right-hand buttons
     * later.
     */
    private ActionBarHelper.ActionBar actionBar;

    /**
     * A shared image-selection singleton. goImageDetailPage clears it and loads it with the feed's
     * image URLs before the picture viewer opens.
     */
    private SelectImageService selectImageService;
    /**
     * Mirrors feed.isFavorite(). It is set in showActionBarByCollect and flipped by collect on
     * success, and it decides whether the next collect request adds or removes the favorite.
     */
    private boolean isCollected;

    //feed type
    private int tempType;
    /**
     * When true, initData replaces the feed's author with the signed-in account.
     */
    protected boolean mine;

    private SimpleDraweeView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvContent;
    private TextView tvCommentNum;
    private TextView tvGood;

    private TextView tvStore;
    private SimpleDraweeView ivPic;

    /**
     * The tag views exist only in the standard header, so they stay null for a type 4 feed.
     */
    protected View llTags;
    protected LinearLayout llTagsContainer;
    private LinearLayout linear_content;

    /**
     * The question-and-answer card of the standard header. setUpInterLocation shows it only for
     * type 12.
     */
    private LinearLayout interLocution;
    private SimpleDraweeView interLocutionIcon;
    private TextView interLocutionTitle;

    /**
     * Null for a type 4 header, which is why refreshFeed checks it before hiding it.
     */
    private SudokuImageView imageContainer;

    private TextView tvCity;
    private View ivLocal;

    // topic
    private View llTopic;
    private TextView tvTopicTitle;

    //@
    private FeedAtView feedAtView;

    /**
     * Found only in the type 4 article header, through initHeadView or resetView.
     */
    private TextView tvTitle;
    private TextView articleCount;

    private TextView tvReport;

    private TextView tvApprove;
    private ImageView handCraft;

    /**
     * llComment and llGoodAndComment are switched by changeLike to match the comment count and
     * whether the avatar strip exists.
     */
    private View llComment;
    private AvatarsView avatarsView;
    private View llGoodAndComment;


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Sets the custom action bar layout and the screen title. handleActionBar later adds the
        // back button and the menu button.
        useCustomActionBar(R.layout.activity_feed_detail);
        getActionBarHelper().getActionBar().setTitle("动态详情");

        // This Picasso instance feeds the nine-image grid and the default picture of the article
        // header.
        picasso = Picasso.with(context);

        // The limit is set on the shared singleton, so it also holds for any other screen that
        // uses the service afterwards.
        selectImageService = SelectImageService.getInstance();
        //最多支持9张图片
        selectImageService.setMaxSelectNumber(9);
        // Order matters here. initData must come first because initHeadView picks the header
        // layout from feed.getType(). setupData must come last because it writes into the views
        // that initView looks up.
        initData();
        initView();
        setupData();
    }

    /**
     * Loads the feed and the mine flag from the intent. It records the starting type in tempType
     * so refreshFeedView can tell whether the server returned a different type. A null feed or a
     * feed without an id finishes the activity.
     */
    private void initData() {
        feed = (Feed) getIntent().getSerializableExtra(FEED);
        tempType = feed.getType();
        mine = getIntent().getBooleanExtra(MINE, false);
        if (feed == null || feed.getId() == null) {
            finish();
            return;
        }

        if (mine) {
            // Account is a User, which is also why onLikeClick can add it to the like-user list.
            feed.setUserInfo(AccountProvider.getInstance().getAccount());
        }
    }

    /**
     * Order matters here. initDefaultView finds the ListView that initHeadView adds the header to,
     * and initDefaultHeadView searches inside the header that initHeadView inflates.
     */
    private void initView() {
        initDefaultView();
        initHeadView();
        initDefaultHeadView();
    }

    /**
     * Finds the views that both header layouts share. tvGood and llTopic get listeners without a
     * null check, so both layouts must contain them. linear_content, tvReport and avatarsView are
     * checked first, so a layout without them still works.
     */
    private void initDefaultHeadView() {
        tvApprove = (TextView) feedDetail.findViewById(R.id.tvApprove);
        handCraft = (ImageView) feedDetail.findViewById(R.id.handCraft);
        linear_content = (LinearLayout) feedDetail.findViewById(R.id.linear_content);
        llTopic = feedDetail.findViewById(R.id.llTopic);
        tvTopicTitle = (TextView) feedDetail.findViewById(R.id.tvTopicTitle);

        feedAtView = (FeedAtView) feedDetail.findViewById(R.id.feedAtView);

        ivLocal = feedDetail.findViewById(R.id.ivLocal);
        tvCity = (TextView) feedDetail.findViewById(R.id.tvCity);

        tvGood = (TextView) feedDetail.findViewById(R.id.tvGood);
        avatarsView = (AvatarsView) feedDetail.findViewById(R.id.avatars);
        tvReport = (TextView) feedDetail.findViewById(R.id.tvReport);
        llGoodAndComment = feedDetail.findViewById(R.id.llGoodAndComment);
        llComment = feedDetail.findViewById(R.id.llComment);
        tvCommentNum = (TextView) feedDetail.findViewById(R.id.tvCommentNum);

        tvGood.setOnClickListener(this);
        llTopic.setOnClickListener(this);
        if (linear_content != null) {
            linear_content.setOnClickListener(this);
        }
        if (tvReport != null) {
            tvReport.setOnClickListener(this);
        }
        if (avatarsView != null) {
            avatarsView.setOnClickListener(this);
        }
    }

    private void initDefaultView() {
        listView = (ListView) findViewById(R.id.listView);
        rlRoot = (KeyboardListenerLayout) findViewById(R.id.rlRoot);
    }

    /**
     * Inflates the header for the feed's type and adds it to the list before the adapter is set.
     * It then adds the comment bar fragment to R.id.fragmentContainer. A type 4 feed gets the
     * article views (title, picture, read count). Other types get the author row, tags, image
     * grid, contact button and Q&A card. tvContent comes from whichever header was inflated.
     */
    protected void initHeadView() {
        if (feed.getType() == 4) {
            feedDetail = View.inflate(context, R.layout.view_share_feed_detail, null);
            feedDetail.setOnClickListener(this);
        } else {
            feedDetail = View.inflate(context, R.layout.view_feed_detail, null);
        }
        listView.addHeaderView(feedDetail);
        feedProcessBar = getFeedProcessBar();
        // commit() schedules the transaction instead of running it at once, so the fragment is
        // attached later in the frame than this call.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, feedProcessBar).commit();

        if (feed.getType() == 4) {
            tvTitle = (TextView) feedDetail.findViewById(R.id.tvTitle);
            ivPic = (SimpleDraweeView) feedDetail.findViewById(R.id.ivPic);
            articleCount = (TextView) feedDetail.findViewById(R.id.article_count);
        } else {
            imageContainer = (SudokuImageView) feedDetail.findViewById(R.id.imageContainer);
            imageContainer.setOnPicItemClick(this);
            ivAvatar = (SimpleDraweeView) feedDetail.findViewById(R.id.ivAvatar);
            tvName = (TextView) feedDetail.findViewById(R.id.tvName);
            tvStore = (TextView) feedDetail.findViewById(R.id.tvStore);
            llTagsContainer = (LinearLayout) feedDetail.findViewById(R.id.llTagsContainer);
            llTags = feedDetail.findViewById(R.id.llTags);
            ivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            tvPhone = (TextView) feedDetail.findViewById(R.id.tvPhone);
            tvPhone.setOnClickListener(this);

            interLocution = (LinearLayout) feedDetail.findViewById(R.id.interLocution);
            interLocutionIcon = (SimpleDraweeView) feedDetail.findViewById(R.id.interLocutionIcon);
            interLocutionTitle = (TextView) feedDetail.findViewById(R.id.interLocutionTitle);

            interLocution.setOnClickListener(this);
        }
        tvContent = (TextView) feedDetail.findViewById(R.id.tvContent);
    }

    /**
     * Subclasses can return their own comment bar. The default is a plain FeedCommentBar.
     */
    protected FeedCommentBar getFeedProcessBar() {
        return new FeedCommentBar();
    }


    /**
     * Renders the feed from the intent first, so the screen is filled before any network reply. It
     * then asks the server for a fresh copy. Each comment is given the feed author's info before
     * being added to the adapter.
     */
    private void setupData() {
        setupFeedDetail();
        adapter = new CommentAdapter(context, FeedCommentViewHolder.class);
        listView.setAdapter(adapter);
        List<Comment> comments = feed.getComments();
        if (comments != null) {
            for (Comment comment : comments) {
                comment.setFeedUserInfo(feed.getUserInfo());
            }
        }
        adapter.addAll(comments);
        adapter.notifyDataSetChanged();
        // get new data
        refreshFeed();
    }

    private void refreshFeed() {
        // getFeedDetailRequest is overridable, so subclasses can load the feed another way while
        // keeping this callback.
        BaseRequest request = getFeedDetailRequest();
        request.setCallback(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int code, Feed feed) {
                // The callback parameter shadows the field, hence the qualified access. The
                // gallery, hot, fan-show and topped flags and the author id are copied from the
                // feed already held onto the fresh one before it replaces the field, so those
                // values survive the refresh.
                feed.setInGallery(FeedDetailActivity.this.feed.isInGallery());
                feed.setInHot(FeedDetailActivity.this.feed.isInHot());
                feed.setInFanShow(FeedDetailActivity.this.feed.isFanShow());
                feed.setTopped(FeedDetailActivity.this.feed.getTopped());
                if (FeedDetailActivity.this.feed.getUserInfo() != null) {
                    feed.getUserInfo().setId(FeedDetailActivity.this.feed.getUserInfo().getId());
                }
                FeedDetailActivity.this.feed = feed;
                refreshFeedView(feed);
                // This runs after refreshFeedView, where setUpFeed leaves an empty grid INVISIBLE.
                // Setting GONE here wins, so the grid takes no space after a refresh.
                if (feed.getImageUrls() == null || feed.getImageUrls().size() == 0) {
                    if (imageContainer != null)
                        imageContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, JSONObject errorResponse, String msg) {
                // The toast appears only when the message is empty. Either way the activity
                // finishes, because a feed that fails to load is not shown.
                if (TextUtils.isEmpty(msg)) ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "数据加载失败，请重试");
                FeedDetailActivity.this.finish();
            }
        });
        // The request is wrapped by LCERequestHelper before it is executed.
        LCERequestHelper.wrap(request).execute();
    }

    /**
     * Builds the default detail request from the current feed id. Subclasses may override it.
     */
    protected BaseRequest getFeedDetailRequest() {
        FeedDetailRequest request = new FeedDetailRequest(context);
        request.setFeedId(feed.getId());
        return request;
    }

    /**
     * Re-renders the header for a refreshed feed. If the type differs from the one recorded at
     * start, resetView first rebuilds the header. The comments are then tagged with the author and
     * handed to adapter.swipe, unlike the addAll used at first load.
     */
    protected void refreshFeedView(Feed feed) {
        this.feed = feed;
        if (tempType != feed.getType()) {
            resetView(feed);
        }
        setupFeedDetail();
        List<Comment> comments = feed.getComments();
        if (comments != null) {
            for (Comment comment : comments) {
                comment.setFeedUserInfo(feed.getUserInfo());
            }
        }
        adapter.swipe(comments);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a footer of related manuscripts when the feed has any. It holds a three-column grid
     * whose scrolling is turned off, so the surrounding ListView does all the scrolling. Both the
     * header row and the "more" row open MSSimpleListActivity with the same title and the feed's
     * tag. Taps on a grid item come back through this activity's onItemClickListener.
     */
    protected void setRelativeView(final Feed feed) {
        if (feed.getRelativeManuscripts() != null && feed.getRelativeManuscripts().size() > 0) {
            LinearLayout relativeContainer = (LinearLayout) LinearLayout.inflate(context, R.layout.view_share_feed_relative, null);
            RelativeLayout relativeHead = (RelativeLayout) relativeContainer.findViewById(R.id.relative_head);
            LinearLayout llMore = (LinearLayout) relativeContainer.findViewById(R.id.llMore);
            RecyclerView feedContent = (RecyclerView) relativeContainer.findViewById(R.id.feed_relative_content);
            FeedDetailActivity.RelativeMansucriptsAdapter adapter = new FeedDetailActivity.RelativeMansucriptsAdapter(this, feed
                    .getRelativeManuscripts(), this);
            GridLayoutManagerNoScroll gridLayoutManagerNoScroll = new GridLayoutManagerNoScroll(this, 3);
            gridLayoutManagerNoScroll.setScrollEnabled(false);//禁止滑动
            feedContent.setLayoutManager(gridLayoutManagerNoScroll);
            feedContent.setAdapter(adapter);
            relativeHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedRelativeManuscript relativeManuscript = new FeedRelativeManuscript();
                    relativeManuscript.setTitle("手稿推荐");
                    relativeManuscript.setTag(feed.getTag());
                    MSSimpleListActivity.startActivity(FeedDetailActivity.this.context, relativeManuscript);
                }
            });
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedRelativeManuscript relativeManuscript = new FeedRelativeManuscript();
                    relativeManuscript.setTitle("手稿推荐");
                    relativeManuscript.setTag(feed.getTag());
                    MSSimpleListActivity.startActivity(FeedDetailActivity.this.context, relativeManuscript);
                }
            });
            listView.addFooterView(relativeContainer);
        }
    }

    /**
     * Handles only a switch to type 4. It swaps the old header for the article header and looks
     * the article views up again, including tvContent, because the old references point into the
     * removed header. Any other new type keeps the existing header.
     */
    private void resetView(Feed feed) {
        if (feed.getType() == 4) {
            listView.removeHeaderView(feedDetail);
            feedDetail = View.inflate(context, R.layout.view_share_feed_detail, null);
            feedDetail.setOnClickListener(this);
            listView.addHeaderView(feedDetail);
            tvTitle = (TextView) feedDetail.findViewById(R.id.tvTitle);
            ivPic = (SimpleDraweeView) feedDetail.findViewById(R.id.ivPic);
            tvContent = (TextView) feedDetail.findViewById(R.id.tvContent);
            articleCount = (TextView) feedDetail.findViewById(R.id.article_count);
        }
    }

    /**
     * Installs the back button and one menu button with id 1. This activity is the listener, so a
     * tap on that button reaches onClick with v.getId() equal to 1.
     */
    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();

        bar.setBackgroundResid(R.color.main_color);
        actionBar = bar;
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.imageResId = R.drawable.ic_menu;
        rightBtnInfo.id = 1;
        bar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtnInfo});
        bar.setOnRightBtnClick(this);
    }

    /**
     * Replaces the right-hand buttons with two: the collect button (id 2, icon from getBtnInfo),
     * then the menu button (id 1).
     */
    private void drawActionBarRight(boolean isCollected) {
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.imageResId = R.drawable.ic_menu;
        rightBtnInfo.id = 1;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{getBtnInfo(isCollected), rightBtnInfo});
        actionBar.setOnRightBtnClick(this);
    }

    /**
     * The icon reflects the collected state. Id 2 is what onClick matches to call collect.
     */
    private ActionBarHelper.RightBtnInfo getBtnInfo(boolean isCollected) {
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        if (isCollected) {
            rightBtnInfo.imageResId = R.drawable.actionbar_collect_selected;
        } else {
            rightBtnInfo.imageResId = R.drawable.actionbar_collect;
        }
        rightBtnInfo.id = 2;
        return rightBtnInfo;
    }

    /**
     * Guest accounts are detected here. Most actions in onClick send a guest to CoverActivity
     * instead of acting.
     */
    private boolean isTourist() {
        Account account = AccountProvider.getInstance().getAccount();
        return account.isTourist();
    }

    private void goCoverActivity() {
        CoverActivity.startActivity(context);
    }

    /**
     * Dispatches every tap by view id. Ids 1 and 2 are the plain action-bar button ids. The
     * interLocution and tvReport ids are looked up by name through ResourcesUtils at each tap.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            goUserInfoPage(feed.getUserInfo());
        } else if (id == 1) {
            // 右侧菜单按钮
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            FeedMenuPopupWindow popupWindow = new FeedMenuPopupWindow(this, feed);
            popupWindow.setOnPopupItemClickListener(this);
            // The negative x offset of 65dp moves the popup left of the menu button, and the y
            // offset is zero.
            popupWindow.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(0));
        } else if (id == R.id.tvName) {
            goUserInfoPage(feed.getUserInfo());
        } else if (id == R.id.llWeb) {
            goWebView(feed);
        } else if (id == R.id.tvGood) {
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            onLikeClick();
        } else if (id == R.id.avatars) {
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            goFeedLikedUsers();
        } else if (id == R.id.linear_content) {
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            goWebView(feed);
        } else if (id == 2) {
            // 收藏按钮
            collect(feed.getId());
        } else if (id == R.id.tvPhone) {
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            // For these four types the button's role depends on the viewer. A fans account gets
            // the follow-or-chat behaviour. Any other account gets chat or contact details, but
            // only when canChat allows it.
            if ((feed.getType() == 8 || feed.getType() == 5 || feed.getType() == 7 || feed.getType() == 6)) {
                if (AccountProvider.getInstance().getAccount().isFans()) {
                    // 通过判断关注状态决定私信还是关注
                    if (feed.isFollow()) {
                        ChatActivity.startActivityWithDialog(context, feed.getUserInfo());
                    } else {
                        follower(feed.getUserInfo());
                    }
                } else {
                    // The account here is already known not to be fans, so canChat reduces to
                    // account.isV(). For example, an isV account tapping a type 7 feed gets the
                    // dialog with the feed's WeChat number and phone number, while a type 5 feed
                    // opens chat directly.
                    if (canChat()) {
                        if (feed.getType() == 5) {
                            ChatActivity.startActivityWithDialog(context, feed.getUserInfo());
                        } else {
                            DialogUtil.getSignDialog(context, feed.getWxnum(), feed.getPhonenum(), "微信", "手机");
                        }
                    } else {
                        if (feed.getType() == 5) {
                            DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可发起私信");
                        } else {
                            DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可查看信息");
                        }
                    }
                }
            } else {
                // 通过判断关注状态决定私信还是关注
                if (feed.isFollow()) {
                    ChatActivity.startActivityWithDialog(context, feed.getUserInfo());
                } else {
                    follower(feed.getUserInfo());
                }
            }
        } else if (id == R.id.llTopic) {
            goTopicActivity();
        } else if (id == R.id.llManuscripts) {
            //手稿
            MSDetailActivity.startActivity(context, feed.getId());
        } else if (id == ResourcesUtils.id("interLocution")) {
            QuestionAndAnswerActivity.startActivity(context, feed.getInterLocution().getInterLocutionId());
        } else if (id == ResourcesUtils.id("tvReport")) {
            if (isTourist()) {
                goCoverActivity();
                return;
            }
            AccuseActivity.startActivity(this, feed);
        }
    }

    /**
     * Sends a follow request for the author. On success it marks the feed as followed and relabels
     * the button to the private-message text, so the next tap opens chat instead of following
     * again. Nothing is handled on failure here.
     */
    private void follower(final User userInfo) {
        new FollowRequest(context).setUser(userInfo).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                feed.setIsFollow(true);
                tvPhone.setText("私信");
            }
        });
    }

    /**
     * A topic needs a non-empty id to open. setDataToTopicView shows the row when the title alone
     * is non-empty, so a topic with a title and no id shows a row that does nothing when tapped.
     */
    private void goTopicActivity() {
        if (feed.getTopic() == null || TextUtils.isEmpty(feed.getTopic().getId())) {
            return;
        }
        TopicActivity.startActivity(context, feed.getTopic());
    }

    /**
     * True for fans accounts or isV accounts.
     */
    private boolean canChat() {
        Account account = AccountProvider.getInstance().getAccount();
        if (account.isFans() || account.isV()) {
            return true;
        }
        return false;
    }

    /**
     * An alert with a cancel button and a learn-more button. Only the learn-more button opens the
     * H5 join page.
     */
    private void showDialog() {
        DialogUtil.getAlertDialog(context, "此功能只有签约纹身师可用", "取消", "了解详情", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JoinRecommentTattooer();
            }
        }).show();
    }

    /**
     * Starts a new H5 page stack with the id from the stack manager instance. The cast requires
     * `context` to be an Activity.
     */
    private void JoinRecommentTattooer() {
        H5PageStackManger pageStackManger = H5PageStackManger.getInstance(null);
        H5WebViewActivity.startNewStackActivity((Activity) context, UrlConfig.H5_Url.JoinRecommentTattooer, pageStackManger.stackId);
    }

    private void showPhoneDialog(String msg) {
        DialogUtil.getPhoneCallDialog(context, msg).show();
    }

    /**
     * Overridable. The default opens the list of users who liked the feed.
     */
    protected void goFeedLikedUsers() {
        FollowGalleryPraiserActivity.startActivity(this, feed);
    }

    /**
     * Hides the comment bar's soft keyboard before the default back handling runs.
     */
    @Override
    public void backClick(View v) {
        if (feedProcessBar != null) feedProcessBar.hideSoftInput();
        super.backClick(v);
    }

    /**
     * Does nothing when the feed has no URL. Otherwise it opens the feed's title and URL in
     * WebViewActivity with main_color.
     */
    private void goWebView(Feed feed) {
        if (TextUtils.isEmpty(feed.getUrl())) {
            return;
        }
        WebViewActivity.startActivity(context, feed.getTitle(), feed.getUrl(), null, null, R.color.main_color);
    }

    /**
     * For type 5 feeds it shows a long toast asking the viewer to contact the user by WeChat,
     * instead of opening the profile.
     */
    private void goUserInfoPage(User userInfo) {
        if (feed.getType() == 5) {
            //提示直接微信联系，不跳转到个人信息界面
            Toast.makeText(context, "请直接微信联系用户", Toast.LENGTH_LONG).show();
        } else {
            UserInfoActivity.startActivity(context, userInfo);
        }
    }

    @Override
    public void onPicItemClick(int position) {
        // The position indexes into the same imageUrls list the grid was loaded with in setUpFeed.
        goImageDetailPage(position, feed.getImageUrls());
    }

    /**
     * Fills the header from `feed`. For type 10 a review-status line is shown with the application
     * description when the application value is 0 or -1, and hidden otherwise. Then, in order, it
     * syncs the collect flag, renders the body, renders the badge and like/comment row, and
     * renders the Q&A card.
     */
    private void setupFeedDetail() {
        if (feed != null) {
            if (feed.getType() == 10) {
                TextView tvReviewStatus = (TextView) feedDetail.findViewById(R.id.tvReviewStatus);
                if (tvReviewStatus != null) {
                    if (feed.getApplication() == 0 || feed.getApplication() == -1) {
                        tvReviewStatus.setText(feed.getApplicationDesc());
                        tvReviewStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvReviewStatus.setVisibility(View.GONE);
                    }
                }
            }
        }
        showActionBarByCollect();
        setUpFeed();
        setUpDefaultHead();
        setUpInterLocation();
    }

    /**
     * interLocution exists only in the standard header. The card is shown for type 12 with a
     * non-null interLocution, and the first image in its list, if any, becomes the icon. Every
     * other case hides it.
     */
    private void setUpInterLocation() {
        if (interLocution != null) {
            if (feed.getType() == 12 && feed.getInterLocution() != null) {
                interLocution.setVisibility(View.VISIBLE);
                interLocutionTitle.setText(feed.getInterLocution().getTitle());
                if (feed.getInterLocution().getImgUrlList() != null && feed.getInterLocution().getImgUrlList().size() > 0) {
                    ImageDisplayUtil.display(interLocutionIcon, feed.getInterLocution().getImgUrlList().get(0));
                }
            } else {
                interLocution.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only syncs isCollected from the feed. The action-bar icon is not redrawn here.
     */
    protected void showActionBarByCollect() {
        isCollected = feed.isFavorite();
    }

    /**
     * Sets the author badge, hands the feed to the comment bar, and refreshes the like and comment
     * counts.
     */
    private void setUpDefaultHead() {
        setUpApproveIcon(feed.getUserInfo());
        feedProcessBar.setFeed(feed);
        changeLike(feed);
    }

    /**
     * Picks one badge by priority. Official account (a non-empty officialAccount, or the id in
     * AppRuntime.officialAccountList) comes first, then isV with isBao, then the gold, silver and
     * copper craft icons, then isV, then isArtist. Both views start hidden, and each branch
     * reveals only what it needs. For example, for an isV and isSkillV author, a fans viewer sees
     * the real-name label while AppRuntime.isShowHandicraftV is not 1, and the craft label with a
     * yellow background once it is 1.
     */
    private void setUpApproveIcon(User user) {
        if (null == user || null == tvApprove) {//判空
            return;
        }
        tvApprove.setVisibility(View.GONE);
        if (handCraft != null)
            handCraft.setVisibility(View.GONE);
        // The default background for branches that do not pick their own.
        int iResId = R.drawable.bg_rectangle_4888ff_14;
        String approve = null;
        //处理官方账号
        if (!TextUtils.isEmpty(user.getOfficialAccount()) || (AppRuntime.officialAccountList != null && AppRuntime.officialAccountList.size
                () > 0 && AppRuntime.officialAccountList.contains(user.getId()))) {
            tvApprove.setVisibility(View.VISIBLE);
            iResId = R.drawable.bg_rectangle_fc5210;
            approve = "官方账号";
        } else {
            if (user.isV() && user.isBao()) {
                tvApprove.setVisibility(View.VISIBLE);
                approve = "签约保障";
                iResId = R.drawable.bg_rectangle_ff7520_14;
            } else if (user.isSkillVG()) {
                if (null != handCraft) {
                    handCraft.setImageResource(R.drawable.icon_gold);
                    handCraft.setVisibility(View.VISIBLE);
                }
                iResId = R.drawable.bg_rectangle_ff7520_14;
            } else if (user.isSkillVS()) {
                if (null != handCraft) {
                    handCraft.setImageResource(R.drawable.icon_silver);
                    handCraft.setVisibility(View.VISIBLE);
                }
                iResId = R.drawable.bg_rectangle_ff7520_14;
            } else if (user.isSkillVC()) {
                if (null != handCraft) {
                    handCraft.setImageResource(R.drawable.icon_copper);
                    handCraft.setVisibility(View.VISIBLE);
                }
                iResId = R.drawable.bg_rectangle_ff7520_14;
            } else if (user.isV()) {
                tvApprove.setVisibility(View.VISIBLE);
                if (user.isSkillV()) {
                    if (AccountProvider.getInstance().getAccount().isFans() && AppRuntime.isShowHandicraftV != 1) {//爱好者，判断开关
                        approve = "实名认证";
                    } else {
                        approve = "手艺认证";
                        iResId = R.drawable.bg_rectangle_ffc803_14;
                    }
                } else {
                    approve = "实名认证";
                }
            } else if (user.isArtist()) {
                tvApprove.setVisibility(View.VISIBLE);
                approve = "未认证";
                iResId = R.drawable.bg_rectangle_c8c8c8_14;
            } else {
                iResId = R.drawable.bg_rectangle_ff7520_14;
            }
        }
        // approve stays null only in branches that leave tvApprove hidden, such as the craft-icon
        // branches and the final else, so a null label is never visible.
        tvApprove.setText(approve);
        tvApprove.setBackgroundDrawable(ContextUtils.getDrawable(iResId));
    }

    /**
     * Renders the main body. Type 4 fills the article title, read count and picture. Other types
     * fill the avatar (size 50), the name (a single space without user info), the store label, the
     * image grid or manuscript card, and the contact button. Both paths then set the content text,
     * the city/time line, the topic row and the at-user strip.
     */
    protected void setUpFeed() {
        if (feed.getType() == 4) {
            if (TextUtils.isEmpty(feed.getTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(feed.getTitle());
            }
            articleCount.setText(feed.getVisitCount() + "阅读");
            setDataToImage(feed.getImageUrls());
        } else {
            if (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getAvatar())) {
                ImageDisplayUtil.display(ivAvatar, ImageUrlUtils.avatar(feed.getUserInfo().getAvatar(), 50));
            }
            if (feed.getUserInfo() != null) {
                tvName.setText(feed.getUserInfo().getNickname());
            } else {
                tvName.setText(" ");
            }

            // Type 6 keeps the store label's space but hides it. Otherwise, a fans author gets the
            // hobbyist label. An author whose company id is neither empty nor "0" gets the feed's
            // company name. Anyone else gets the no-store label.
            if (feed.getType() == 6) {
                tvStore.setVisibility(View.INVISIBLE);
            } else {
                User user = feed.getUserInfo();
                if (user != null && user.isFans()) {
                    tvStore.setText("爱好者");
                } else if (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getCompanyId()) && !"0".equals(feed.getUserInfo()
                        .getCompanyId())) {
                    tvStore.setText(feed.getCompanyName());
                } else {
                    tvStore.setText("无店铺");
                }
            }
            // Type 11 replaces the image grid with the manuscript card.
            if (feed.getType() == 11) {
                imageContainer.setVisibility(View.GONE);
                setDataToManuscripts();
            } else {
                if (feed.getImageUrls() == null || feed.getImageUrls().size() == 0) {
                    imageContainer.setVisibility(View.INVISIBLE);
                } else {
                    imageContainer.setVisibility(View.VISIBLE);
                    imageContainer.setOnPicItemClick(this);
                    // Each cell's side is a quarter of the screen width in pixels, for example
                    // 270px on a 1080px-wide screen.
                    imageContainer.setLoader(picasso).setSideLen(ContextUtils.getScreenSize()[0] / 4).setPaths(feed.getImageUrls()).load();
                }
            }

            // The viewer's account matters here, not the author's. Non-fans viewers of types 8, 5,
            // 7 and 6 get a chat button for type 5, or a widened 80dp contact-details button for
            // the rest. Everyone else sees a follow or private-message label that depends on the
            // follow state.
            if ((feed.getType() == 8 || feed.getType() == 5 || feed.getType() == 7 || feed.getType() == 6) && !AccountProvider.getInstance()
                    .getAccount().isFans()) {
                if (feed.getType() == 5) {
                    tvPhone.setText("私信");
                } else {
                    // Changing layout params without setLayoutParams relies on the text update and
                    // visibility change that follow to trigger a new layout.
                    tvPhone.getLayoutParams().width = ContextUtils.dip2px(80);
                    tvPhone.setText("联系方式");
                }
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setOnClickListener(this);
            } else {
                tvPhone.setText(feed.isFollow() ? "私信" : "+ 关注");
            }
        }

        if (TextUtils.isEmpty(feed.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // Type 11 always shows a fixed text instead of the content. Other types show the
            // content trimmed. Empty content hides the view.
            tvContent.setText(feed.getType() == 11 ? "发布了新的手稿" : feed.getContent().trim());
        }
        setDataToCityView();
        setDataToTopicView();
        setDataToFeedAtView();
    }

    /**
     * Shows the manuscript card of the standard header. Its picture is the first feed image,
     * center-cropped at 150, and its title is the feed title. The local tvTitle is looked up in
     * this header and is separate from the article header's field.
     */
    private void setDataToManuscripts() {
        View llManuscripts = feedDetail.findViewById(R.id.llManuscripts);
        if (llManuscripts != null) {
            llManuscripts.setVisibility(View.VISIBLE);
            llManuscripts.setOnClickListener(this);

            SimpleDraweeView ivPhoto = (SimpleDraweeView) feedDetail.findViewById(R.id.ivPic);
            if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
                ImageDisplayUtil.display(ivPhoto, ImageUrlUtils.centerCrop(feed.getImageUrls().get(0), 150));
            }
            TextView tvTitle = (TextView) feedDetail.findViewById(R.id.tvTitle);
            tvTitle.setText(feed.getTitle());
        }
    }

    /**
     * Hides the at-user strip when the list is null or empty. Otherwise it passes the list and
     * shows the strip.
     */
    protected void setDataToFeedAtView() {
        List<User> list = feed.getAtUserList();
        if (feedAtView != null) {
            if (list == null || list.size() <= 0) {
                feedAtView.setVisibility(View.GONE);
            } else {
                feedAtView.setData(list);
                feedAtView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the topic row only when the topic has a non-empty title.
     */
    protected void setDataToTopicView() {
        Topic topic = feed.getTopic();
        if (topic == null || TextUtils.isEmpty(topic.getTitle())) {
            llTopic.setVisibility(View.GONE);
        } else {
            llTopic.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(topic.getTitle());
        }
    }

    /**
     * Builds the bottom label as "city · time", or just the time when no city is known. For
     * example, a known city gives "<city> · <send time>". Type 4 always uses the time alone and
     * hides the location icon.
     */
    protected void setDataToCityView() {
        String city = getCityName(feed);
        ivLocal.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        String bottomLabel = TextUtils.isEmpty(city) ? CommunityTime.getFeedSendTime(feed.getCreated()) : city + " · " + CommunityTime
                .getFeedSendTime(feed.getCreated());
        //文章动态不显示位置
        if (feed.getType() == 4) {
            bottomLabel = CommunityTime.getFeedSendTime(feed.getCreated());
            ivLocal.setVisibility(View.GONE);
        }
        tvCity.setText(bottomLabel);
    }

    /**
     * Type 5 uses the feed's own region. Other types use the author's province and city. An empty
     * code or "0" means no location, and the result is then "".
     */
    protected String getCityName(Feed feed) {
        String city = "";
        if (5 == feed.getType()) {
            if (!TextUtils.isEmpty(feed.getRegion()) && !"0".equals(feed.getRegion()))
                city = Cities.getInstance().getCityName(feed.getRegion(), context);
        } else {
            if (feed.getUserInfo() != null && !TextUtils.isEmpty(feed.getUserInfo().getProvince()) && !"0".equals(feed.getUserInfo().getProvince()))
                city = Cities.getInstance().getCityName(feed.getUserInfo().getProvince(), feed.getUserInfo().getCity(), context);
        }
        return city;
    }

    /**
     * Sizes and loads the article picture, and gives linear_content the same height. The width is
     * the screen width minus 13dp on each side. With no images, a default drawable is shown at
     * 180dp.
     */
    private void setDataToImage(List<String> imageUrls) {
        int[] screenSize = ContextUtils.getScreenSize();
        int imageW = screenSize[0] - ContextUtils.dip2px(13) * 2;
        ViewGroup.LayoutParams imgLayoutParams = ivPic.getLayoutParams();
        if (imageUrls == null || imageUrls.size() == 0) {
            if (linear_content != null) {
                linear_content.getLayoutParams().height = ContextUtils.dip2px(180);
            }
            imgLayoutParams.height = ContextUtils.dip2px(180);
            picasso.load(R.drawable.bg_img_default).into(ivPic);
        } else {
            // The query asks the image host for a copy at width imageW with quality 50, as
            // interlaced jpg. The size is then read from the part of the URL before "?".
            String imageUrl = imageUrls.get(0) + "?imageView2/2/w/" + imageW + "/q/50/format/jpg/interlace/1";
            String rawUrl = imageUrl.split("\\?")[0];
            // 文件名形如 xxx_宽X高，按宽高比计算图片高度
            String[] split = rawUrl.split("_");
            if (split.length == 2) {
                String format = split[1];
                String[] split1 = format.split("X");
                // The text on both sides of "X" must parse as a float. Otherwise, for example with
                // a trailing file extension, the fixed 180dp height is used.
                int height = ContextUtils.dip2px(180);
                if (split1.length == 2) {
                    try {
                        height = (int) (Float.parseFloat(split1[1]) / Float.parseFloat(split1[0]) * imageW);
                    } catch (NumberFormatException e) {
                        height = ContextUtils.dip2px(180);
                    }
                }
                if (linear_content != null)
                    linear_content.getLayoutParams().height = height;
                imgLayoutParams.height = height;
                ImageDisplayUtil.display(ivPic, imageUrl);
            } else {
                if (linear_content != null) {
                    linear_content.getLayoutParams().height = ContextUtils.dip2px(180);
                }
                imgLayoutParams.height = ContextUtils.dip2px(180);
                ImageDisplayUtil.display(ivPic, imageUrl);
            }
        }
    }

    /**
     * Rebuilds the tag chips. A null list hides llTags, while an empty list empties the container
     * and leaves llTags as it was. Each chip is 25dp tall with a 5dp left margin and 10dp side
     * padding, and tapping it opens the gallery for that tag. The last chip also gets a 5dp right
     * margin, so the row ends with spacing.
     */
    protected void setUpTags() {
        ArrayList<String> tags = feed.getTags();
        if (tags == null) {
            llTags.setVisibility(View.GONE);
        } else {
            llTagsContainer.removeAllViews();
            TextView lastTV = null;
            for (final String tag : tags) {
                lastTV = new TextView(this);
                lastTV.setText(tag);
                lastTV.setTextColor(getResources().getColor(R.color.hint_color));
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(25));
                lp1.setMargins(ContextUtils.dip2px(5), 0, 0, 0);
                lp1.gravity = Gravity.CENTER;
                lastTV.setPadding(ContextUtils.dip2px(10), 0, ContextUtils.dip2px(10), 0);
                lastTV.setLayoutParams(lp1);
                lastTV.setBackgroundResource(R.drawable.bg_tag);

                lastTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListGalleryActivity.startActivity(context, tag);
                    }
                });

                llTagsContainer.addView(lastTV);
            }

            if (lastTV != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lastTV.getLayoutParams();
                lp.setMargins(ContextUtils.dip2px(5), 0, ContextUtils.dip2px(5), 0);
                lastTV.setLayoutParams(lp);
            }
        }
    }

    /**
     * The shared service is cleared before the list is set, so images from an earlier viewer
     * session do not mix in. The viewer then opens at `position`.
     */
    public void goImageDetailPage(int position, List<String> imageUrls) {
        selectImageService.clear();
        selectImageService.setNetImagesList(imageUrls);
        FeedPicDetailActivity.startActivity(this, position);
    }

    /**
     * Called by the comment bar after a comment is posted. It appends the comment, scrolls to the
     * last row, and raises the count by one. changeLike then refreshes the comment-count label and
     * row.
     */
    @Override
    public void addNewComment(Comment comment) {
        adapter.add(comment);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(adapter.getCount() - 1);
        feed.setCommentCount(feed.getCommentCount() + 1);
        changeLike(feed);
    }

    /**
     * Lets the comment bar read the current feed, which may have been replaced by refreshFeed
     * since it was handed over.
     */
    @Override
    public Feed getFeed() {
        return feed;
    }

    @Override
    public void onShowClick(PopupWindow popupWindow) {
        popupWindow.dismiss();
        ShareUtils.shareFeed(context, feed);
    }

    @Override
    public void onCollectClick(PopupWindow popupWindow) {
        popupWindow.dismiss();
        collect(feed.getId());
    }

    @Override
    public void onReportClick(PopupWindow popupWindow) {
        popupWindow.dismiss();
        AccuseActivity.startActivity(this, feed);
    }

    /**
     * On success it marks the feed disabled, so the feed posted in onDestroy carries that state.
     * Finishing is delayed 1000ms, which keeps the success toast on screen while the activity is
     * still open.
     */
    @Override
    public void onDeleteForeverClick(PopupWindow popupWindow) {
        popupWindow.dismiss();
        new DeleteFeedForeverRequest(this).setFeedId(feed.getId()).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int code, Feed data) {
                ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "删除成功");
                FeedDetailActivity.this.feed.setDisable(true);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedDetailActivity.this.finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int errCode, JSONObject errObject, String msg) {
                super.onFailure(errCode, errObject, msg);
                ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "删除失败，请重试");
            }
        });
    }

    /**
     * Same flow as onDeleteForeverClick, using DeleteFeedRequest.
     */
    @Override
    public void onDeleteClick(PopupWindow popupWindow) {
        popupWindow.dismiss();
        new DeleteFeedRequest(this).setFeedId(feed.getId()).execute(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int code, Feed data) {
                ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "删除成功");
                FeedDetailActivity.this.feed.setDisable(true);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedDetailActivity.this.finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(int errCode, JSONObject errObject, String msg) {
                super.onFailure(errCode, errObject, msg);
                ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "删除失败，请重试");
            }
        });
    }

    /**
     * After the server updates the creation time, the feed is reloaded so the new time shows in
     * the city/time label.
     */
    @Override
    public void onGMRefreshCreatedTime(PopupWindow popupWindow) {
        popupWindow.dismiss();
        new GMRefreshFeedRequest(this).setFeedId(feed.getId()).refreshCreatedTime().execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                refreshFeed();
            }
        });
    }

    /**
     * Sent without a callback, so nothing on screen changes.
     */
    @Override
    public void onGMRefreshFeed(PopupWindow popupWindow) {
        popupWindow.dismiss();
        new GMRefreshFeedRequest(this).setFeedId(feed.getId()).execute();
    }

    /**
     * The direction comes from the locally held isInGallery flag. The flag is not changed after
     * the request.
     */
    @Override
    public void onGMRecommendFeed(PopupWindow popupWindow) {
        popupWindow.dismiss();
        if (feed.isInGallery()) {
            new GMUnRecommendFeedRequest(this).setFeedId(feed.getId()).execute();
        } else {
            new GMRecommendFeedRequest(this).setFeedId(feed.getId()).execute();
        }
    }

    /**
     * Uses the same toggle pattern as onGMRecommendFeed, keyed on isInHot.
     */
    @Override
    public void onGMHotFeed(PopupWindow popupWindow) {
        popupWindow.dismiss();
        if (feed.isInHot()) {
            new GMHotFeedRequest(this).unHotFeed(feed.getId()).execute();
        } else {
            new GMHotFeedRequest(this).hotFeed(feed.getId()).execute();
        }
    }

    @Override
    public void onGMUpdateTags(PopupWindow popupWindow) {
        popupWindow.dismiss();
        SelectFeedCategoryActivity();
    }

    @Override
    public void onGMRecommendQuestionFeed(PopupWindow popupWindow) {

    }

    /**
     * Toggles fan-show from the local isFanShow flag.
     */
    @Override
    public void onGMFanShowFeed(PopupWindow popupWindow) {
        popupWindow.dismiss();
        if (feed.isFanShow()) {
            new GMFanShowFeedRequest(this).unFanShowFeed(feed.getId()).execute();
        } else {
            new GMFanShowFeedRequest(this).fanShowFeed(feed.getId()).execute();
        }
    }

    /**
     * Toggles the top position from the local isTopped flag.
     */
    @Override
    public void onGMTopFeed(PopupWindow popupWindow) {
        popupWindow.dismiss();
        if (feed.isTopped()) {
            new GMHotFeedTopRequest(this).unTopHotFeed(feed.getId()).execute();
        } else {
            new GMHotFeedTopRequest(this).topHotFeed(feed.getId()).execute();
        }
    }

    /**
     * Sends a blacklist change for the author's id. Nothing is sent when the feed has no author
     * info.
     */
    @Override
    public void onGMBlankList(PopupWindow popupWindow) {
        popupWindow.dismiss();
        if (feed.getUserInfo() == null) {
            return;
        }
        //screen user
        new GMBlackListFeedRequest(this).changeBlackList(feed.getUserInfo().getId()).execute();
    }

    /**
     * Opens tag selection with the feed's current tags and a limit of 0 to 10 tags. The result
     * comes back in onActivityResult under SELECT_CATEGORY.
     */
    private void SelectFeedCategoryActivity() {
        Intent intent = new Intent(context, SelectGalleryCategoryActivity.class);
        intent.putExtra("tag", feed.getTags());
        intent.putExtra("min_tag_count", 0);
        intent.putExtra("max_tag_count", 10);
        startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }

    /**
     * Every result is forwarded to the comment bar first, since it starts activities through this
     * one. Only a successful SELECT_CATEGORY result sends the chosen tags to the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedProcessBar != null)
            feedProcessBar.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.SELECT_CATEGORY) {
            final ArrayList<String> tags = data.getStringArrayListExtra("tag");
            UpdateFeedTagsRequest updateFeedTagsRequest = new UpdateFeedTagsRequest(context);
            LCERequestHelper.wrap(updateFeedTagsRequest);
            updateFeedTagsRequest.setFeedId(feed.getId()).setTags(tags).execute(new AbsRequest.Callback<Void>() {
                @Override
                public void onSuccess(int code, Void data) {
                }
            });
        }
    }

    /**
     * Posts the current feed, including any like, collect, comment or delete changes, before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        FeedUpdateEventHelper.getInstance().post(feed);
        super.onDestroy();
    }

    /**
     * When DialogUtil.unVLimitDialog returns true, no request is sent. The liked state before the
     * tap is captured in `like`. The request unlikes if it was liked and likes otherwise, and the
     * callback flips the state from that captured value.
     */
    private void onLikeClick() {
        if (DialogUtil.unVLimitDialog(context))
            return;
        FeedLikeRequest request = getFeedLikeRequest();
        request.setFeedId(feed.getId());
        final boolean like = feed.isLiked();
        if (like) {
            request.unlike();
        } else {
            request.like();
        }

        request.execute(new AbsRequest.Callback() {
            @Override
            public void onSuccess(int code, Object data) {
                // For example, an unliked feed with 5 likes becomes liked with 6, and the
                // signed-in account is put first in likeUsers. Unliking lowers the count by one
                // and removes list entries whose id equals the account id.
                feed.setLiked(!like);
                feed.setLikeCount(feed.getLikeCount() + (feed.isLiked() ? 1 : -1));
                List<User> likeUsers = feed.getLikeUsers();
                if (likeUsers == null)
                    likeUsers = new ArrayList<>();
                if (feed.isLiked()) {
                    likeUsers.add(0, AccountProvider.getInstance().getAccount());
                    feed.setLikeUsers(likeUsers);
                } else {
                    for (int i = 0; i < likeUsers.size(); i++) {
                        User user = likeUsers.get(i);
                        if (!TextUtils.isEmpty(user.getId()) && AccountProvider.getInstance().getAccount().getId().equals(user.getId())) {
                            likeUsers.remove(i);
                        }
                    }
                }
                changeLike(feed);
            }
        });
    }

    /**
     * Overridable factory for the like request.
     */
    protected FeedLikeRequest getFeedLikeRequest() {
        return new FeedLikeRequest(this.context);
    }

    /**
     * Syncs the like button's selected state and its count text from FeedUtil.processLike. It
     * shows the comment row only when the count is above zero. The avatar strip is shown when
     * there are likes and hidden at zero. Without an avatar view, the whole like/comment block is
     * hidden.
     */
    protected void changeLike(Feed feed) {
        int commentCount = feed.getCommentCount();
        int likeCount = feed.getLikeCount();
        tvGood.setSelected(feed.isLiked());
        tvGood.setText(FeedUtil.processLike(likeCount));
        llComment.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
        if (avatarsView != null) {
            if (likeCount > 0) {
                avatarsView.setVisibility(View.VISIBLE);
                if (feed.getLikeUsers() != null) {
                    setAvatars(feed.getLikeUsers());
                }
            } else {
                avatarsView.setVisibility(View.GONE);
                setAvatars(feed.getLikeUsers());
            }
        } else {
            llGoodAndComment.setVisibility(View.GONE);
        }
        // The label is updated only when the count is above zero, and at zero the row is hidden
        // above.
        if (commentCount > 0) {
            tvCommentNum.setText(FeedUtil.processLike(commentCount) + "条评论");
        }
    }

    /**
     * Maps users to avatar URLs in list order, treating a null list as empty, and hands them to
     * the strip with a 28dp diameter.
     */
    private void setAvatars(List<User> userList) {
        if (userList == null)
            userList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            iconList.add(user.getAvatar());
        }
        if (null != avatarsView) {
            avatarsView.setDiameter(28);//dp
            avatarsView.setAvaterUrlList(iconList);
        }
    }

    private void setOnClickListener(ImageView iv, View.OnClickListener listener) {
        iv.setOnClickListener(listener);
    }

    /**
     * Sends the opposite of the current state: a collect when isCollected is false, an uncollect
     * when true. On success the feed flag and isCollected both flip. For example, false becomes
     * true and the success toast appears. On failure isCollected is unchanged, so the message
     * matches the action that was tried.
     */
    private void collect(final String id) {
        getRequest(!isCollected).execute(new AbsRequest.Callback() {
            @Override
            public void onSuccess(int code, Object data) {
                feed.setIsFavorite(!isCollected);
                isCollected = !isCollected;
                if (isCollected)
                    ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "收藏成功");
                else
                    ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "取消收藏成功");
            }

            @Override
            public void onFailure(int code, JSONObject error, String msg) {
                if (isCollected)
                    ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "取消收藏失败，请重试！！！");
                else
                    ToastUtils.showCommonSafe(FeedDetailActivity.this.context, "收藏失败，请重试！！！");
            }
        });
    }

    /**
     * Builds the request from the whole feed. It stays a collect request unless isCollect is
     * false, in which case unCollectFeed switches it to uncollect.
     */
    protected BaseRequest getRequest(boolean isCollect) {
        CollectFeedRequest request = new CollectFeedRequest(context).setParams(feed);
        if (!isCollect) {
            request.unCollectFeed();
        }
        return request;
    }

    /**
     * The position comes from RelativeMansucriptsAdapter, which was built from this same
     * relativeManuscripts list, so it indexes the matching manuscript whose id opens the detail
     * screen.
     */
    @Override
    public void onItemClickListener(int position) {//手稿点击，跳转到手稿详情
        if (feed.getRelativeManuscripts() == null || feed.getRelativeManuscripts().size() <= 0)
            return;
        MSDetailActivity.startActivity(context, feed.getRelativeManuscripts().get(position).getId());
    }

    /**
     * Binds related manuscripts into the footer grid and reports taps to the listener it was
     * given, which in setRelativeView is this activity.
     */
    protected class RelativeMansucriptsAdapter extends RecyclerView.Adapter<RelativeMansucriptsAdapter.FeedRelativeManuscriptViewHolder> {

        private LayoutInflater mInflater;
        private Context mContext;
        private List<FeedRelativeManuscript> mDatas;
        private OnItemClickListener listener;

        //构造函数
        public RelativeMansucriptsAdapter(Context context, List<FeedRelativeManuscript> datas, OnItemClickListener listener) {
            mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.mDatas = datas;
            this.listener = listener;
        }

        /**
         * 创建自定义的ViewHolder
         */
        @Override
        public FeedRelativeManuscriptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载布局
            View reView = mInflater.inflate(R.layout.view_share_feed_relative_item, parent, false);
            return new FeedRelativeManuscriptViewHolder(reView);
        }

        /**
         * 给子项绑定数据
         */
        @Override
        public void onBindViewHolder(FeedRelativeManuscriptViewHolder holder, final int position) {
            // Each cell is square, with a side of (screen width px - 60) / 3, and the item adds
            // 35dp below for the title. For example, a 1080px screen gives 340px photos in
            // 375px-plus-35dp items. The first image URL of each manuscript is required, requested
            // at 210x210 and center-cropped, with a default drawable on error.
            final FeedRelativeManuscript data = mDatas.get(position);
            holder.itemText.setText(data.getTitle());
            holder.itemPhoto.getLayoutParams().height = holder.itemPhoto.getLayoutParams().width = (ContextUtils.getScreenSize()[0] - 60) / 3;
            holder.itemView.getLayoutParams().height = (ContextUtils.getScreenSize()[0] - 60) / 3 + ContextUtils.dip2px(mContext, 35);
            Picasso.with(mContext)
                    .load(data.getImageUrls().get(0) + "?imageView2/2/h/210/w/210")
                    .resize(ContextUtils.dip2px(((ContextUtils.getScreenSize()[0] - 60) / 3)), ContextUtils.dip2px(((ContextUtils.getScreenSize()
                            [0] - 60) / 3)))
                    .centerCrop()
                    .error(R.drawable.bg_img_default)
                    .into(holder.itemPhoto);
            /**
             * 绑定监听器
             */
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // The position captured at bind time is reported to the listener.
                @Override
                public void onClick(View v) {
                    //这里回调监听事件
                    listener.onItemClickListener(position);
                }
            });
        }

        /**
         * 决定元素的数目
         */
        @Override
        public int getItemCount() {
            // A null list yields an empty grid.
            return null == mDatas ? 0 : mDatas.size();
        }

        //自定义的ViewHolder，持有每个Item的所有界面元素
        class FeedRelativeManuscriptViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder, so binding only sets text, sizes and the image.
             */
            TextView itemText;
            ImageView itemPhoto;

            public FeedRelativeManuscriptViewHolder(View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(R.id.relative_item_text);
                itemPhoto = (ImageView) itemView.findViewById(R.id.relative_item_photo);
            }
        }
    }

}
