/*
 * Shows an article page in an X5 web view placed as a list header above a feed-detail header and a
 * comment list, with like, collect, comment and share controls in a bottom bar. onWmCreate reads
 * the intent extras and builds the views. Each finished page load then creates the comment adapter
 * and fetches the feed detail. The loaded Feed is the shared state that every button reads and
 * updates: likes wait for the server before changing it, collecting changes it at once, and new
 * comments are appended when the server returns them. Reply events from ReplyEventHelper switch
 * the input into reply mode, and the JSBridge gets lifecycle, scroll and navigation calls through
 * the JSDelegate methods.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.feed.ArticleCollectRequest;
import com.dalmelia.mzg.core.http.feed.FeedCommentRequest;
import com.dalmelia.mzg.core.http.feed.FeedDetailRequest;
import com.dalmelia.mzg.core.http.feed.FeedLikeRequest;
import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.policy.FeedUtil;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSBridge;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSDelegate;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.base.ReplyEventHelper;
import com.dalmelia.mzg.ws.module.community.comment.CommentAdapter;
import com.dalmelia.mzg.ws.module.community.comment.FeedCommentViewHolder;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.react.activity.WebBridgeActivity;
import com.dalmelia.mzg.ws.ui.widget.BadgeView;
import com.dalmelia.mzg.ws.ui.widget.subRelativeLayout.AvatarsView;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class WebViewArticleActivity extends BaseActivity implements View.OnClickListener, JSDelegate, OnScrollChangeListener2 {

    private X5WebView webView;
    private String url;
    private View feedDetail;
    private ListView listView;
    protected BaseSimpleAdapter<Comment> adapter;
    private AvatarsView avatarsView;
    private TextView tvCommentNum;
    private LinearLayout llComment;
    private TextView tvGood;
    private LinearLayout ll_bottom;
    private LinearLayout show_ll_bottom;
    private RelativeLayout show_etComment;
    private EditText etComment;
    private TextView tvSend;
    private ImageView ivGood;
    private ImageView ivCollect;
    private ImageView ivComment;
    private RelativeLayout pointContainer;
    private RelativeLayout rlComment;
    private RelativeLayout rlGood;
    private RelativeLayout rlCollect;
    private Comment reply;
    private Feed feed;
    private ProgressBar progressBar;
    private TextView loddingText;
    protected ShareActivity.ShareParams params;
    private JSBridge bridge;
    protected String theme;
    protected ActionBarHelper.ActionBar actionBar;
    private String feedId;
    private String title;
    private int color;

    /**
     * Delegates to the eight-argument overload, passing -1 as the second colour.
     */
    public static void startActivity(Context ctx,String title, String url, Essence share_params, String feedId, int mColor, String theme) {
        startActivity(ctx, title, url, share_params, feedId, mColor, -1, theme);
    }

    /**
     * Hands only the context and theme to WebBridgeActivity.startActivity; the title, url, share
     * data, feed id and colours are not placed in any Intent here.
     */
    public static void startActivity(Context ctx, String title, String url, Essence share_params, String feedId, int mColor, int color1, String theme) {
        WebBridgeActivity.startActivity(ctx,theme);
    }


    /**
     * Registration with ReplyEventHelper here is paired with release in onDestroy, so Comment
     * events reach onEventMainThread only while this activity is alive.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(View.inflate(this, R.layout.activity_web_view_article,null));
        ReplyEventHelper.getInstance().register(this);
        // initData runs before initView because drawActionBar and the share button depend on the
        // extras read in getIntentParams.
        initData();
        initView();
    }
    private void initData() {
        bridge = JSBridge.getJsBridge(this);
        getIntentParams();
        // drawActionBar dereferences the actionBar field, so handleActionBar must already have
        // stored it before this point.
        drawActionBar();
    }
    @Override
    public void handleActionBar(ActionBarHelper.ActionBar mActionBar) {
        actionBar = mActionBar;
    }
    /**
     * Missing extras are handled here: color defaults to -1, meaning the default main colour, and
     * theme defaults to "light". A missing share_params leaves params null, which later suppresses
     * the share button.
     */
    protected void getIntentParams() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        color = getIntent().getIntExtra("color", -1);
        theme = getIntent().getStringExtra("theme");
        feedId = getIntent().getStringExtra("feedId");
        theme = theme == null ? "light" : theme;
        Essence shareEssence = (Essence) getIntent().getSerializableExtra("share_params");
        params = shareEssence == null ? null : getShareParams(shareEssence);
    }
    /**
     * The title is only applied when it is non-empty. A color of -1 falls back to the "main_color"
     * resource; any other value is passed to setBackgroundResid unchanged.
     */
    private void drawActionBar() {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (color == -1) {
            actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
        } else {
            actionBar.setBackgroundResid(color);
        }
        actionBar.setBackBtnColor(theme);
        if (params != null) drawActionBarRightBtn();
    }
    /**
     * The button id reuses the drawable id R.drawable.icon_share_big, which is why onClick matches
     * that drawable constant to trigger sharing.
     */
    protected void drawActionBarRightBtn() {
        ActionBarHelper.RightBtnInfo rightBtn = new ActionBarHelper.RightBtnInfo();
        rightBtn.id = R.drawable.icon_share_big;
        rightBtn.imageResId = R.drawable.icon_share_big;
        rightBtn.theme = theme;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{rightBtn});
        actionBar.setOnRightBtnClick(this);
    }

    /**
     * init must run first because initWebView and initHeadView add headers to the listView it
     * looks up. Headers appear in the order they are added, so the web view sits at list position
     * 0 and the feed-detail header at position 1.
     */
    protected void initView() {
        init();
        initWebView();
        initHeadView();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                setUpData();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(bridge.watch(url, WebViewArticleActivity.this)){
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    private void init() {
        listView = (ListView) findViewById(R.id.listView);
        tvSend = (TextView) findViewById(R.id.tvSend);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        show_ll_bottom = (LinearLayout) findViewById(R.id.show_ll_bottom);
        show_etComment = (RelativeLayout) findViewById(R.id.show_etComment);
        etComment = (EditText) findViewById(R.id.etComment);
        ivGood = (ImageView) findViewById(R.id.ivGood);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        ivComment = (ImageView) findViewById(R.id.ivComment);
        pointContainer = (RelativeLayout) findViewById(R.id.pointContainer);
        rlComment = (RelativeLayout) findViewById(R.id.rlComment);
        rlGood = (RelativeLayout) findViewById(R.id.rlGood);
        rlCollect = (RelativeLayout) findViewById(R.id.rlCollect);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loddingText = (TextView) findViewById(R.id.loadding);
        rlComment.setOnClickListener(this);
        rlGood.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        show_etComment.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // Losing focus on the input collapses it back to the compact bar and hides the keyboard
        // through closeShowComment.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    closeShowComment();
                }
            }
        });
    }


    /**
     * The feed-detail header holds the like avatars, the comment count and the like text. It
     * becomes list position 1, below the web view header.
     */
    private void initHeadView() {
        feedDetail = View.inflate(context, R.layout.view_feed_article_detail, null);
        avatarsView = (AvatarsView) feedDetail.findViewById(R.id.avatars);
        tvCommentNum = (TextView) feedDetail.findViewById(R.id.tvCommentNum);
        llComment = (LinearLayout) feedDetail.findViewById(R.id.llComment);
        tvGood = (TextView) feedDetail.findViewById(R.id.tvGood);
        tvGood.setOnClickListener(this);
        listView.addHeaderView(feedDetail);
    }

    /**
     * Runs on each page finish, so the list is rebound to a new empty CommentAdapter before
     * refreshFeed fills it.
     */
    private void setUpData() {
        adapter = new CommentAdapter(context, FeedCommentViewHolder.class);
        listView.setAdapter(adapter);
        refreshFeed();
    }

    /**
     * Most actions are ignored until feed is loaded, because they need its id and counters. Share
     * and send are not guarded: send calls feed.getId() directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlComment:
                if(feed!=null){
                    // Position 1 is the feed-detail header added in initHeadView, so this scrolls
                    // to the comment count section just above the comments.
                    listView.setSelection(1);
                }
                break;
            case R.id.rlGood:
            case R.id.tvGood://点赞
                if(feed!=null){
                    onLikeClick();
                }
                break;
            case R.id.rlCollect://收藏
                if(feed!=null){
                    onCollect();
                }
                break;
            case R.drawable.icon_share_big://分享
                share(params);
                break;
            case R.id.tvSend://提交回复
                submitComment();
                break;
            case R.id.show_etComment://弹出
               if(feed!=null){
                   onShowComment();
               }
                break;
        }
    }

    /**
     * The icon and the local favourite flag change immediately, before the request result. The
     * request has no callback, so a server failure leaves the local state flipped.
     */
    private void onCollect() {
        if(feed.isFavorite()){
            ivCollect.setImageResource(R.drawable.icon_article_collect_normal);
            feed.setIsFavorite(false);
            new ArticleCollectRequest(this).setFeedId(feed.getId()).unCollect().execute();
        }else{
            new ArticleCollectRequest(this).setFeedId(feed.getId()).collect().execute();
            feed.setIsFavorite(true);
            ivCollect.setImageResource(R.drawable.icon_article_collect_select);
        }
    }


    /**
     * Returns early when DialogUtil.unVLimitDialog reports a limit. Otherwise the like state is
     * only changed in the success callback.
     */
    private void onLikeClick() {
        if (DialogUtil.unVLimitDialog(context)) {
            return;
        }
        FeedLikeRequest request = getFeedLikeRequest();
        request.setFeedId(feed.getId());

        // The current state is captured before the request so the callback can flip it. For
        // example, liked with 10 likes sends unlike, and on success sets isLiked false and the
        // count to 9.
        final boolean like = feed.isLiked();
        if (like) {
            request.unlike();
        } else {
            request.like();
        }

        request.execute(new AbsRequest.Callback() {
            @Override
            public void onSuccess(int code, Object data) {
                feed.setLiked(!like);

                feed.setLikeCount(feed.getLikeCount() + (feed.isLiked() ? 1 : -1));
                List<User> likeUsers = feed.getLikeUsers();
                if (likeUsers == null) {
                    likeUsers = new ArrayList<>();
                }
                // Liking puts the current account at the front of the avatar list. Unliking drops
                // entries whose non-empty id matches the account id.
                if (feed.isLiked()) {
                    likeUsers.add(0, AccountProvider.getInstance().getAccount());
                    feed.setLikeUsers(likeUsers);
                } else {
                    for (int i = 0; i < likeUsers.size(); i++) {
                        User u = likeUsers.get(i);
                        if (!TextUtils.isEmpty(u.getId()) && AccountProvider.getInstance().getAccount().getId().equals(u.getId())) {
                            likeUsers.remove(i);
                        }
                    }
                }
                changeLike(feed);
            }
        });
    }

    private FeedLikeRequest getFeedLikeRequest() {
        return new FeedLikeRequest(context);
    }


    /**
     * Refreshes the like and comment widgets from feed after a like or a new comment. The avatar
     * row is hidden when the like count is 0, and the badge is only drawn for a positive comment
     * count.
     */
    protected void changeLike(Feed feed) {
        int commentCount = feed.getCommentCount();
        int lineLike = feed.getLikeCount();
        tvGood.setSelected(feed.isLiked());
        ivGood.setSelected(feed.isLiked());
        tvGood.setText(FeedUtil.processLike(lineLike));
        if (avatarsView != null) {
            if (lineLike > 0) {
                avatarsView.setVisibility(View.VISIBLE);
                if (feed.getLikeUsers() != null) {
                    setAvatars(feed.getLikeUsers());
                }
            } else {
                avatarsView.setVisibility(View.GONE);
                setAvatars(feed.getLikeUsers());
            }
        }
        if (commentCount > 0) {
            tvCommentNum.setText(FeedUtil.processLike(commentCount) + "条评论");
            setTopRightPoint(FeedUtil.processLike(commentCount), pointContainer);
        }
    }

    /**
     * The web view is inflated from its own layout and added as the first list header, so it
     * scrolls together with the comments below it.
     */
    private void initWebView() {
        View view = View.inflate(context, R.layout.activity_web_view, null);
        webView = (X5WebView) view.findViewById(R.id.web_view);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        listView.addHeaderView(view);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * On success the loading indicators are hidden and the feed is shown. On failure the activity
     * always finishes; the toast appears only when the server gave no message.
     */
    private void refreshFeed() {
        BaseRequest request = getFeedDetailRequest();
        request.setCallback(new AbsRequest.Callback<Feed>() {
            @Override
            public void onSuccess(int code, Feed feed) {
                progressBar.setVisibility(View.GONE);
                loddingText.setVisibility(View.GONE);
                refreshFeedView(feed);
            }

            @Override
            public void onFailure(int code, JSONObject json, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showCommonSafe(context,"数据加载失败，请重试");
                    progressBar.setVisibility(View.GONE);
                    loddingText.setVisibility(View.GONE);
                }
                finish();
            }
        });
        LCERequestHelper.wrap(request).execute();
    }

    private BaseRequest getFeedDetailRequest() {
        FeedDetailRequest request = new FeedDetailRequest(context);
        request.setFeedId(feedId);
        return request;
    }

    /**
     * Stores the feed that the click handlers depend on, and copies the feed author's info onto
     * each comment before handing the list to the adapter. A null comment list is passed through
     * to swipe unchanged.
     */
    private void refreshFeedView(Feed result) {
        feed = result;
        setupFeedDetail();
        List<Comment> comments = feed.getComments();
        if (comments != null) {
            for (Comment c : comments) {
                c.setFeedUserInfo(feed.getUserInfo());
            }
        }
        adapter.swipe(comments);
        adapter.notifyDataSetChanged();
    }

    private void setupFeedDetail() {
        setAvatars(feed.getLikeUsers());
        setUpFeed();
        setCollect();
    }
    //初始化收藏的按钮状态
    private void setCollect() {
       if(feed.isFavorite()){
           ivCollect.setImageResource(R.drawable.icon_article_collect_select);
       }else {
           ivCollect.setImageResource(R.drawable.icon_article_collect_normal);
       }
    }

    /**
     * Unlike changeLike, this always sets the comment count text and hides llComment when there
     * are no comments. For example, 0 comments shows the count text but hides the section and
     * draws no badge.
     */
    private void setUpFeed() {
        int commentCount = feed.getCommentCount();
        int lineLike = feed.getLikeCount();
        tvGood.setSelected(feed.isLiked());
        ivGood.setSelected(feed.isLiked());
        tvGood.setText(FeedUtil.processLike(lineLike));
        tvCommentNum.setText(FeedUtil.processLike(commentCount) + "条评论");
        if (commentCount > 0) {
            setTopRightPoint(FeedUtil.processLike(commentCount), pointContainer);
        }
        llComment.setVisibility(commentCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Collects each user's avatar URL in list order; a null list clears the avatar view. The
     * diameter of 28 is set on every call.
     */
    private void setAvatars(List<User> likeUsers) {
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < likeUsers.size(); i++) {
            idList.add(likeUsers.get(i).getAvatar());
        }
        if (avatarsView != null) {
            avatarsView.setDiameter(28);
            avatarsView.setAvaterUrlList(idList);
        }
    }

    /**
     * The input is reset and collapsed right after the request is sent, without waiting for the
     * result, so a failed send still clears the typed text.
     */
    private void submitComment() {
        submit(createComment());
        makeCommentViewComment();
    }

    private void submit(Comment comment) {
        submitComment(comment);
    }

    /**
     * A reply target adds the replied-to user's id and nickname to the request. On success the
     * server's comment is appended and scrolled to, and the comment count is incremented and
     * redrawn through changeLike.
     */
    private void submitComment(Comment comment) {
        FeedCommentRequest request = new FeedCommentRequest(this);
        request.setComment(feed.getId(), comment);
        if (comment.getReplyUserInfo() != null) {
            request.setReply(comment.getReplyUserInfo().getId(), comment.getReplyUserInfo().getNickname());
        }
        request.setCallback(new AbsRequest.Callback<Comment>() {
            @Override
            public void onSuccess(int code, Comment result) {
                adapter.add(result);
                adapter.notifyDataSetChanged();
                listView.smoothScrollToPosition(adapter.getCount() - 1);
                feed.setCommentCount(feed.getCommentCount() + 1);
                changeLike(feed);
            }

            @Override
            public void onFailure(int code, JSONObject json, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showCommonSafe(context,"数据加载失败，请重试");
                }
            }
        });
        LCERequestHelper.wrap(request).execute();
    }

    /**
     * Sets the reply hint and opens the input, but leaves the reply field unchanged, unlike
     * setReply.
     */
    private void showReplyComment(Comment comment) {
        etComment.setHint(StringUtils.join("回复:", comment.getUserInfo().getNickname()));
        onShowComment();
    }

    /**
     * clearReply runs first so the next comment is top-level; its empty hint is then replaced by
     * the default prompt, and the send button text is reset from reply mode.
     */
    private void makeCommentViewComment() {
        clearReply();
        etComment.setHint("写评论...");
        etComment.setText("");
        tvSend.setText("评论");
        // 让键盘不再弹出;
        closeShowComment();
    }

    private void clearReply() {
        reply = null;
        etComment.setHint("");
    }

    /**
     * The author is the current account, the timestamp is the current time, and the text is taken
     * from etComment. The reply target is attached only when reply is set.
     */
    private Comment createComment() {
        Comment c = new Comment();
        c.setFeedId(feed.getId());
        c.setCreated(DateUtils.transferLongToDate(System.currentTimeMillis()));
        c.setContent(String.valueOf(etComment.getText()));
        c.setUserInfo(AccountProvider.getInstance().getAccount());
        if (reply != null) {
            c.setReplyUserInfo(reply.getUserInfo());
        }
        return c;
    }


    //弹出输入框
    private void onShowComment() {
        // Swaps the compact bar for the full input bar and toggles the soft keyboard so it appears
        // for the focused EditText.
        etComment.requestFocus();
        ll_bottom.setVisibility(View.VISIBLE);
        show_ll_bottom.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    //关闭键盘;
    private void closeShowComment() {
        // The keyboard is only hidden when some view holds focus, because the window token is
        // taken from that view.
        ll_bottom.setVisibility(View.GONE);
        show_ll_bottom.setVisibility(View.VISIBLE);
        InputMethodManager inputManager1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            inputManager1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Receives Comment events delivered by ReplyEventHelper. It enters reply mode and relabels the
     * send button, which makeCommentViewComment later resets.
     */
    public void onEventMainThread(Comment event) {
        setReply(event);
        tvSend.setText("回复");
    }

    private void setReply(Comment comment) {
        reply = comment;
        etComment.setHint(StringUtils.join("回复:", comment.getUserInfo().getNickname()));
        onShowComment();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ReplyEventHelper registration made in onWmCreate.
        ReplyEventHelper.getInstance().release();
    }

    //分享
    private ShareActivity.ShareParams getShareParams(Essence share_params) {
        ShareActivity.ShareParams params = new ShareActivity.ShareParams();
        params.setTitle(share_params.getTitle());
        params.setImageUrl(share_params.getImg());
        // Assumes the source URL already has a query string: url "a?b=1" with id 42 becomes
        // "a?b=1&feedId=42".
        params.setTargetUrl(share_params.getUrl() + "&feedId=" + share_params.getId());
        String content = share_params.getContent();
        // An empty share content falls back to the title.
        params.setContent(TextUtils.isEmpty(content) ? share_params.getTitle() : content);
        return params;
    }

    /**
     * 设置字符位于图标右上角
     */
    private void setTopRightPoint(String text, RelativeLayout child) {
        // Creates a new BadgeView attached to the container on every call, using badge position 2
        // with white text on red at size 6.
        BadgeView badge = new BadgeView(this, child);
        badge.setText(text);
        badge.setBadgePosition(2);
        badge.setTextColor(Color.WHITE);
        badge.setBadgeBackgroundColor(Color.RED);
        badge.setTextSize(6);
        badge.setBadgeMargin(0);
        badge.show();
    }
    @Override
    public void backClick(View v) {
        // Steps back through the web view history first, and closes the activity only when there
        // is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger down outside the focused input's vertical span the input collapses; the
        // event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(getCurrentFocus(), ev)) {
                closeShowComment();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Only the vertical span is compared. For a focused EditText at top 1000 with height 100,
     * touches with y strictly between 1000 and 1100 return false; any other y returns true. A null
     * or non-EditText focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    // JSBridge 代理方法
    @Override
    public void onResume() {
        // Tells the bridge about the web view page first, then about the resume.
        super.onResume();
        bridge.pageOnWebViewWithDelegate(this);
        bridge.pageOnResumeWithDelegate(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bridge.pageOnPauseWithDelegate(this);
    }

    // JSDelegate
    @Override
    public void changeRefresh(boolean changable) {
    }

    @Override
    public Context getFragmentContext() {
        return this;
    }

    @Override
    public void closePage() {
        // The bridge is told about the finish before the activity closes.
        bridge.pageOnFinishWithDelegate(this);
        finish();
    }

    @Override
    public void callBackToJs(String url) {
        // The JS callback is delivered by loading the given URL string into the web view.
        webView.loadUrl(url);
    }

    @Override
    public void jumpToNextController(Intent intent) {
        // Assumes the intent names an explicit component. Any class name containing
        // "UserInfoActivity" opens the current account's profile instead of the intent's target.
        String className = intent.getComponent().getShortClassName();
        if (!TextUtils.isEmpty(className) && className.contains("UserInfoActivity")) {
            UserInfoActivity.startActivity(this, AccountProvider.getInstance().getAccount(), true, true);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void share(ShareActivity.ShareParams params) {
        // Passes params as the share_params extra, which may be null when no share data was given,
        // and replaces the enter animation with anim_add_feed_in.
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("share_params", params);
        startActivity(intent);
        overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    @Override
    public void showKeFuWeiXinDialog(String weiXin) {
        DialogUtil.getWeixinConsultDialog(this, weiXin, false);
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {
        // Edge and ordinary scroll callbacks all forward only the current left and top offsets to
        // the bridge.
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

}
