/*
 * Profile screen for one user: it reads a User or an id from the intent, requests that user's
 * store info and fills in name, avatar, counts, role, badges, company and product thumbnails.
 * onWmCreate binds the views in initView before initData starts the request, because the success
 * path, handleData, writes into those views through setDataToView, which subclasses may replace.
 * Pull-to-refresh repeats the same request and is allowed only while the scroll view sits at its
 * top, tracked by the canPullToRefresh flag. The follow button toggles following and adjusts the
 * shown follower count, while the static startActivity methods open UserActivity rather than this
 * class.
 */
package com.dalmelia.mzg.ws.module.community.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.scrollview.ObservableScrollView;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.store.StoreInfoRequest;
import com.dalmelia.mzg.core.http.user.FollowRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowerActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowingActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;
import com.dalmelia.mzg_pub.images.PicturesDetailActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the serialized User. initData reads it here, and ListFeedByUserFragment reads
     * the same key when reached through UserListFeedsActivity.
     */
    public static final String USER = "user";

    /**
     * Fallback extra key that initData reads when no User extra is present.
     */
    private final static String USER_ID = "user_id";

    /**
     * Starts as the intent's user and is replaced by the server's userInfo in handleData, so later
     * clicks use the loaded object.
     */
    protected User user;

    protected Picasso picasso;

    protected ObservableScrollView scrollView;
    protected TextView tvName;
    protected TextView tvSector;
    private TextView tvAttention;//关注
    protected TextView tvFollowing;//正在关注
    protected TextView tvFollower;//关注者
    protected SimpleDraweeView ivAvatar;
    protected TextView tvFaith;//信仰
    protected TextView tvCompanyName;
    protected TextView tvAppoint;
    private TextView tvUserId;
    protected ActionBarHelper.ActionBar actionBar;

    protected View llIdentification;
    protected View rlProducts;
    private View rlChat;

    protected RelativeLayout rlCompany;
    protected LinearLayout llProducts;
    private PtrFrameLayout ptrFrame;
    private List<String> productList;

    /**
     * Local follow state, set in setDataToView from the account's following cache and flipped by
     * attention only on success.
     */
    private boolean followed = false;
    /**
     * Follower count kept as a decimal string; attention parses it with Integer.valueOf, so it
     * must hold an integer once the follow button can be pressed.
     */
    private String followerCount;
    /**
     * True only after the scroll view reports reaching its top; any scroll movement or reaching
     * the end sets it false.
     */
    private boolean canPullToRefresh = true;
    protected String orderNum;
    private H5PageStackManger h5PageStackManger;

    public UserInfoActivity() {
    }

    public static void startActivity(Context context, User user) {
        startActivity(context, user, false);
    }

    /**
     * Each overload hands the id and sector to UserActivity; a null user or an empty id shows a
     * toast instead of opening anything.
     */
    public static void startActivity(Context context, User user, Boolean isEnterImageVideoPage) {
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            UserActivity.startActivity(context, user.getId(), user.getSector(), isEnterImageVideoPage);
        } else {
            ToastUtils.showCommonSafe(context, "用户id出错");
        }
    }

    public static void startActivity(Context context, User user, Boolean isEnterImageVideoPage, Boolean isEnterStoragePage) {
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            UserActivity.startActivity(context, user.getId(), user.getSector(), isEnterImageVideoPage, isEnterStoragePage);
        } else {
            ToastUtils.showCommonSafe(context, "用户id出错");
        }
    }

    public static void startActivity(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showCommonSafe(context, "用户id出错");
        } else {
            // Only an id is known here, so the fixed "0" goes where the other overloads pass
            // user.getSector().
            UserActivity.startActivity(context, userId, "0");
        }

    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initData, whose results are drawn into those bound views.
        useCustomActionBar(R.layout.activity_user_info);
        LCEManager.getInstance().register(this);
        picasso = Picasso.with(this);
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        this.actionBar = actionBar;
    }

    protected void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        // Gates pull-to-refresh: onPageTop enables it, while onPageEnd and onScrollChanged disable
        // it, so a pull that starts mid-page scrolls the content instead of refreshing.
        scrollView.setScrollChangeListener(new OnScrollChangeListener2() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                canPullToRefresh = false;
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                canPullToRefresh = true;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                canPullToRefresh = false;
            }
        });

        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        ivAvatar.setOnClickListener(this);

        rlProducts = findViewById(R.id.rlProducts);

        tvName = (TextView) findViewById(R.id.tvName);
        tvSector = (TextView) findViewById(R.id.tvSector);
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        tvFollowing = (TextView) findViewById(R.id.tvFollowing);
        tvFollower = (TextView) findViewById(R.id.tvFollower);
        llIdentification = findViewById(R.id.llIdentification);
        tvFaith = (TextView) findViewById(R.id.tvFaith);
        tvFaith.setMovementMethod(ScrollingMovementMethod.getInstance());
        llProducts = (LinearLayout) findViewById(R.id.llProducts);
        rlCompany = (RelativeLayout) findViewById(R.id.rlCompany);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);

        tvAppoint = (TextView) findViewById(R.id.tvAppoint);
        rlChat = findViewById(R.id.rlChat);
        // The chat row is hidden when the runtime disallows chat; its click listener is still
        // attached below, but a gone view cannot be tapped.
        if (AppRuntime.canNotChat()) {
            rlChat.setVisibility(View.GONE);
        }

        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);

        rlChat.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        findViewById(R.id.tvFollowingLabel).setOnClickListener(this);
        findViewById(R.id.tvFollowerLabel).setOnClickListener(this);
        tvFollowing.setOnClickListener(this);
        tvFollower.setOnClickListener(this);
        findViewById(R.id.rlFaith).setOnClickListener(this);
        findViewById(R.id.rlProducts).setOnClickListener(this);
        findViewById(R.id.rlCircle).setOnClickListener(this);
        rlCompany.setOnClickListener(this);
        tvAppoint.setOnClickListener(this);

        // Keeps the refresh header visible for at least 1000 ms even when the request returns
        // sooner.
        ptrFrame.setLoadingMinTime(1000);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both must hold: the scroll flag is true, and the llRoot content cannot scroll
                // further up.
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById(R.id.llRoot), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
    }

    private boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    /**
     * Sends the same request as loadData; refreshComplete runs on both success and failure, so the
     * header always collapses.
     */
    private void refreshData() {
        StoreInfoRequest storeInfoRequest = new StoreInfoRequest(context);
        storeInfoRequest.setId(user.getId()).execute(new AbsRequest.Callback<JSONObject>() {

            @Override
            public void onSuccess(int stateCode, JSONObject data) {
                handleData(data);
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(int stateCode, JSONObject errorResult, String errorMsg) {
                ptrFrame.refreshComplete();
            }
        });
    }

    private void initData() {
        // A user opened with only an id becomes a blank User holding that id. An empty id returns
        // below and sends no request, so the views stay as laid out.
        user = (User) getIntent().getSerializableExtra(USER);

        if (user == null) {
            user = new User();
            user.setId(getIntent().getStringExtra(USER_ID));
        }
        if (TextUtils.isEmpty(user.getId())) {
            return;
        }
        // GM accounts also see the raw user id.
        if (AccountProvider.getInstance().getAccount().isGM()) {
            tvUserId = (TextView) findViewById(R.id.tvUserId);
            tvUserId.setText(user.getId());
            tvUserId.setVisibility(View.VISIBLE);
        }
        // loadData attaches handleData as the success callback and returns the request, which
        // LCERequestHelper then wraps and runs.
        LCERequestHelper.wrap(loadData()).execute();
    }

    private StoreInfoRequest loadData() {
        StoreInfoRequest storeInfoRequest = new StoreInfoRequest(context);
        storeInfoRequest.setId(user.getId()).execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int stateCode, JSONObject data) {
                handleData(data);
            }
        });
        return storeInfoRequest;
    }

    private void handleData(JSONObject data) {
        // The server's userInfo replaces the intent's user. productList is read from that same
        // object, and a missing array becomes "[]", so productList ends up empty rather than null.
        user = data.getObject("userInfo", User.class);
        JSONArray products = data.getJSONObject("userInfo").getJSONArray("productList");
        String productsValue = products == null ? "[]" : products.toString();
        productList = JSON.parseArray(productsValue, String.class);
        // score and storeCommentNum are read with getIntValue, which yields 0 when the key is
        // missing.
        user.setScore(data.getIntValue("score"));
        user.setStoreCommentNum(data.getIntValue("storeCommentNum"));
        orderNum = data.getString("orderNum");
        // orderNum always ends up wrapped in parentheses: "12" becomes "(12)", and a missing or
        // empty value becomes "(0)".
        if (TextUtils.isEmpty(orderNum)) {
            orderNum = "0";
        }
        orderNum = "(" + orderNum + ")";
        // Subclasses can override this method; MyUserInfoActivity does.
        setDataToView(user, productList, orderNum);
    }

    protected void setDataToView(User user, List<String> productList, String orderNum) {
        setTitle(user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageDisplayUtil.display(ivAvatar, user.getAvatar());
        } else {
            picasso.load(R.drawable.avatar_default).into(ivAvatar);
        }
        tvName.setText(user.getNickname());
        // Viewing one's own profile hides the follow button with INVISIBLE, which keeps its space.
        // Otherwise followed comes from the account's local following list, not from the server
        // reply.
        if (AccountProvider.getInstance().getAccount().getId().equals(user.getId())) {
            tvAttention.setVisibility(View.INVISIBLE);
        } else {
            followed = AccountProvider.getInstance().getFollowing(user.getId()) != null;
            changeFollowStatus();
            tvAttention.setVisibility(View.VISIBLE);
        }

        tvFollowing.setText(user.getStringFans());
        followerCount = user.getFollowerCount();
        tvFollower.setText(followerCount);
        tvFaith.setText(user.getFaith());

        // For fans this hides the badge row, product lines, booking button, company row and
        // products. Others get products, a company row only when companyId is neither empty nor
        // "0", and the ivBao and ivV badges, with the whole badge row made invisible when the user
        // has neither.
        if (user.isFans()) {
            tvSector.setText("爱好者");
            llIdentification.setVisibility(View.INVISIBLE);

            findViewById(R.id.vProductsTopLine).setVisibility(View.GONE);
            findViewById(R.id.vProductsBottomLine).setVisibility(View.GONE);
            tvAppoint.setVisibility(View.GONE);
            rlCompany.setVisibility(View.GONE);
            rlProducts.setVisibility(View.GONE);
        } else {
            tvSector.setText("纹身师");
            if (productList != null && productList.size() > 0) {
                setProducts(productList);
            }

            String companyId = user.getCompanyId();
            if (TextUtils.isEmpty(companyId) || "0".equals(companyId)) {
                rlCompany.setVisibility(View.GONE);
            } else {
                rlCompany.setVisibility(View.VISIBLE);
                tvCompanyName.setText(user.getCompany().getName());
            }

            if (user.isBao() || user.isV()) {
                findViewById(R.id.ivBao).setVisibility(user.isBao() ? View.VISIBLE : View.GONE);
                findViewById(R.id.ivV).setVisibility(user.isV() ? View.VISIBLE : View.GONE);
            } else {
                llIdentification.setVisibility(View.INVISIBLE);
            }

            tvAppoint.setVisibility(View.VISIBLE);
        }

    }

    private void changeFollowStatus() {
        // setSelected mirrors followed, so the view's selected state tracks its text.
        tvAttention.setText(followed ? "已关注" : "关注");
        tvAttention.setSelected(followed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rlChat:
                ChatActivity.startActivityWithDialog(context, user);
                break;
            case R.id.tvAttention:
                attention();
                break;
            case R.id.tvFollowingLabel:
            case R.id.tvFollowing:
                FollowingActivity.startActivity(context, user);
                break;
            case R.id.tvFollowerLabel:
            case R.id.tvFollower:
                FollowerActivity.startActivity(context, user);
                break;
            // Clicks on the faith row do nothing.
            case R.id.rlFaith:
                break;
            case R.id.rlProducts:
                goWebView(user.getId());
                break;
            case R.id.ivAvatar: {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    return;
                }
                // The image service is emptied first so the viewer opens on the avatar alone, at
                // index 0.
                SelectImageService.getInstance().clear();
                SelectImageService.getInstance().clearTmp();
                SelectImageService.getInstance().addCameraImage(user.getAvatar());
                PicturesDetailActivity.startActivity(this, 0);
                break;
            }
            case R.id.rlCircle: {
                Intent intent = new Intent(context, UserListFeedsActivity.class);
                // UserListFeedsActivity hosts ListFeedByUserFragment, which reads this "user"
                // extra to page the feeds.
                intent.putExtra(USER, user);
                startActivity(intent);
                break;
            }
            case R.id.rlCompany:
                RNShopActivity.startActivity(context, user.getCompanyId());
                break;
            case R.id.tvAppoint:
                goAppointmentTattooActivity();
                break;
        }
    }

    private void goAppointmentTattooActivity() {
        // Booking opens only when the signed-in account is a fan and the viewed user has an id;
        // other accounts get a toast.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            if (user != null && !TextUtils.isEmpty(user.getId())) {
                AppointmentTattooActivity.startActivity(this, user);
            }

        } else {
            ToastUtils.showCommonSafe(context, "目前暂未提供纹身师预约功能");
        }
    }

    private void goWebView(String userId) {
        h5PageStackManger = H5PageStackManger.getInstance(null);
        // The page URL is Products formatted with the user id, while the shared link is Store
        // formatted with the same id. The new H5 stack takes its id from the H5PageStackManger
        // instance.
        H5WebViewActivity.startNewStackActivity(this, String.format(UrlConfig.H5_Url.Products, userId), getShareParam("作品集", String.format(UrlConfig.H5_Url.Store, userId)), h5PageStackManger.stackId, "作品集");

    }

    private ShareActivity.ShareParams getShareParam(String title, String targetUrl) {
        ShareActivity.ShareParams par = new ShareActivity.ShareParams();
        par.setTitle("作品集");
        // The share content is the nickname followed by "的作品集".
        par.setContent(user.getNickname() + "的作品集");
        par.setTargetUrl(targetUrl);
        return par;
    }

    private void attention() {
        // The request follows by default and is switched to unfollow when the user is already
        // followed.
        FollowRequest followRequest = new FollowRequest(context).setUser(user);
        if (followed) {
            followRequest.unFollow();
        }
        followRequest.execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int stateCode, Void aVoid) {
                // Only a successful reply flips the state. The count then moves by one toward the
                // new state, so "10" becomes "11" after following and "9" after unfollowing.
                followed = !followed;
                followerCount = Integer.valueOf(followerCount) + (followed ? 1 : -1) + "";
                tvFollower.setText(followerCount);
                changeFollowStatus();
            }
        });
    }

    private boolean isFans() {
        return user.isFans();
    }

    protected void setProducts(List<String> list) {
        // Cleared first so that repeated loads, such as after pull-to-refresh, do not stack
        // thumbnails.
        llProducts.removeAllViews();
        for (String url : list) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            // Each thumbnail is 48 by 50 dp, center-cropped, with a 7 dp gap on its right.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ContextUtils.dip2px(48), ContextUtils.dip2px(50));
            layoutParams.setMargins(0, 0, ContextUtils.dip2px(7), 0);
            simpleDraweeView.setLayoutParams(layoutParams);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageDisplayUtil.display(simpleDraweeView, url);
            llProducts.addView(simpleDraweeView);
        }

    }

    private void goH5Appoint() {
        // Opens the Appoint H5 URL for this user with an empty title, the "light" style and the
        // main color.
        WebViewActivity.startActivity(context, "", String.format(UrlConfig.H5_Url.Appoint, user.getId()), null, "light", R.color.main_color);
    }

}
