/*
 * Plays a single video inside VideoPlayerView. onWmCreate applies global player settings, looks up
 * the views and plays the intent's path after removing a file scheme. The lifecycle methods pause,
 * resume and reset the player depending on its play state and play mode. In mode 3, pausing is
 * skipped and destroy releases the player without resetting it.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.view.shortVideo.VideoPlayerView;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener{

    protected VideoPlayerView mSuperPlayerView;

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        if (params.hasKey("path")){
            intent.putExtra("path", params.getString("path"));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_play);
        // The global settings are written before the view is looked up and playback starts.
        initSuperVodGlobalSetting();
        initView();

        String path = getIntent().getStringExtra("path");
        if (path.startsWith("file:///")){
            path = path.replace("file://","");
        }
        playVideo(path);
    }

    private void initView() {
        mSuperPlayerView = (VideoPlayerView) findViewById(R.id.superPlayer);
        findViewById(R.id.actionBarBackBtnIcon).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the player reports play state 1, and in that case switches mode 3 to
        // mode 1.
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In mode 3 the player is not paused when the activity goes to the background.
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release always runs; the reset is skipped in mode 3.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.resetPlayer();
        }
    }

    /***
     * 视频播放的全局设置，进行相应的初始化
     */
    private void initSuperVodGlobalSetting() {
        //Initialize SuperPlayer global config
        SuperPlayerGlobalConfig mSuperPlayerGlobalConfig = SuperPlayerGlobalConfig.getInstance();
        // The float window is switched off, though its rectangle is still set to 810x540 at the
        // origin. The config also caches up to 5 items and enables hardware acceleration.
        mSuperPlayerGlobalConfig.enableFloatWindow = false;
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        mSuperPlayerGlobalConfig.floatViewRect = rect;
        mSuperPlayerGlobalConfig.maxCacheItem = 5;

        mSuperPlayerGlobalConfig.enableHWAcceleration = true;

        mSuperPlayerGlobalConfig.renderMode = 1;
    }

    /**
     * 播放点播文件
     */
    public void playVideo(SuperPlayerModel model) {
        mSuperPlayerView.playWithModel(model);
    }

    /**
     * Wraps a plain path or URL in a SuperPlayerModel with only url set.
     */
    public void playVideo(String path) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = path;
        playVideo(model);
    }

    /**
     * Applies the same pause rule as onPause, for subclasses.
     */
    protected void stopPlay(){
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is registered with this listener.
        if (id == R.id.actionBarBackBtnIcon) {
            finish();
        }
    }
}
