/*
 * Runs the app's main tabbed screen. It builds a list of four tab fragment classes and clears any
 * fragments the manager already holds. It then adds a hidden JavaScript web fragment and installs
 * a bottom tab bar, which is the fan or the employer version depending on the account. Tab
 * callbacks go through changeFragment, which creates each tab fragment on its first visit, caches
 * it by position, and afterwards only hides and shows fragments. The third tab instead opens a
 * blurred publish overlay whose entries start compose screens for result. Their results come back
 * through onActivityResult, which selects a tab and opens a matching list screen. A Timer runs the
 * notification manager every five seconds until onDestroy cancels it.
 */
package com.dalmelia.mzg.ws.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.core.model.CustomLocation;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.alarm.Alarm;
import com.dalmelia.mzg.core.http.UpdateAllRequest;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;
import com.dalmelia.mzg.core.http.user.UpdateCityRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.dialog.Dialog;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.utils.UIUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.OrderNoticeExecutor;
import com.dalmelia.mzg.ws.bamboyblur.UtilBitmap;
import com.dalmelia.mzg.ws.bamboyblur.UtilScreenCapture;
import com.dalmelia.mzg.ws.manager.NotifycationManager;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleFragment;
import com.dalmelia.mzg.ws.module.community.feed.CommunityFragment;
import com.dalmelia.mzg.ws.module.community.feed.CommunityMenuPopupWindow;
import com.dalmelia.mzg.ws.module.community.feed.ListDiscountTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddDiscountTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.dialog.CustomDialogFragment;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryFragment;
import com.dalmelia.mzg.ws.module.h5.JSWebViewFragment;
import com.dalmelia.mzg.ws.module.home.HomeFragment;
import com.dalmelia.mzg.ws.module.micro.MicroSiteActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.module.user.CompleteUserSettingActivity;
import com.dalmelia.mzg.ws.module.user.FanTattooInfoActivity;
import com.dalmelia.mzg.ws.react.fragment.MarketFragment;
import com.dalmelia.mzg.ws.service.DataService.OrderService;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.utils.bdAutoUpdate.CheckUpdate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both tab bar listener interfaces, so whichever bar showBottomTabsFragment installs
 * reports its clicks here, and also acts as the React Native back handler.
 */
public class MainActivity2 extends BaseActivity implements DefaultHardwareBackBtnHandler
        , TabsFragment.TabsClickListener, View.OnClickListener, FansTabsFragment.TabsClickListener {

    /**
     * Raw list whose entries are either Fragment classes or Strings; changeFragment turns a
     * non-Class entry into a JSWebViewFragment with that string as its "url" argument, though
     * onWmCreate adds only classes.
     */
    private List fragmentClazz;
    /**
     * Keyed by tab position; an entry is stored the first time a tab is shown and is not removed
     * here, so a revisited tab shows the same instance with its state.
     */
    private SparseArray<Fragment> fragmentsCache = new SparseArray<>();

    /**
     * Starts at -1 so that the first changeFragment call, whatever its position, takes the
     * switching branch rather than the refresh branch.
     */
    private int current = -1;
    /**
     * Fragment now visible in fragmentContainer; while it is null, the next new tab is only added
     * and nothing is hidden.
     */
    private Fragment currentFragment;

    private int new_dynamic = 0;
    private int new_notice = 0;
    private View toolbar;
    private TextView tvSecondHandNumber;
    /**
     * Created in cycleDynamic during onWmCreate and cancelled in onDestroy.
     */
    private Timer timer;
    private Alarm alarm;

    /**
     * Intent extra key for the tab index; startActivity writes it and getIndex reads it with a
     * default of 0.
     */
    private static final String INDEX = "index";
    private View maskLinear;
    private View maskLinearSub;
    private View rlJob;
    private View rlSecondHand;
    private TextView tvJobNumber;
    private View closePublish;

    private CommunityMenuPopupWindow communityMenuPopupWindow;
    /**
     * Holds a FansTabsFragment for fan accounts and a TabsFragment otherwise; the casts in
     * itemSelected and onActivityResult rely on that choice.
     */
    private Fragment tabFragment;

    /**
     * Opens the screen asking for tab index 0.
     */
    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    /**
     * The type is stored under INDEX; when such an intent arrives through onNewIntent, it selects
     * that tab through the tab bar.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MainActivity2.class);
        intent.putExtra(INDEX, type);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The step order matters: views and the tab class list must exist before the fragment
        // transactions, and the tab bar is installed only after old fragments are removed.
        setContentView(R.layout.activity_fans_main);
        fragmentClazz = new ArrayList();
        fragmentClazz.add(HomeFragment.class);
        fragmentClazz.add(CircleFragment.class);
        fragmentClazz.add(MarketFragment.class);
        fragmentClazz.add(MineFragment.class);

        toolbar = findViewById(R.id.toolbar);
        initMaskView();

        // Fragments the manager restored after recreation would otherwise stay in the containers
        // while fragmentsCache starts empty, so all of them are removed in one transaction.
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
        }
        fragmentTransaction.commit();
        // Added in its own transaction after the removal commit, so the hidden web fragment is not
        // affected by the cleanup.
        loadJs();
        showBottomTabsFragment();
        // The update check runs only when AppRuntime.bdUpdate() returns true.
        if (AppRuntime.bdUpdate()) {
            CheckUpdate.updateCheck(context);
        }
        OrderNoticeExecutor.getInstance().start();
        OrderService.getInstance().getOrderNotice();
        // The location lookup and city upload happen only when haveCity finds the province or the
        // city empty or "0".
        if (!haveCity()) {
            updateCity();
        }
        // May start a profile completion activity on top of this screen straight away.
        makeUserInfoCompletion(AccountProvider.getInstance().getAccount());
        cycleDynamic();
        // Each dialog uses its own tag, so the location, question reply and general dialogs can
        // all be shown in the same start.
        if (needShowCompanyLocationDialog()) {
            showCompanyLocationDialog();
        }
        if (AccountProvider.getInstance().getAccount().isFans()) {
            showQuestionReplyDialog();
        }
        showDialog();
    }

    /**
     * Shows the general server dialog only when both the dialog list and its dialog are non-null,
     * using the platform fragment manager under the tag "dialog".
     */
    private void showDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (null != dialogList) {
            Dialog dialog = dialogList.getDialog();
            if (null != dialog) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                customDialogFragment.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * True only for non-fan accounts that have a company but no company location.
     */
    private boolean needShowCompanyLocationDialog() {
        Account account = AccountProvider.getInstance().getAccount();
        //雇主、已设置工作室、工作室地址未设置的情况下会弹出窗
        return !account.isFans() && account.haveCompany() && !account.haveCompanyLocation();
    }

    /**
     * 粉丝用户回复提示
     */
    private void showQuestionReplyDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (null != dialogList) {
            Dialog dialog = dialogList.getQuestionReply();
            if (null != dialog) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                customDialogFragment.show(getFragmentManager(), "questionReply");
            }
        }
    }

    /**
     * 雇主、填写工作室地址提示
     */
    private void showCompanyLocationDialog() {
        DialogList dialogList = AppRuntime.getDialogList();
        if (null != dialogList) {
            Dialog dialog = dialogList.getLocationCompany();
            if (null != dialog) {
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setArguments(customDialogFragment.createBundle(dialog));
                customDialogFragment.show(getFragmentManager(), "locationCompanyDialog");
            }
        }
    }

    /**
     * Looks up the publish overlay views, adjusts margins and visibility for the account type, and
     * sends every entry's clicks to onClick.
     */
    private void initMaskView() {
        maskLinear = findViewById(R.id.maskLinear);
        maskLinearSub = findViewById(R.id.maskLinearSub);
        closePublish = findViewById(R.id.closePublish);
        rlJob = findViewById(R.id.rlJob);
        rlSecondHand = findViewById(R.id.rlSecondHand);
        tvJobNumber = (TextView) findViewById(R.id.tvJobNumber);
        tvSecondHandNumber = (TextView) findViewById(R.id.tvSecondHandNumber);
        //设置纹身和文字的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.llTattoo).getLayoutParams();
        LinearLayout.LayoutParams tvTipLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTip).getLayoutParams();
        // For non-fans, llTattoo gets a 50dp top margin and tvTip a 20dp left margin, both
        // converted to pixels by dip2px; fans keep the layout defaults.
        if (!isFan()) {
            layoutParams.setMargins(0, ContextUtils.dip2px(50), 0, 0);
            tvTipLayoutParams.setMargins(ContextUtils.dip2px(20), 0, 0, 0);
        }
        // Fans see the tip texts and the fan entries; others see the job, second-hand and tattoo
        // entries, whose counts getFeedCount fills in.
        if (isFan()) {
            findViewById(R.id.tvTip0).setVisibility(View.VISIBLE);
            findViewById(R.id.tvTip1).setVisibility(View.VISIBLE);
            findViewById(R.id.rlFan).setVisibility(View.VISIBLE);
        } else {
            rlJob.setVisibility(View.VISIBLE);
            rlSecondHand.setVisibility(View.VISIBLE);
            findViewById(R.id.rlTattoo).setVisibility(View.VISIBLE);
        }
        maskLinear.setOnClickListener(this);
        closePublish.setOnClickListener(this);
        rlJob.setOnClickListener(this);
        rlSecondHand.setOnClickListener(this);
        findViewById(R.id.tvQuestion).setOnClickListener(this);
        findViewById(R.id.tvFanFeed).setOnClickListener(this);
        findViewById(R.id.tvProduct).setOnClickListener(this);
        findViewById(R.id.tvTattooFeed).setOnClickListener(this);
        findViewById(R.id.rlDisTattoo).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without the INDEX extra yields 0 here, so it selects the first tab.
        itemSelected(getIndex(intent));
    }

    /**
     * Passes the index to whichever tab bar is installed; the cast matches the type only because
     * both this branch and showBottomTabsFragment decide on isFans.
     */
    private void itemSelected(int type) {
        if (isFan()) {
            ((FansTabsFragment) tabFragment).itemSelected(type);
        } else {
            ((TabsFragment) tabFragment).itemSelected(type);
        }
    }

    private int getIndex(Intent intent){
        int type = 0;
        type = intent.getIntExtra(INDEX, 0);
        return type;
    }

    private boolean isFan() {
        // Read fresh from AccountProvider on every call rather than cached.
        return AccountProvider.getInstance().getAccount().isFans();
    }

    /**
     * Timer.schedule with a period runs the first task at once and then every 5000 ms after each
     * run; the task runs on the timer's own thread, so it posts the notification work to the main
     * thread.
     */
    private void cycleDynamic() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ContextUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NotifycationManager.getInstance().execute();
                    }
                });
            }
        }, 0, 5 * 1000);
    }

    /**
     * Placed in fragmentContainerHide, apart from the tab container, and not stored in
     * fragmentsCache, so tab switching never hides or reuses it.
     */
    private void loadJs() {
        JSWebViewFragment webViewFragment = new JSWebViewFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerHide, webViewFragment).commit();
    }

    /**
     * 用户信息完善
     *
     * @param account
     */
    private void makeUserInfoCompletion(Account account) {
        // Fans are prompted when haveTattoo is empty or "-1"; other accounts are prompted when
        // workYear is empty or "0".
        if (account.isFans()) {
            if (TextUtils.isEmpty(account.getHaveTattoo()) || "-1".equals(account.getHaveTattoo())) {
                FanTattooInfoActivity.startActivity(context);//去完善用户信息
            }
        } else {
            if (TextUtils.isEmpty(account.getWorkYear()) || "0".equals(account.getWorkYear())) {
                CompleteUserSettingActivity.startActivity(context);
            }
        }

    }

    /**
     * Counts are requested again on every opening, and only for non-fans, whose overlay shows the
     * job and second-hand entries.
     */
    private void showMask() {
        closePublish.setVisibility(View.VISIBLE);
        maskLinear.setVisibility(View.VISIBLE);
        maskLinearSub.setVisibility(View.VISIBLE);
        if (!isFan()) {
            getFeedCount();
        }

    }

    /**
     * Two independent requests; each success callback writes its own count, so the order they
     * arrive in does not matter, and only onSuccess is overridden here.
     */
    private void getFeedCount() {
        new FeedCountRequest(context).setType("jobsAndRecruitsCount").execute(new AbsRequest.Callback<Integer>() {
            @Override
            public void onSuccess(int i, Integer integer) {
                tvJobNumber.setText(integer + "");
            }
        });
        new FeedCountRequest(context).setType("secondHandCount").execute(new AbsRequest.Callback<Integer>() {
            @Override
            public void onSuccess(int i, Integer integer) {
                tvSecondHandNumber.setText(integer + "");
            }
        });
    }

    /**
     * Uses INVISIBLE, and onKeyDown checks maskLinear for VISIBLE to tell whether the overlay is
     * open.
     */
    private void hideMask() {
        closePublish.setVisibility(View.INVISIBLE);
        maskLinearSub.setVisibility(View.INVISIBLE);
        maskLinear.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestUpdateAll() {
        new UpdateAllRequest(this).execute();
    }

    /**
     * Tapping the tab that is already selected refreshes it when it is a gallery or community
     * list. Otherwise the new fragment is created and cached, or pulled from the cache, and shown.
     * For example, from start: position 0 adds HomeFragment; position 2 creates MarketFragment,
     * hides Home and adds Market; position 0 again hides Market and shows the cached Home.
     */
    private void changeFragment(int position) {
        if (current == position) {
            Fragment fragment = fragmentsCache.get(position);
            if (null != fragment) {
                if ((fragment instanceof ListGalleryFragment)) {
                    ((ListGalleryFragment) fragment).refreshData();
                } else if ((fragment instanceof CommunityFragment)) {
                    ((CommunityFragment) fragment).refreshData();
                }
            }
        } else {
            current = position;
            // Valid positions run from 0 to size minus 1, which is 0 to 3 for the four classes
            // added in onWmCreate; any other position leaves the display unchanged.
            if (position < 0 || position > fragmentClazz.size() - 1) {
                return;
            }

            try {
                String url = "";
                Class<? extends Fragment> fragmentClass;
                if (fragmentClazz.get(position) instanceof Class) {
                    fragmentClass = (Class<? extends Fragment>) fragmentClazz.get(position);
                } else {
                    fragmentClass = JSWebViewFragment.class;
                    url = (String) fragmentClazz.get(position);

                }
                // 添加进事务
                Fragment fragment = fragmentsCache.get(position);
                if (fragment == null) {
                    // newInstance needs a public no-argument constructor; if reflection fails, the
                    // caught exception is printed and currentFragment keeps the previously shown
                    // fragment.
                    fragment = fragmentClass.newInstance();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        fragment.setArguments(bundle);
                    }
                    fragmentsCache.put(position, fragment);
                    // The very first tab has nothing to hide, so it is only added.
                    if (currentFragment == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment).commit();
                    }
                } else {
                    // 显示fragment
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
                }
                // Updated only after a transaction was built, so the next switch hides the
                // fragment that is actually visible.
                currentFragment = fragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示底部tab Fragment
     */
    private void showBottomTabsFragment() {
        // Fans get FansTabsFragment and everyone else gets TabsFragment, placed into
        // fragmentBottom with replace.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            tabFragment = new FansTabsFragment();
        } else {
            tabFragment = new TabsFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentBottom, tabFragment).commit();
    }

    @Override
    public void onFirstTitleClick() {
        // The first title maps to position 0, which is HomeFragment.
        changeFragment(0);
    }

    @Override
    public void onSecondTitleClick() {
        changeFragment(1);
    }

    @Override
    public void onThirdTitleClick() {
        // The third title does not switch fragments; the screen is captured before the overlay
        // appears, so the blurred background shows the current tab.
        setBitmapToBgView();
        showMask();
    }

    /**
     * Blurs a capture of the current screen with radius 25 and the overlay colour 0xC8FFFFFF; if
     * the capture returns null, the background falls back to plain white.
     */
    private void setBitmapToBgView() {
        ImageView imageView = (ImageView) maskLinear.findViewById(R.id.bgImage);
        Bitmap bitmap = UtilScreenCapture.getDrawing(this);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            UtilBitmap.blurImageView(this, imageView, 25.0f, 0xC8FFFFFF);
        } else {
            imageView.setBackgroundColor(0xffFFFFFF);
        }

    }

    private void showCommunityMenu() {
        if (communityMenuPopupWindow == null) {
            communityMenuPopupWindow = new CommunityMenuPopupWindow(this, new CommunityMenuPopupWindow.OnPopupItemClickListener() {
                /**
                 * 图文
                 */
                @Override
                public void onImageTextClick() {
                    startAddFeedActivity(0);

                }

                /**
                 * 问答
                 */
                @Override
                public void onQuestionClick() {
                    startAddFeedActivity(5);

                }


            });
        }
        communityMenuPopupWindow.showAsDropDown(toolbar, ContextUtils.dip2px(0), ContextUtils.dip2px(0));
    }

    /**
     * Feed type 5 opens the question editor and any other value opens the general feed editor;
     * both use ADD_FEED, so their results reach onActivityResult, and the editor slides in with
     * the add feed animation.
     */
    private void startAddFeedActivity(int feedType) {

        Intent intent;
        if (feedType == 5) {
            intent = new Intent(this, AddQuestionFeedActivity.class);
        } else {
            intent = new Intent(this, AddFeedActivity.class);
        }
        startActivityForResult(intent, Constants.RequestCode.ADD_FEED);
        overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    @Override
    public void onFourthTitleClick() {
        // The fourth title maps to position 2 (MarketFragment), and onFifThTitleClick below maps
        // the fifth to position 3 (MineFragment).
        changeFragment(2);
    }

    @Override
    public void onFifThTitleClick() {
        changeFragment(3);
    }

    /**
     * React Native calls this when its JavaScript does not handle back, so the activity's default
     * back behaviour runs.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * While the overlay is visible, any key only closes it and returns false; otherwise the key
     * goes to the superclass only when UIUtils.canBack allows it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eat = false;
        if (maskLinear.getVisibility() == View.VISIBLE) {
            hideMask();
        } else {
            if (UIUtils.canBack(keyCode, event, this)) {
                eat = super.onKeyDown(keyCode, event);
            }
        }
        return eat;
    }

    /**
     * Only RESULT_OK is handled. An ADD_FEED result selects a tab and then opens the list for that
     * feed type; for example, type 7 for a non-fan selects tab 1 and opens JobTabsActivity with
     * index 1. Any exception thrown inside, including from the casts, is printed and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            boolean ok = resultCode == RESULT_OK;
            if (ok) {
                if (requestCode == Constants.RequestCode.ADD_FEED) {
                    Feed feed = getFeedFromData(data);
                    if (feed != null) {
                        int type = feed.getType();
                        // Type 10 selects the first tab; otherwise fans get tab 3 and others tab
                        // 1.
                        if (10 == type) {
                            ((TabsFragment) tabFragment).itemSelected(0);
                        } else if (isFan()) {
                            ((FansTabsFragment) tabFragment).itemSelected(3);
                        } else {
                            ((TabsFragment) tabFragment).itemSelected(1);
                        }

                        if (5 == type) {
                            ListQuestionActivity.startActivity(context);
                        } else if (6 == type) {
                            JobTabsActivity.startActivity(context);
                        } else if (7 == type) {
                            JobTabsActivity.startActivity(context, 1);
                        } else if (8 == type) {
                            ListSecondHandFeedActivity.startActivity(context);
                        } else if (10 == type) {
                            ListDiscountTattooActivity.startActivity(context);
                        } else {
                            // Types without their own list screen are passed to every cached tab
                            // fragment; the SparseArray is walked by index, and keyAt converts
                            // each index to its position key.
                            for (int i = 0; i < fragmentsCache.size(); i++) {
                                int key = fragmentsCache.keyAt(i);
                                // get the object by the key.
                                Fragment fragment = fragmentsCache.get(key);
                                if (fragment != null) {
                                    fragment.onActivityResult(requestCode, resultCode, data);
                                }
                            }
                        }

                    }

                } else if (requestCode == Constants.RequestCode.SELECT_CATEGORY) {
                    // Category selection results go to every fragment the manager holds, not only
                    // the cached tabs.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment != null) {
                            fragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                } else if (requestCode == Constants.RequestCode.REQUEST_CREATE_PRODUCT) {
                    // A successful product creation opens the micro site screen.
                    MicroSiteActivity.startActivity(context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Feed getFeedFromData(Intent data) {
        // Returns null when there is no result intent; otherwise it returns the Serializable
        // "feed" extra, which may itself be null.
        return data == null ? null : (Feed) data.getSerializableExtra("feed");
    }

    /**
     * Dispatches clicks from the overlay entries and the tab text views; every overlay action
     * first closes the overlay before starting its editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTab1:
                changeFragment(1);
                break;
            case R.id.tvTab2:
                changeFragment(4);
                break;
            case R.id.maskLinear:
            case R.id.closePublish:
                hideMask();
                break;
            case R.id.rlJob:
                hideMask();
                JobActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
                break;
            case R.id.rlSecondHand:
                hideMask();
                AddSecondHandFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
                break;
            case R.id.tvQuestion:
                hideMask();
                startAddFeedActivity(5);
                break;
            // The fan feed entry falls through to the tattoo feed case, so both open the general
            // feed editor with type 0.
            case R.id.tvFanFeed:

            case R.id.tvTattooFeed:
                hideMask();
                startAddFeedActivity(0);
                break;
            case R.id.tvProduct:
                hideMask();
                // Product creation uses REQUEST_CREATE_PRODUCT rather than ADD_FEED, so its result
                // follows the micro site branch in onActivityResult.
                EditProductActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_CREATE_PRODUCT);
                break;
            case R.id.rlDisTattoo:
                hideMask();
                AddDiscountTattooActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Stops the five-second polling before the activity is torn down; the timer always exists
        // because onWmCreate creates it.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Asks LocationService for the current location, maps the city name through Cities, and
     * uploads it with UpdateCityRequest; a null location or a failure sends nothing.
     */
    private void updateCity() {
        LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
            @Override
            public void onLocationSuccess(CustomLocation bdLocation) {
                if (bdLocation != null) {
                    new UpdateCityRequest(context).setCity(Cities.getInstance().getCity(bdLocation.getCity(), context)).execute();
                }
            }

            @Override
            public void onLocationFailure(int i, String s) {

            }
        }, this);
    }

    /**
     * The city counts as set only when both the province and the city are non-empty and not "0".
     */
    private boolean haveCity() {
        Account account = AccountProvider.getInstance().getAccount();
        if (TextUtils.isEmpty(account.getProvince()) || "0".equals(account.getProvince())) {
            return false;
        }
        if (TextUtils.isEmpty(account.getCity()) || "0".equals(account.getCity())) {
            return false;
        }
        return true;
    }
}
