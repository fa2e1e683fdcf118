/*
 * Base for screens that offer a reward video ad. onCreate sets the status bar, the layout and the
 * two dialogs, and stores the screen size, then runs the subclass hooks initView and initData, in
 * that order. A subclass loads ads through loadTTAd or loadGDTAd and shows them in showAd, which
 * onConfirm calls; the listener callbacks record load and cache state. When a watch counts, a
 * subclass calls postServerVideoWatchValid, which sends getId and a JSON extra to the server
 * request class for that network.
 */
package com.dalmelia.mzg.ws.thirdAd.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.thirdAd.RewardVideoAdRequest;
import com.dalmelia.mzg.core.http.thirdAd.TTRewardVideoAdRequest;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.thirdAd.RewardAdListener;
import com.dalmelia.mzg.ws.thirdAd.dialog.FanAdGuideDialog;
import com.dalmelia.mzg.ws.thirdAd.dialog.WatchRewardVideoDialog;
import com.dalmelia.mzg.ws.utils.MarketUtils;

import java.util.HashMap;

/**
 * Description: 奖励视频广告基类
 */
public abstract class BaseRewardVideoActivity extends AppCompatActivity implements WatchRewardVideoDialog.OnClickWatchRewardVideoDialogListener, RewardAdListener {
    protected final String TAG = BaseRewardVideoActivity.class.getSimpleName();
    private int screenWidth;
    private int screenHeight;

    protected WatchRewardVideoDialog watchRewardVideoDialog;
    /**
     * adLoaded and videoCached are set true by onADLoad and onVideoCached and never reset in this
     * class.
     */
    private boolean adLoaded;
    private boolean isLoading;
    private boolean mIsLoaded = false;
    private boolean videoCached;
    protected FanAdGuideDialog fanAdGuideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before the layout, and both dialogs exist before initView and
        // initData run, so those hooks can already show them.
        setWindowStatusBarColor();
        setContentView(getLayoutResId());
        initWatchRewardVideoDialog();
        initFanAdGuideDialog();
        initThirdAd();
        initView();
        initData();
    }

    private void initThirdAd() {
        // getScreenSize index 0 goes to width and index 1 to height, each converted from px to dp.
        screenWidth = ContextUtils.px2dip(ContextUtils.getScreenSize()[0]);
        screenHeight = ContextUtils.px2dip(ContextUtils.getScreenSize()[1]);
    }

    @Override
    public void onConfirm() {
        // Confirming goes straight to showAd, which the subclass must implement.
        showAd();
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
    }

    /**
     * 奖励广告观看有效时，通知服务端
     * @param type 操作类型：1-穿山甲，2-广点通
     */
    protected void postServerVideoWatchValid(int type) {
        // Types other than 1 and 2 send nothing; both requests get the same id and extra, only the
        // request class differs.
        if (type == 1) {
            // 穿山甲广告
            new TTRewardVideoAdRequest(this).setParam(getId(), getExtra()).execute();
        } else if (type == 2) {
            // 广点通广告
            new RewardVideoAdRequest(this).setParam(getId(), getExtra()).execute();
        }
    }

    /**
     * 获取用户 ID
     */
    private String getUserId_2() {
        // Empty string when there is no account, otherwise the account's id.
        String userId = "";
        if (AccountProvider.getInstance().getAccount() != null) {
            userId = AccountProvider.getInstance().getAccount().getId();
        }
        return userId;
    }

    /**
     * 额外参数
     */
    private String getExtra() {
        // _id and adTypeFrom are always set and deviceId only when non-empty; processExtra runs
        // last, so a subclass can add or replace keys. With id "a1", adTypeFrom 3 and device "d9",
        // the JSON has _id "a1", adTypeFrom 3 and deviceId "d9" before processExtra.
        HashMap<String, Object> data = new HashMap<>();
        data.put("_id", getId());
        data.put("adTypeFrom", getAdTypeFrom());
        String deviceId = MarketUtils.getDeviceId(this);
        if (!TextUtils.isEmpty(deviceId)) {
            data.put("deviceId", deviceId);
        }
        processExtra(data);
        JSONObject evt = new JSONObject(data);
        return evt.toJSONString();
    }

    /**
     * 初始化观看广告提示对话框
     */
    private void initWatchRewardVideoDialog() {
        watchRewardVideoDialog = new WatchRewardVideoDialog();
        // The subclass hook can configure the dialog before this activity is registered as its
        // listener.
        processWatchRewardVideoDialog(watchRewardVideoDialog);
        watchRewardVideoDialog.setListener(this);
    }

    /**
     * 初始化免广告引导对话框
     */
    private void initFanAdGuideDialog() {
        fanAdGuideDialog = new FanAdGuideDialog();
        processFanAdGuideDialog(fanAdGuideDialog);
        fanAdGuideDialog.setListener(this);
    }

    /**
     * 设置状态栏
     */
    protected void setWindowStatusBarColor() {
        // Any exception is printed and swallowed, so styling can never abort onCreate;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this, true, false);   // 设置状态栏字体颜色为黑色
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * White unless a subclass overrides it; read once, in setWindowStatusBarColor.
     */
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.white);
    }

    /**
     * 显示观看广告提示对话框
     */
    protected void showWatchRewardVideoDialog() {
        // Uses the support fragment manager with a fixed tag, so it must be called while fragment
        // transactions are allowed.
        watchRewardVideoDialog.show(getSupportFragmentManager(), "watchRewardVideoDialog");
    }

    /**
     * 显示免广告引导对话框
     */
    protected void showFanAdGuideDialog() {
        fanAdGuideDialog.show(getSupportFragmentManager(), "fanAdGuideDialog");
    }

    /**
     * Set as the content view in onCreate before any other subclass hook runs.
     */
    protected abstract int getLayoutResId();

    /**
     * initView and initData are empty hooks run at the end of onCreate, initView first.
     */
    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 加载穿山甲广告
     */
    protected abstract void loadTTAd();

    /**
     * 加载广点通广告
     */
    protected abstract void loadGDTAd();

    /**
     * 如有多个广告位ID，则通过adCodeId指定
     */
    protected void loadGDTAd(String adCodeId) {}

    /**
     * 额外的参数
     */
    protected void processExtra(HashMap<String, Object> data) {
    }

    /**
     * 处理观看广告提示对话框
     */
    protected void processWatchRewardVideoDialog(WatchRewardVideoDialog dialog) {
    }

    /**
     * 处理免广告引导对话框
     */
    protected void processFanAdGuideDialog(FanAdGuideDialog dialog) {
    }

    /**
     * Called from onConfirm; showTTAd and showGDTAd below are empty defaults a subclass may fill
     * in per network.
     */
    protected abstract void showAd();

    protected void showTTAd() {
    }

    protected void showGDTAd() {
    }

    /**
     * Sent both as the request parameter and as _id inside the extra JSON.
     */
    protected abstract String getId();

    /**
     * Put in the extra JSON under adTypeFrom.
     */
    protected abstract int getAdTypeFrom();

}
