/*
 * Hosts the app's home screen: it picks one fragment class per tab from the account's role and
 * login state, then shows those fragments in one container, creating each lazily and caching it,
 * while a bottom TabsFragment drives switching through the title-click callbacks. The third title
 * opens a full-screen publish mask instead of a tab, and its role-specific buttons route through
 * onClick to the publishing screens, whose results come back through onActivityResult. Startup in
 * onWmCreate runs a fixed sequence of dialogs, cleanup and SDK setup. A 5-second timer polls
 * NotifycationManager and is started or stopped by CycleNotices events on EventBus. Permission
 * results open shop lists or forward fresh locations to React Native.
 */
package com.dalmelia.mzg.ws.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.hyphenate.chat.EMClient;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.DateUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.count.PublicFeedCountRequest;
import com.dalmelia.mzg.core.http.home.AppStoreCloseRequest;
import com.dalmelia.mzg.core.http.home.RefreshLocationRequest;
import com.dalmelia.mzg.core.http.huanXin.ListBannedUserIdRequest;
import com.dalmelia.mzg.core.http.user.UpdateCityRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.annual.Certification;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.model.message.CycleNotices;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.core.utils.UIUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.bamboyblur.UtilBitmap;
import com.dalmelia.mzg.ws.bamboyblur.UtilScreenCapture;
import com.dalmelia.mzg.ws.getui.GeTuiPushReceiver;
import com.dalmelia.mzg.ws.manager.NotifycationManager;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleDynamicFragment;
import com.dalmelia.mzg.ws.module.community.feed.CommunityFragment;
import com.dalmelia.mzg.ws.module.community.feed.CommunityMenuPopupWindow;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.dialog.AppCommentDialog;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.module.dialog.ImmaturityTipsDialog;
import com.dalmelia.mzg.ws.module.dialog.NoTattooSpecialDialog;
import com.dalmelia.mzg.ws.module.dialog.RequireLocationDialog;
import com.dalmelia.mzg.ws.module.dialog.VerifyPhoneDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.CompanyAnnualDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameAnnualDialog;
import com.dalmelia.mzg.ws.module.dialog.annualDialog.NameApproveDialog;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryFragment;
import com.dalmelia.mzg.ws.module.h5.JSWebViewFragment;
import com.dalmelia.mzg.ws.module.login.SelectIdentityAfterLoginActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.react.ReactMixApplication;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.feed.MyFeedsActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSelectIssueActivity;
import com.dalmelia.mzg.ws.react.activity.question.MineQuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesGrouponTattooCreateActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.TXCSDKService;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.HomeTabActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.RecommendFollowTattooerListActivity;
import com.dalmelia.mzg.ws.react.fragment.FoundFragment;
import com.dalmelia.mzg.ws.react.fragment.RNCircleFragment;
import com.dalmelia.mzg.ws.react.fragment.RNHomeFragment;
import com.dalmelia.mzg.ws.react.fragment.RNMineFragment;
import com.dalmelia.mzg.ws.react.fragment.RNTouristMineFragment;
import com.dalmelia.mzg.ws.react.fragment.TattooistFoundFragment;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.ui.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.utils.DataCleanManager;
import com.dalmelia.mzg.ws.utils.DialogImgFinishListener;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.DynamicPermissionApplyUtils;
import com.dalmelia.mzg.ws.utils.MarketUtils;
import com.dalmelia.mzg.ws.utils.NotificationUtil;
import com.dalmelia.mzg.ws.utils.RequirePermissionUtil;
import com.dalmelia.mzg.ws.utils.buglyAutoUpdate.BuglyUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the React Native back-button handler, receives title clicks from both tab listener
 * types, handles every click wired in initMaskView and initGuideLogin, and receives the cancel or
 * agree choice from RequireLocationDialog.
 */
public class MainActivity extends BaseActivity implements DefaultHardwareBackBtnHandler,
        TabsFragment.TabsClickListener,
        View.OnClickListener, FansTabsFragment.TabsClickListener, RequireLocationDialog.OnClickRequireLocationDialogListener {


    /**
     * Extra key for the tab position; getIndex reads it with a default of 0, so an intent without
     * it selects the first tab.
     */
    private static final String INDEX = "index";
    /**
     * Raw list whose position is the tab index used by changeFragment: 0 home, 1 circle, 2 the
     * role's discovery page, 3 the mine page. An entry may be a Class or a String; changeFragment
     * loads a String entry as a URL in JSWebViewFragment.
     */
    private List fragmentClazz;
    /**
     * The bottom TabsFragment set by showBottomTabsFragment; the methods that drive it cast this
     * back to TabsFragment, so they must not run before onWmCreate has set it.
     */
    private Fragment tabFragment;
    /**
     * Read from the intent extra keyed by CircleDynamicFragment's simple name; when true,
     * onWmCreate opens tab 1 and returns early, and the bottom tabs start at position 1.
     */
    private boolean jumpToCircleHot = false;

    private View maskLinear, maskLinearSub;
    private TimerTask mTimerTask;
    private Timer timer;
    private View circleView;
    private View bottomMask;
    /**
     * Keyed by tab index, so each tab's fragment is created once and afterwards only shown or
     * hidden.
     */
    private SparseArray<Fragment> fragmentsCache = new SparseArray<>();


    /**
     * The fragment now visible in the container; changeFragment hides it before showing the next
     * one, and it is null until the first switch.
     */
    private Fragment currentFragment;
    private View closePublish;
    private CommunityMenuPopupWindow communityMenuPopupWindow;
    private View toolbar;
    private View rlSecondHand;
    private TextView tvJobNumber, tvSecondHandNumber, tvTattooClassNumber;
    private View rlTattooClass;
    private View tvProduct, tvQuestion, tvFanFeed, tvTattooShow, tvTattooFeed, rlJob, tvBuyShow;
    /**
     * Index of the selected tab; starting at -1 means the first changeFragment call never looks
     * like a re-tap, and the title handlers compare against it to tell a re-tap from a switch.
     */
    private int current = -1;
    private GeTuiPushReceiver geTuiPushReceiver;
    private View rlDisTattoo;
    private View rlManuscripts;
    private IntentFilter mIntentFilter = null;
    private View guideLoginView;
    private boolean isFirstInstall;
    private boolean isGeTuiInit = false;
    /**
     * Held from setPromise until a successful ONE_KEY_LOGIN result resolves it, then cleared so it
     * is resolved at most once.
     */
    private Promise promise;
    /**
     * The approve dialog last shown; kept so a second request while it is still showing is
     * dropped.
     */
    private android.app.Dialog approveDialog;
    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private List<String> mPermissionList = new ArrayList<>();
    private final String FIRST_PERMISSION_TABLE = "permissionTable";
    private final String FIRST_PERMISSION = "firstPermission";

    /**
     * Opens the home tab (index 0).
     */
    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    /**
     * @param context
     * @param index   0 为首页 1 为圈子
     */
    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // A non-Activity context has no task to start into, so the new-task flag is required
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // onNewIntent reads this back through getIndex to select the tab when the running instance
        // receives the intent.
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Stored for the ONE_KEY_LOGIN branch of onActivityResult, which resolves it with the login
     * type and token.
     */
    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fans_main);

        //是否第一次安装
        SharePrefrenceManager sharePrefrenceManager = new SharePrefrenceManager(this, "permissionTable");
        // The install counts as first until setNotFirstInstall stores the marker key near the end
        // of this method; on the jumpToCircleHot path the early return skips that call, so the
        // marker stays absent there.
        isFirstInstall = !sharePrefrenceManager.contain("firstPermission");
        Log.i("hsf", "isFirstInstall:" + isFirstInstall);

        // Enables the onEventMainThread handlers below; onDestroy unregisters, which keeps events
        // from reaching a destroyed activity.
        EventBus.getDefault().register(this);
        jumpToCircleHot = getIntent().getBooleanExtra(CircleDynamicFragment.class.getSimpleName(), false);
        // Filled in tab order; changeFragment and the title handlers depend on these four
        // positions.
        fragmentClazz = new ArrayList();
/**
 * fragmentClazz 对应的tab顺序
 * 目前顺序为下方RN顺序，而非横向顺序
 *
 */

        //首页
        fragmentClazz.add(RNHomeFragment.class);
        //圈子
        fragmentClazz.add(RNCircleFragment.class);
        //粉发现找刺青师
        if (AccountProvider.getInstance().getAccount().isFans()) {
            // Index 2 depends on role: fans get FoundFragment, everyone else
            // TattooistFoundFragment.
            fragmentClazz.add(FoundFragment.class);
        } else {
            //刺青师发现找粉
            fragmentClazz.add(TattooistFoundFragment.class);
        }

        // Index 3 is the tourist variant of the mine page when not logged in.
        if (isTourist()) {
            fragmentClazz.add(RNTouristMineFragment.class);
        } else {
            fragmentClazz.add(RNMineFragment.class);
        }

        toolbar = findViewById(R.id.toolbar);
        // Must run before anything that touches the mask views; onKeyDown reads maskLinear on
        // every key press.
        initMaskView();
        if (isTourist()) {
            initGuideLogin();
        }

        //删除所有fragment，再新增，避免双次增加
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
        }
        ft.commit();

        // Runs only for artist accounts with a known location.
        refreshLocation();
        if (!isTourist()) {
            // Chat cleanup needs a logged-in user, so tourists skip it.
            deleteConversation();
        }
        // Adds the bottom tabs; its start position follows jumpToCircleHot.
        showBottomTabsFragment();
        boolean isAgree = SharePrefrenceManager.getInstance().getAgreeUserAgreement(this);
        Log.i("hsf", "MainActivity:isAgree:" + isAgree);
        // Without agreement, the upgrade, push-start and permission steps wait for the
        // "agreeUserAgreement" event handled in onEventMainThread(String).
        if (isAgree) {
            if (BuglyUtil.useBugly()) {
                BuglyUtil.init(context);
            } else {
                showUpgradeDialog();
            }
            PushAgent.getInstance(this).onAppStart();
        }

        // Sends accounts flagged to change sector to identity selection before anything else is
        // shown.
        makeUserInfoCompletion(AccountProvider.getInstance().getAccount());
        // Starts the 5-second notification polling for logged-in users.
        cycleDynamic();

        // On this path the method returns right after switching, so the dialogs, permission setup,
        // cache clearing, TXCSDKService init and setNotFirstInstall below do not run.
        if (jumpToCircleHot) {
            changeFragment(1);
            if (!((CircleDynamicFragment) currentFragment).moveToTabAtIndexWithResult(1)) {
                ((CircleDynamicFragment) currentFragment).setScrollTo(1);
            }
            return;
        }
        // Unread calendar counts exist only for logged-in users.
        if (!isTourist()) {
            NotifycationManager.getInstance().updateCalendarUnReadCount();
        }


        // The question-reply dialog is offered to fans only.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            showQuestionReplyDialog();
        }
        // showDialog reads isFirstInstall, so it must run before setNotFirstInstall writes the
        // marker; on a first install the notification dialog is skipped.
        showDialog();
        showRecommendFollowTattooers();
        initPermission();
        showAnnualDialog();

        // A value of 1 in AppRuntime.checkElseLogin asks for phone verification; any other value
        // skips it.
        if (AppRuntime.checkElseLogin == 1) {
            showVerifyPhoneDialog();
        }
        //清除缓存
        clearCache();


        // Given the application context so the SDK does not keep this activity alive.
        TXCSDKService.init(getApplicationContext());
        // From here on later creations read isFirstInstall as false.
        setNotFirstInstall();

        //弹出未成年人提示
        showImmaturityTipsDialog();
    }

    /**
     * Shown on each creation while the stored flag reads false; this method never sets the flag
     * itself.
     */
    private void showImmaturityTipsDialog() {
        boolean isShowImmaturityTipsDialog = SharePrefrenceManager.getInstance().getShowImmaturityTipsDialog(this);
        if (!isShowImmaturityTipsDialog) {
            new ImmaturityTipsDialog().show(getSupportFragmentManager(), "immaturityTipsDialog");
        }
    }

    /* *
     * 游客状态-蒙层
     * */
    private void initGuideLogin() {
        // Tourist-only banner; its close and login buttons are handled in onClick.
        guideLoginView = findViewById(R.id.rlGuideLogin);
        guideLoginView.setVisibility(View.VISIBLE);
        findViewById(R.id.ivGuideClose).setOnClickListener(this);
        findViewById(R.id.ivGuideLogin).setOnClickListener(this);
    }


    private void clearCache() {
        // Runs on a separate thread so cache deletion does not block startup; any exception is
        // caught and ignored, so a failed clean leaves the cache as it was.
        new Thread() {
            @Override
            public void run() {
                try {
                    DataCleanManager.cleanInternalCache(MainActivity.this);
                } catch (Exception e) {
                }
            }
        }.start();
    }


    private void showVerifyPhoneDialog() {
        new VerifyPhoneDialog().show(getSupportFragmentManager(),
                "verifyPhoneDialog");
    }


    //认证dialog：个人认证、企业认证
    private void showAnnualDialog() {

        // Personal and company checks are independent, so both dialogs may be shown together;
        // neither can be cancelled.
        Certification certification = AccountProvider.getInstance().getAccount().getCertification();
        if (certification != null && certification.showDialog()) {
            // The show count is saved each time the personal dialog appears, so
            // certification.showDialog() can use it on later starts.
            certification.saveShowCount();
            NameAnnualDialog nameAnnualDialog = new NameAnnualDialog();
            nameAnnualDialog.setCancelDisable();
            nameAnnualDialog.show(getSupportFragmentManager(), "nameAnnualDialog");
        }
        Certification comCertification = AccountProvider.getInstance().getAccount().getCompanyCertification();
        // The company dialog appears only when needShow equals exactly 1.
        if (comCertification != null && comCertification.getNeedShow() == 1) {
            CompanyAnnualDialog companyAnnualDialog = new CompanyAnnualDialog();
            companyAnnualDialog.setCancelDisable();
            companyAnnualDialog.show(getSupportFragmentManager(), "companyAnnualDialog");
        }
    }


    private void showRecommendFollowTattooers() {
        // Server-driven flag; when set, the recommendation list opens on top of the home screen.
        if (AppRuntime.isOpenRecommendFollowTattooers) {
            RecommendFollowTattooerListActivity.startActivity(this);
        }
    }


    private void refreshLocation() {

        if (AccountProvider.getInstance().getAccount().isArtist()) {

            if (AppRuntime.getLocation() != null) {
                // Location is sent as longitude, then latitude, joined by StringUtils.joinSep with
                // "|"; nothing is sent while AppRuntime has no location.
                new RefreshLocationRequest(context)
                        .setLocation(StringUtils.joinSep("|",
                                String.valueOf(AppRuntime.getLocation().getLongitude()), String.valueOf(AppRuntime.getLocation().getLatitude()))
                        ).execute();
            }

        }
    }

    private void deleteConversation() {
        // Fetches the IDs of banned users and deletes the local chat conversation for each; the
        // second argument true is passed to deleteConversation, and a null or empty list does
        // nothing.
        new ListBannedUserIdRequest(context).execute(new AbsRequest.Callback<List<String>>() {
            @Override
            public void onSuccess(int what, List<String> obj) {
                if (obj != null && obj.size() > 0) {
                    for (String userId : obj) {
                        EMClient.getInstance().chatManager().deleteConversation(userId, true);
                    }
                }
            }
        });
    }

    private void showDialog() {
        // Order: store-comment tip, server dialog, name-approval dialog, then notification
        // permission; each step checks its own condition, so any subset may appear.
        showAndroidAppStoreTip();
        DialogList dialogList = AppRuntime.getDialogList();
        if (dialogList != null) {
            Dialog dialog = dialogList.getDialog();
            if (dialog != null) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                // Shown through the platform fragment manager rather than the support one used by
                // the other dialogs here.
                customDialogFragment.show(getFragmentManager(), "dialog");
            }
        }
        //如果没有认证，展示认证的dialog
        if (AppRuntime.unVlimit == 1 && dialogList != null) {
            showNameApproveDialog(dialogList.getNameApprove());
        }

        //如果为第一次安装，则不出现通知消息授权弹窗
        if (!isFirstInstall) {
            //若用户未登录则不显示
            if (!AccountProvider.getInstance().getAccount().isTourist()) {
                showNoticePermissionDialog();
            }

        }

    }

    /**
     * Detail:主页弹出通知权限
     */
    private void showNoticePermissionDialog() {
        // Only Android 8.0 and later, where notifications need a channel; setChannel runs before
        // the dialog so the channel exists when the user is sent to notification settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //是否需要展示通知权限请求弹窗
            boolean isNeedShowDialog = DynamicPermissionApplyUtils.getInstance().isShowHomeDynamicFirst(this);
            if (isNeedShowDialog) {
                NotificationUtil.setChannel();
                DialogUtil.getNoticePermissionDialog(this);
            }
        }

    }

    private void showAndroidAppStoreTip() {
        // Requires the server flag and a market package that is named and installed on the device.
        if (AppRuntime.isAndroidAppStoreCommentTip && !TextUtils.isEmpty(MarketUtils.getShopPackage()) && MarketUtils.isAvilible(this, MarketUtils.getShopPackage())) {
            if (!AppRuntime.androidAppStoreTipShowed) {
                // Fires only when the open count is exactly 7 (a count of 6 or 8 shows nothing)
                // and the tip was not shown before; the close request then tells the server it was
                // shown.
                if (AppRuntime.appOpenCount == 7) {
                    new AppCommentDialog().show(getSupportFragmentManager(), "appCommentDialog");
                    new AppStoreCloseRequest(context).execute();
                }
            }
        }
    }

    private void showNameApproveDialog(Dialog dialog) {
        // Cancelable only when unVlimit is not 1; both shown callers reach here only when unVlimit
        // is 1, so in practice the dialog cannot be dismissed by cancelling.
        boolean cancel = AppRuntime.unVlimit == 1 ? false : true;
        // The dialog is built while its image loads; finishLoadImg receives it once loading ends,
        // and the button opens NameApproveActivity.
        DialogUtil.getNormalDialog(context, dialog.getImg(), dialog.getButtonDes(), cancel, new DialogUtil.DialogOnclickInterface() {
            @Override
            public void onClick() {
                NameApproveActivity.startActivity(context);
            }
        }, new DialogImgFinishListener() {
            @Override
            public void finishLoadImg(android.app.Dialog dialog) {
                // If an earlier approve dialog is still on screen the new one is dropped;
                // otherwise it becomes the tracked dialog and is shown.
                if (approveDialog != null && approveDialog.isShowing()) {
                    return;
                }
                approveDialog = dialog;
                dialog.show();
            }
        });
    }


    /*
     * 刺青师账号有隶属门店，但隶属门店没有位置时，需要弹框
     * */
    private boolean needShowCompanyLocationDialog() {
        Account account = AccountProvider.getInstance().getAccount();
        // True for a non-fan account that belongs to a company whose location is not set.
        return (!account.isFans() && account.haveCompany() && (!account.haveCompanyLocation()));
    }

    private void showQuestionReplyDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (dialogList != null) {
            // Uses the questionReply entry of the server dialog list; a missing list or entry
            // shows nothing.
            Dialog dialog = dialogList.getQuestionReply();
            if (dialog != null) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                customDialogFragment.show(getFragmentManager(), "questionReply");
            }
        }
    }

    private void showCompanyLocationDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (dialogList != null) {
            // Same pattern as the question-reply dialog, but with the locationCompany entry.
            Dialog dialog = dialogList.getLocationCompany();
            if (dialog != null) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                customDialogFragment.show(getFragmentManager(), "locationCompanyDialog");
            }
        }
    }


    private void initMaskView() {
        circleView = findViewById(R.id.circle);
        bottomMask = findViewById(R.id.bottomMask);
        bottomMask.setOnClickListener(this);
        maskLinear = findViewById(R.id.maskLinear);
        maskLinearSub = findViewById(R.id.maskLinearSub);
        closePublish = findViewById(R.id.closePublish);
        // Fans get a 48dp bottom margin on the close button; the cast assumes its parent is a
        // RelativeLayout.
        if (isFan()) {
            ViewGroup.LayoutParams layoutParams = closePublish.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams1.setMargins(0, 0, 0, ContextUtils.dip2px(48));
        }
        rlJob = findViewById(R.id.rlJob);
        rlSecondHand = findViewById(R.id.rlSecondHand);
        rlTattooClass = findViewById(R.id.rlTattooClass);

        tvJobNumber = (TextView) findViewById(R.id.tvJobNumber);
        tvSecondHandNumber = (TextView) findViewById(R.id.tvSecondHandNumber);
        tvTattooClassNumber = (TextView) findViewById(R.id.tvTattooClassNumber);
        // Only the panel for the account's role becomes visible; the other stays in its layout
        // default state.
        if (isFan()) {
            findViewById(R.id.rlFan).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlTattoo).setVisibility(View.VISIBLE);
        }

        // Every view below routes to onClick, where its id selects the action.
        maskLinear.setOnClickListener(this);
        closePublish.setOnClickListener(this);
        rlJob.setOnClickListener(this);
        findViewById(R.id.tvJob).setOnClickListener(this);
        rlSecondHand.setOnClickListener(this);
        findViewById(R.id.tvSecondHand).setOnClickListener(this);
        findViewById(R.id.tvAdmission).setOnClickListener(this);
        rlTattooClass.setOnClickListener(this);
        tvTattooShow = findViewById(R.id.tvTattooShow);
        tvTattooShow.setOnClickListener(this);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion.setOnClickListener(this);
        tvFanFeed = findViewById(R.id.tvFanFeed);
        tvFanFeed.setOnClickListener(this);
        findViewById(R.id.tvStudyTattoo).setOnClickListener(this);
        tvProduct = findViewById(R.id.tvProduct);
        tvProduct.setOnClickListener(this);
        tvTattooFeed = findViewById(R.id.tvTattooFeed);
        tvTattooFeed.setOnClickListener(this);
        tvBuyShow = findViewById(R.id.tvBuyShow);
        tvBuyShow.setOnClickListener(this);
        rlDisTattoo = findViewById(R.id.rlDisTattoo);
        rlDisTattoo.setOnClickListener(this);
        rlManuscripts = findViewById(R.id.rlManuscripts);
        rlManuscripts.setOnClickListener(this);
    }

    private void initTimeView() {
        Date date = new Date();
        // For day 5 of month 3, tvDay shows "05" and tvYear "03/" followed by the four-digit year;
        // the weekday comes from DateUtils.dateToWeek on a yyyyMMdd string with the "星期" prefix.
        SimpleDateFormat format = new SimpleDateFormat("MM/yyyy");
        String currentDate = format.format(date);
        format = new SimpleDateFormat("dd");
        String currentDay = format.format(date);
        format = new SimpleDateFormat("yyyyMMdd");
        String week = DateUtils.dateToWeek(format.format(date), "星期");
        TextView tvDay = (TextView) findViewById(R.id.tvDay);
        tvDay.setText(currentDay);
        TextView tvWeek = (TextView) findViewById(R.id.tvWeek);
        tvWeek.setText(week);
        TextView tvYear = (TextView) findViewById(R.id.tvYear);
        tvYear.setText(currentDate);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to this instance selects its INDEX tab, or tab 0 when the extra
        // is missing.
        super.onNewIntent(intent);
        itemSelected(getIndex(intent));
    }

    private void itemSelected(int index) {
        // Cast assumes showBottomTabsFragment has already run.
        TabsFragment fragment = (TabsFragment) tabFragment;
        fragment.itemSelected(index);
    }

    private int getIndex(Intent intent) {
        return intent.getIntExtra(INDEX, 0);
    }

    private boolean isFan() {
        return AccountProvider.getInstance().getAccount().isFans();
    }

    private boolean isTourist() {
        return AccountProvider.getInstance().getAccount().isTourist();
    }

    /**
     * 定时请求是否有新动态或者通知
     */
    private void cycleDynamic() {
        // Tourists get no polling.
        if (isTourist()) {
            return;
        }
        // Timer and task are created lazily and reused; stopTimer nulls both, so a restart after a
        // stop builds new ones, because a cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts to the main thread, where
                    // NotifycationManager.execute runs.
                    ContextUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            NotifycationManager.getInstance().execute();
                        }
                    });

                }
            };
        }
        try {
            // First run at once, then every 5000 ms; scheduling a task that is already scheduled
            // throws IllegalStateException, so a second start request (for example a CycleNotices
            // type 1 while running) is caught and ignored.
            timer.schedule(mTimerTask, 00, 5000);
        } catch (Exception e) {
        }
    }


    private void makeUserInfoCompletion(Account account) {
        // Accounts flagged to change sector are sent to pick an identity.
        if (account.isChangeSector()) {
            SelectIdentityAfterLoginActivity.startActivity(context);
        }
    }

    private void showMask() {
        closePublish.setVisibility(View.VISIBLE);
        maskLinear.setVisibility(View.VISIBLE);
        maskLinearSub.setVisibility(View.VISIBLE);
        // Only non-fans have the job, second-hand and class counters, so only they fetch counts;
        // the date header is rebuilt each time the mask opens.
        if (!isFan()) {
            getFeedCount();
        }
        initTimeView();
    }


    /**
     * 设置动画
     */
    private void showAnimation() {
        // Scales from 0.8 to 1 on both axes around each view's centre over 300 ms; fillAfter keeps
        // the full size afterwards, and one animation instance is shared by all the views started
        // below.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        if (isFan()) {
            tvQuestion.startAnimation(scaleAnimation);
            tvFanFeed.startAnimation(scaleAnimation);

        } else {
            tvProduct.startAnimation(scaleAnimation);
            tvTattooFeed.startAnimation(scaleAnimation);
            rlManuscripts.startAnimation(scaleAnimation);
            rlDisTattoo.startAnimation(scaleAnimation);
        }


    }

    private void getFeedCount() {
        new PublicFeedCountRequest(context)
                .execute(new AbsRequest.Callback<JSONObject>() {
                    @Override
                    public void onSuccess(int what, JSONObject obj) {
                        // Each count key is optional; a missing key leaves that label's previous
                        // text in place.
                        if (obj != null) {
                            if (obj.containsKey("jobsAndRecruitsCount")) {
                                tvJobNumber.setText(obj.getString("jobsAndRecruitsCount"));
                            }
                            if (obj.containsKey("secondHandCount")) {
                                tvSecondHandNumber.setText(obj.getString("secondHandCount"));
                            }
                            if (obj.containsKey("tattooKeTangLearnCount")) {
                                tvTattooClassNumber.setText(obj.getString("tattooKeTangLearnCount"));
                            }

                        }


                    }
                });

    }

    private void hideMask() {
        // INVISIBLE rather than GONE keeps the views' layout space, so the mask can reopen without
        // relayout.
        closePublish.setVisibility(View.INVISIBLE);
        maskLinearSub.setVisibility(View.INVISIBLE);
        maskLinear.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume repeats the approve-dialog check, so the dialog returns after the user
        // leaves and comes back while unVlimit is still 1.
        initGeTui();
        setAlias();

        //未认证时展示认证弹窗
        DialogList dialogList = AppRuntime.getDialogList();

        if (AppRuntime.unVlimit == 1 && dialogList != null) {
            showNameApproveDialog(dialogList.getNameApprove());
        }
    }


    public void showRequireLocationDialog() {
        RequireLocationDialog requireLocationDialog = new RequireLocationDialog();
        // This activity receives the choice: onClickCancel goes straight to the shop list,
        // onClickAgree asks for location permission first.
        requireLocationDialog.setClickRequireLocationDialogListener(this);
        requireLocationDialog.show(getSupportFragmentManager(), "requireLocationDialog");
    }


    private void setAlias() {
        final Account account = AccountProvider.getInstance().getAccount();
        // The flag is set before the asynchronous result, so binding is tried once per account
        // object whether or not it succeeds; a failure is only logged.
        if (!account.isTourist() && !account.isUmengPushAlias()) {
            account.setUmengPushAlias(true);
            PushAgent.getInstance(this).setAlias(account.getId(), "userId", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    if (isSuccess) {
                        Log.i("hsf", "友盟推送别名绑定成功");
                    } else {
                        Log.i("hsf", "友盟推送别名绑定:" + message);
                    }

                }
            });
        }
    }


    private void changeFragment(int item) {
        // Re-selecting the visible tab does not switch; a cached gallery or community fragment
        // refreshes its data instead, and other types do nothing.
        if (current == item) {
            Fragment fragment = fragmentsCache.get(item);
            if (fragment != null) {
                if (fragment instanceof ListGalleryFragment) {
                    ((ListGalleryFragment) fragment).refreshData();
                } else if (fragment instanceof CommunityFragment) {
                    ((CommunityFragment) fragment).refreshData();
                }
            }
            return;
        }
        // current is updated before the range check, so an index outside 0..size-1 changes current
        // while the visible fragment stays the same; with four entries, changeFragment(4) leaves
        // tab 3 or whichever was shown on screen.
        current = item;

        Class clz;
        String url = "";
        try {
            if (item >= 0 && item <= fragmentClazz.size() - 1) {

                // A String entry becomes a JSWebViewFragment whose "url" argument is that string.
                if (fragmentClazz.get(item) instanceof Class) {
                    clz = (Class) fragmentClazz.get(item);

                } else {
                    clz = JSWebViewFragment.class;
                    url = (String) fragmentClazz.get(item);
                }


                Fragment f = fragmentsCache.get(item);
                if (f == null) {
                    // Reflection needs a public no-argument constructor; its exceptions are
                    // printed below and leave current set to the new index.
                    f = (Fragment) clz.newInstance();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        f.setArguments(bundle);


                    }
                    // Cached before the commit, so a repeat call finds it and uses show instead of
                    // adding again.
                    fragmentsCache.put(item, f);
                    // On the very first switch nothing is visible yet, so there is nothing to
                    // hide.
                    if (currentFragment == null) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.fragmentContainer, f)
                                .commit();
                    } else {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .hide(currentFragment)
                                .add(R.id.fragmentContainer, f)
                                .commit();
                    }
                } else {


                    if (currentFragment == null) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .show(f)
                                .commit();
                    } else {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .hide(currentFragment)
                                .show(f)
                                .commit();
                    }

                }
                // Becomes the fragment the next switch will hide.
                currentFragment = f;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

    }


/*tab */


    private void showBottomTabsFragment() {
        int position;
        // Matches the tab that onWmCreate opens when jumping to the circle page.
        if (jumpToCircleHot) {
            position = 1;
        } else {
            position = 0;
        }
        tabFragment = new TabsFragment(position);

        // replace rather than add, so repeated calls keep a single bottom fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentBottom, tabFragment)
                .commit();
    }

    public void onClickTabsFragment(int index) {
        // Lets outside code trigger a bottom-tab click as if the user had tapped it.
        TabsFragment tabsFragment = (TabsFragment) tabFragment;
        tabsFragment.onClick(index);
    }

    private void setLightStatusBar() {
        Timer timer = new Timer();
        // After 3000 ms, dark status-bar icons are applied on the main thread; each call creates
        // its own Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //要执行的代码
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarUtil.setLightStatusBar(MainActivity.this, true, false);
                    }
                });
            }
        }, 3000);//3秒后执行TimeTask的run方法
    }

    @Override
    public void onFirstTitleClick() {
        // Re-tapping home asks React Native to reload and scroll to top; from another tab it just
        // switches.
        if (current == 0) {
            ReactEventBus.getInstance().fire("HomeReloadAndScrollTop");
        } else {
            changeFragment(0);
        }
    }

    @Override
    public void onSecondTitleClick() {
        // Re-tapping the circle tab fires "PublishThenScrollTop" with tab "-1"; otherwise it
        // switches to index 1.
        UMengUtils.onEvent(context, "square");
        if (current == 1) {
            WritableMap params = Arguments.createMap();
            params.putString("tab", "-1");
            ReactEventBus.getInstance().fire("PublishThenScrollTop", params);
        } else {
            changeFragment(1);
        }
    }

    @Override
    public void onThirdTitleClick() {
        // The third title is the publish button, so it opens the mask instead of a tab.
        showMask();
    }

    private void setBitmapToBgView() {
        ImageView bgImage = (ImageView) maskLinear.findViewById(R.id.bgImage);
        // The current screen is captured and blurred with radius 25 and overlay 0xC8FFFFFF as the
        // mask background; when no capture is available the background is plain white.
        Bitmap bitmap = UtilScreenCapture.getDrawing(this);
        if (bitmap != null) {
            bgImage.setImageBitmap(bitmap);
            UtilBitmap.blurImageView(this, bgImage, 25F, 0xC8FFFFFF);
        } else {
            bgImage.setBackgroundColor(0xFFFFFFFF);
        }

    }


    private void showCommunityMenu() {
        // Built once and reused; image-text starts feed type 0 and question starts type 5.
        if (communityMenuPopupWindow == null) {
            communityMenuPopupWindow = new CommunityMenuPopupWindow(this, new CommunityMenuPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onImageTextClick() {
                    startAddFeedActivity(0);
                }

                @Override
                public void onQuestionClick() {
                    startAddFeedActivity(5);
                }
            });
        }
        communityMenuPopupWindow.showAsDropDown(toolbar, ContextUtils.dip2px(0), ContextUtils.dip2px(0));
    }

    private void startAddFeedActivity(int type) {
        Intent intent;
        // For type 5, accounts with isPublicConsultation go to their own question list without a
        // result; others open the question editor.
        if (type == 5) {
            if (AccountProvider.getInstance().getAccount().isPublicConsultation()) {
                MineQuestionsActivity.startActivity(this);
                return;
            } else {
                intent = new Intent(this, AddQuestionFeedActivity.class);
            }
        } else {
            intent = new Intent(this, AddFeedActivity.class);
        }
        // The result arrives in onActivityResult under ADD_FEED.
        startActivityForResult(intent, Constants.RequestCode.ADD_FEED);
    }


    @Override
    public void onFourthTitleClick() {
        UMengUtils.onEvent(context, "discover");
        // The fourth title maps to index 2 and the fifth to index 3, because the third title opens
        // the mask instead of a tab.
        changeFragment(2);
    }

    @Override
    public void onFifThTitleClick() {
        changeFragment(3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any key, not only back, closes an open mask; super is skipped, so the press does nothing
        // else.
        if (maskLinear.getVisibility() == View.VISIBLE) {
            hideMask();
            return false;
        }

        // When UIUtils.canBack returns false the key stops here and never reaches the superclass
        // handling.
        if (!UIUtils.canBack(keyCode, event, this)) {
            return false;
        }


        return super.onKeyDown(keyCode, event);
    }

    public void changeTabFragment(int index) {
        TabsFragment tabsFragment = (TabsFragment) tabFragment;
        // Public entry for other screens to select a bottom tab; needs tabFragment set.
        tabsFragment.itemSelected(index);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, all inside one try so a bad extra or cast is
        // printed instead of crashing.
        if (resultCode == Activity.RESULT_OK) {
            try {


                if (requestCode == Constants.RequestCode.ADD_FEED) {
                    Feed feed = getFeedFromData(data);
                    if (feed == null) {
                        return;
                    }
                    int type = feed.getType();
                    // Type 10 selects bottom item 4, every other type item 1; then the type picks
                    // the follow-up screen, e.g. type 6 selects item 1 and opens JobTabsActivity
                    // at tab 1, type 7 at tab 0.
                    if (10 == type) {
                        TabsFragment tabsFragment = (TabsFragment) tabFragment;
                        tabsFragment.itemSelected(4);
                    } else {
                        TabsFragment tabsFragment = (TabsFragment) tabFragment;
                        tabsFragment.itemSelected(1);
                    }
                    if (5 == type) {
                        ListQuestionActivity.startActivity(context);
                    } else if (6 == type) {

                        JobTabsActivity.startActivity(context, 1);
                    } else if (7 == type) {

                        JobTabsActivity.startActivity(context, 0);
                    } else if (8 == type) { //二手
                        ListSecondHandFeedActivity.startActivity(context);
                    } else if (10 == type) {  //作品
                        MyFeedsActivity.startActivity(context, 1);
                    } else {
                        // Types without their own screen are forwarded to every cached tab
                        // fragment so the one showing feeds can update.
                        for (int i = 0; i < fragmentsCache.size(); i++) {
                            Integer key = fragmentsCache.keyAt(i);
                            Fragment fragment = fragmentsCache.get(key);
                            if (fragment != null) {
                                fragment.onActivityResult(requestCode, resultCode, data);
                            }
                        }
                    }
                } else if (requestCode == Constants.RequestCode.SELECT_CATEGORY) {
                    // Forwarded to every fragment the support manager holds, the bottom tabs
                    // included, not only the cached tab fragments.
                    final List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment != null) {
                            fragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                } else if (requestCode == Constants.RequestCode.REQUEST_CREATE_PRODUCT) {  //作品
                    // After creating a product, the user's own profile opens.
                    UserInfoActivity.startActivity(context, AccountProvider.getInstance().getAccount(), true, true);
                } else if (requestCode == Constants.RequestCode.ONE_KEY_LOGIN && data != null && promise != null) {
                    //一键登录结果回传给RN
                    int type = data.getIntExtra("one_key_login_type", 0);
                    String token = data.getStringExtra("one_key_login_token");
                    promise.resolve(type + "###" + token);
                    promise = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    private Feed getFeedFromData(Intent data) {
        if (data == null) {
            return null;
        }
        // A "feed" extra of another type throws ClassCastException, which the try in
        // onActivityResult catches.
        return (Feed) data.getSerializableExtra("feed");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlTattooClass:
                hideMask();
                HomeTabActivity.startActivity(this);
                break;

            case R.id.ivGuideClose:
                // React Native is told to hide its login banner as well as the native one being
                // hidden here.
                loginBannerShow(false);
                guideLoginView.setVisibility(View.GONE);
                break;
            case R.id.ivGuideLogin:
                //游客点击登录
                CoverActivity.startActivity(this);
                break;
            case R.id.maskLinear:
            case R.id.closePublish:
                hideMask();
                break;
            case R.id.rlDisTattoo:
                UMengUtils.onEvent(context, "publish_distattoo");
                // When unVLimitDialog returns true the click stops and the mask stays open,
                // because hideMask only runs after this check.
                if (DialogUtil.unVLimitDialog(context)) return;
                //有权限，发布
                if (canSendDisCountTattoo()) {
                    hideMask();
                    SalesGrouponTattooCreateActivity.startActivity(this, null);
                } else {
                    //无权限，弹窗提示
                    showNoTattooSpecialDialog();
                }

                break;
            case R.id.rlManuscripts:
                UMengUtils.onEvent(context, "publish_manuscripts");
                hideMask();
                MSSelectIssueActivity.startActivity(context);
                break;
            case R.id.rlJob:
            case R.id.tvJob:
                // Here the mask closes before the unVLimitDialog check, so a blocked click still
                // closes it.
                hideMask();
                UMengUtils.onEvent(context, "publish_job");
                if (DialogUtil.unVLimitDialog(context)) return;
                JobActivity.startActivity(this);
                break;
            case R.id.tvAdmission:
                UMengUtils.onEvent(context, "publish_recruit_student");
                hideMask();
                // Accounts with isPublicCultivation open TattooRelease with isHeader true; others
                // pick an admission type first.
                if (AccountProvider.getInstance().getAccount().isPublicCultivation()) {
                    final JSONObject obj = new JSONObject();
                    obj.put("isHeader", true);
                    CommonActivity.startActivity(this, "TattooRelease", obj);
                } else {
                    CommonActivity.startActivity(this, "AdmissionType");
                }
                break;
            case R.id.tvStudyTattoo:  // 问询刺青
            // Both buttons share the "publish_study_tattoo" event and open StudyTattoo or
            // ConsultData by isPublicCultivation.
            case R.id.tvSecondHand:
                UMengUtils.onEvent(context, "publish_study_tattoo");
                hideMask();
                if (AccountProvider.getInstance().getAccount().isPublicCultivation()) {
                    CommonActivity.startActivity(this, "StudyTattoo");

                } else {
                    CommonActivity.startActivity(this, "ConsultData");
                }
                break;
            case R.id.tvBuyShow:

                hideMask();
                CommonActivity.startActivity(this, "BuyShowRelease");
                break;
            case R.id.tvTattooShow:

                hideMask();
                CommonActivity.startActivity(this, "ShowTattooRelease");
                break;
            case R.id.tvQuestion:
                UMengUtils.onEvent(context, "publish_question");
                hideMask();
                startAddFeedActivity(5);
                break;
            case R.id.tvFanFeed:
            case R.id.tvTattooFeed:
                hideMask();
                // The analytics event name follows the role, while both buttons start the same
                // feed editor.
                String event = "publish_feed_tattoo";
                if (isFan()) {
                    event = "publish_feed_fan";
                }
                UMengUtils.onEvent(context, event);
                if (DialogUtil.unVLimitDialog(context)) return;
                startAddFeedActivity(0);
                break;
            case R.id.tvProduct:
                hideMask();
                UMengUtils.onEvent(context, "publish_product");
                // Returns through onActivityResult with REQUEST_CREATE_PRODUCT.
                EditProductActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_CREATE_PRODUCT);
                break;
            // tvTab1 and tvTab2 map to indices 1 and 4.
            case R.id.tvTab1:
                changeFragment(1);
                break;
            case R.id.tvTab2:
                changeFragment(4);
                break;

            default:
                break;
        }
    }

    private boolean canSendDisCountTattoo() {
        Account account = AccountProvider.getInstance().getAccount();
        // Requires a verified company and the boss or manager role.
        return account.isCompanyV() && (account.isBoss() || account.isManager());
    }

    private void showNoTattooSpecialDialog() {
        new NoTattooSpecialDialog().show(getSupportFragmentManager(), "noTattooSpecialDialog");
    }

    /**
     * 展示实名认证的dialog
     */
    private void showNameApproveDialog(String des) {
        // The description is passed to the dialog through its arguments bundle.
        NameApproveDialog nameApproveDialog = new NameApproveDialog();
        nameApproveDialog.setArguments(nameApproveDialog.createBundle(des));
        nameApproveDialog.show(getSupportFragmentManager(), "nameApproveDialog");
    }


    /**
     * 定时请求的开关事件：0 停止，1 开启
     */

    public void onEventMainThread(CycleNotices service) {
        // Type 0 stops polling and 1 restarts it; any other type is ignored.
        if (service.getType() == 0) {
            stopTimer();
        } else if (service.getType() == 1) {
            cycleDynamic();
        }

    }

    public void onEventMainThread(String s) {
        // Runs the steps onWmCreate left waiting for agreement, hides the bottom mask and
        // initialises the X5 web core.
        if (s.equals("agreeUserAgreement")) {
            initPermission();
            showBottomViewMask(false);
            if (BuglyUtil.useBugly()) {
                BuglyUtil.init(context);
            } else {
                showUpgradeDialog();
            }
            PushAgent.getInstance(this).onAppStart();
            initQbSdk();
        } else if (s.equals("checkNoticePermission")) {
            showNoticePermissionDialog();
        } else if (s.equals("showBottomViewMask")) {
            showBottomViewMask(true);
        }

    }

    private void initQbSdk() {
        // Results are only logged; the QbSdk callback reports false when the X5 core fails to load
        // and the system core is used instead.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //初始化x5内核环境
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    private void showBottomViewMask(boolean isShow) {
        // GONE, so a hidden mask takes no space and no touches.
        bottomMask.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 定时器停止
     */
    private void stopTimer() {
        // Both are cancelled and nulled so cycleDynamic can start fresh ones; calling this again
        // when already stopped does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }


    @Override
    protected void onDestroy() {
        Log.e("getui", "销毁----------->");
        // Unregisters and stops the timer first, so no event or timer tick reaches the activity
        // after destruction.
        EventBus.getDefault().unregister(this);
        stopTimer();
        super.onDestroy();
        if (geTuiPushReceiver != null) {
            unregisterReceiver(geTuiPushReceiver);
        }
    }


    private void updateCity() {
        // Stores the new location globally; for logged-in users the city name is mapped through
        // Cities and sent to the server, and failures are ignored.
        LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
            @Override
            public void onLocationSuccess(CustomLocation location) {
                AppRuntime.setLocation(location);

                if (location != null && !isTourist()) {
                    new UpdateCityRequest(context).setCity(Cities.getInstance().getCity(location.getCity(), context)).execute();
                }
            }

            @Override
            public void onLocationFailure(int code, String errorInfo) {
            }
        }, this);

    }


    private boolean haveCity() {
        Account account = AccountProvider.getInstance().getAccount();
        // True only when both province and city are non-empty and not "0"; a province of "0" gives
        // false.
        return (!(TextUtils.isEmpty(account.getProvince()) || "0".equals(account.getProvince()))) && (!(TextUtils.isEmpty(account.getCity()) || "0".equals(account.getCity())));
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JavaScript does not handle back; goes straight to the
        // superclass back handling.
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any open single alert dialog is closed first, whatever the request code.
        DialogUtil.closeSingleAlertDialog();

        switch (requestCode) {
            //客户端校验位置权限申请
            case Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_SHOP:
                // The nearby list opens at tab 1 whether or not permission was granted; with
                // permission it can use the location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UMengUtils.onEvent(context, "home_near_shop");
                    TattooRankListTabsActivity.startActivity(context, 1);
                } else {
                    UMengUtils.onEvent(context, "home_near_shop");
                    TattooRankListTabsActivity.startActivity(context, 1);
                }
                break;
            case Constants.PermissionCode.REQUEST_ACCESS_COARSE_LOCATION_TATTOO:
                // Same pattern as above, but opens the list at tab 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UMengUtils.onEvent(context, "home_near_shop");
                    TattooRankListTabsActivity.startActivity(context, 0);
                } else {
                    UMengUtils.onEvent(context, "home_near_shop");
                    TattooRankListTabsActivity.startActivity(context, 0);
                }
                break;

            case Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION:
                // Request made from onClickAgree; the list opens whatever the user chose.
                goTattooRankListTabsActivity();

                break;

            case Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_1:

                // Fetches a location, stores it, and asks React Native to refresh the same-city
                // view with "locationChange"; a failed fetch sends nothing.
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation location) {
                        AppRuntime.setLocation(location);

                        //同城刷新
                        Application application = getApplication();

                        if (application != null && application instanceof ReactMixApplication) {
                            ReactMixApplication customApplication = (ReactMixApplication) application;
                            customApplication.sendMessageToRn("locationChange", "SameCityRefresh");

                        }
                    }

                    @Override
                    public void onLocationFailure(int code, String errorInfo) {
                    }
                }, MainActivity.this);


                break;
            case Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_AT_LOCATION_PERMISSION_OPEN_VIEW:

                // Same flow as above, but sends "locationChangeAtLocationPermissionOpenView" with
                // no payload.
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation location) {
                        AppRuntime.setLocation(location);

                        Application application = getApplication();

                        if (application != null && application instanceof ReactMixApplication) {
                            ReactMixApplication customApplication = (ReactMixApplication) application;
                            //定位弹框
                            customApplication.sendMessageToRn("locationChangeAtLocationPermissionOpenView", null);
                        }
                    }

                    @Override
                    public void onLocationFailure(int code, String errorInfo) {
                    }
                }, MainActivity.this);


                break;

            default:
                break;


        }
    }

    /*
     * 跳转附近店铺列表
     * */
    private void goTattooRankListTabsActivity() {
        UMengUtils.onEvent(context, "home_near_shop");
        // Opens the nearby list at tab 0 and records the "home_near_shop" event.
        TattooRankListTabsActivity.startActivity(context, 0);
    }

    @Override
    public void onClickCancel() {
        // Declining skips the permission request and opens the list at once.
        goTattooRankListTabsActivity();
    }

    @Override
    public void onClickAgree() {
        // The result returns to onRequestPermissionsResult under REQUEST_PERMISSIONS_LOCATION,
        // which opens the same list.
        RequirePermissionUtil.requestLocationPermission(MainActivity.this, Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION);
    }

    /*第一次安装结束*/
    private void setNotFirstInstall() {
        // Only the presence of the key is checked in onWmCreate; the stored value does not matter.
        new SharePrefrenceManager(this, "permissionTable").put("firstPermission", "1");
    }

    private void postAllPackagesToServer() {

    }

    private void homeRefresh() {
        Application application = getApplication();

        if (application != null && application instanceof ReactMixApplication) {
            ReactMixApplication customApplication = (ReactMixApplication) application;
            // Sends "homeRefresh" with no payload, and only when the application is a
            // ReactMixApplication.
            customApplication.sendMessageToRn("homeRefresh", null);

        }
    }

    private void initGeTui() {
    }

    private void initPermission() {
    }

    private void loginBannerShow(boolean isShow) {

        Application application = getApplication();

        if (application != null && application instanceof ReactMixApplication) {
            ReactMixApplication customApplication = (ReactMixApplication) application;
            // Passes the boolean straight to React Native so its login banner matches the native
            // banner.
            customApplication.sendMessageToRn("loginBannerShow", isShow);
        }

    }

    private void showUpgradeDialog() {
    }
}
