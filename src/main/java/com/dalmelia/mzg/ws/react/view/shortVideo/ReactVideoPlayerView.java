/*
 * RelativeLayout that hosts a VideoPlayerView for React Native screens. Construction stores the
 * context, registers with the default EventBus, writes the shared player configuration, and
 * inflates the layout whose superPlayer child becomes mSuperPlayerView. playVideo then feeds that
 * player a model built from a URL. Lifecycle strings posted on the bus resume, pause or release
 * the player, and bus registration follows window attach and detach.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.dalmelia.mzg.ws.R;

import de.greenrobot.event.EventBus;

public class ReactVideoPlayerView extends RelativeLayout {

    protected Context mContext;
    /**
     * Set in initView from R.id.superPlayer; every method below uses it without a null check, so
     * each layout from getLayoutInflaterId must contain that id as a VideoPlayerView.
     */
    protected VideoPlayerView mSuperPlayerView;


    public ReactVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public ReactVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from each constructor, so getLayoutInflaterId overrides are called before subclass
     * field initializers run and must not depend on them.
     */
    protected void init(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
        initSuperVodGlobalSetting();
        initView();
    }

    /**
     * 界面周期
     *
     * @param event
     */
    public void onEventMainThread(String event) {
        if (event.equals("onResume")) {
            // Resumes only when the play state is 1; the pause, destroy-reset and stopPlay paths
            // all skip their call when the play mode is 3.
            if (mSuperPlayerView.getPlayState() == 1) {
                mSuperPlayerView.onResume();
                // 悬浮窗模式切回窗口模式
                if (mSuperPlayerView.getPlayMode() == 3) {
                    mSuperPlayerView.requestPlayMode(1);
                }
            }
        } else if (event.equals("onPause")) {
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.onPause();
            }
        } else if (event.equals("onDestroy")) {
            //必须要在activity的 onDestroy 方法内调用释放player资源
            mSuperPlayerView.release();
            // release runs in every mode; only the reset is skipped for mode 3.
            if (mSuperPlayerView.getPlayMode() != 3) {
                mSuperPlayerView.resetPlayer();
            }
        }
    }

    protected void initView() {
        LayoutInflater.from(mContext).inflate(getLayoutInflaterId(), this);
        mSuperPlayerView = findViewById(R.id.superPlayer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered the view; this re-registers one that was detached and
        // reattached, and the check avoids a duplicate registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the view receives no lifecycle events until it is attached again.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 请求布局后立即重新测量并布局
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        // Queues a main-thread pass that measures at the current width and height exactly and lays
        // out at the current bounds, so children that asked for layout are placed even if no
        // parent pass follows.
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    private void initSuperVodGlobalSetting() {
        // The config is a process-wide singleton, so every player view created writes these same
        // values again.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 关闭悬浮窗播放
        prefs.enableFloatWindow = false;
        // 设置悬浮窗的初始位置和大小
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        // The float window rect is 810 by 540 at the top-left corner.
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        // 设置播放器缓存策略
        prefs.maxCacheItem = 5;
        // 开启硬件加速
        prefs.enableHWAcceleration = true;
        //设置画面的显示模式
        prefs.renderMode = 1;
    }

    public void playVideo(SuperPlayerModel playerModel) {
        mSuperPlayerView.playWithModel(playerModel);
    }

    public void playVideo(String path) {
        SuperPlayerModel playerModel = new SuperPlayerModel();
        // Only the url is set; the model's other fields keep their defaults.
        playerModel.url = path;

        playVideo(playerModel);
    }

    /**
     * Pauses unless the player is in mode 3, matching the onPause event handling.
     */
    protected void stopPlay() {
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    /**
     * Subclasses return their own layout; it must hold a VideoPlayerView with id superPlayer.
     */
    protected int getLayoutInflaterId(){
        return R.layout.view_react_video_play;
    }
}
