/*
 * Base activity for screens that play on-demand video in the SuperPlayerView found under
 * R.id.superPlayer. onCreate keeps the screen on and writes the shared SuperPlayerGlobalConfig.
 * initView then looks up the view and registers this activity as its callback, after which
 * subclasses call playVideo or stopPlay. The lifecycle overrides resume, pause, release and reset
 * the player, but skip pause and reset while it reports play mode 3. The callback methods are
 * empty, so subclasses override only the ones they need.
 */
package com.dalmelia.mzg.ws.liteav;

import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.thirdAd.activity.BaseRewardVideoActivity;

/**
 * 腾讯云播放基类
 */
public abstract class BaseTXPlayerActivity extends BaseRewardVideoActivity implements SuperPlayerView.OnSuperPlayerViewCallback {

    /**
     * Set only in initView, and every method below dereferences it, so initView must run before
     * playVideo, stopPlay or any later lifecycle callback.
     */
    private SuperPlayerView mSuperPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initSuperVodGlobalSetting();
    }

    @Override
    protected void initView() {
        mSuperPlayerView = findViewById(R.id.superPlayer);
        mSuperPlayerView.setPlayerViewCallback(this);
    }

    /**
     * 播放点播文件
     */
    protected void playVideo(SuperPlayerModel model) {
        mSuperPlayerView.playWithModel(model);
    }

    /**
     * 播放点播文件
     */
    protected void playVideo(String title, String videoUrl) {
        // Leaves every other model field at its default and then takes the same path as the model
        // overload.
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = title;
        model.url = videoUrl;
        playVideo(model);
    }

    protected void stopPlay() {
        // 3: 悬浮窗模式
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    private void initSuperVodGlobalSetting() {
        // These writes go to the getInstance object and not to this activity's view, so other code
        // that reads that object sees them as well.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 关闭悬浮窗播放
        prefs.enableFloatWindow = false;
        // 设置悬浮窗的初始位置和宽高
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        // 设置播放器缓存策略
        prefs.maxCacheItem = 5;

        //是否启用硬解
        prefs.enableHWAcceleration = true;

        // 设置渲染模式
        prefs.renderMode = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            // 从悬浮窗模式切回窗口模式
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs before the mode check, so resetPlayer is skipped only when the mode still
        // reads 3 after release.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.resetPlayer();
        }
    }

    @Override
    public void onStartFullScreenPlay() {

    }

    @Override
    public void onStopFullScreenPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }
}
