/*
 * Hosts the UGCKitVideoCut trimming view for a video path. The path is cleaned in onWmCreate, and
 * the kit is released in onDestroy. Playback and the cut callback are attached in onResume and
 * detached in onPause. A successful cut hands the output file to VideoPreviewActivity, which
 * extends this class, and closes this screen.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.IVideoCutKit;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.UGCKitResult;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.UGCKitVideoCut;

/**
 * 使用UGCKitVideoCut，最简插件
 * step1：查找到您要使用的控件，例如：mUGCKitVideoCut = findViewById(R.id.video_cutter_layout);
 * step2: 使用控件：mUGCKitVideoCut.setVideoPath
 * step3: 注册回调：mUGCKitVideoCut.setOnCutListener(mOnCutListener);
 * step4: 调用控件的startPlay()和stopPlay()来控制视频的播放和停止
 * step5: 销毁：mUGCKitVideoCut.release();
 */
public class VideoEditActivity extends BaseActivity {

    /**
     * Path without the file scheme; VideoPreviewActivity reads it to build its result.
     */
    protected String mVideoPath;
    protected UGCKitVideoCut mUGCKitVideoCut;

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        if (params.hasKey("path")){
            intent.putExtra("path", params.getString("path"));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(getLayoutInflaterId());
        mUGCKitVideoCut = findViewById(R.id.video_cutter_layout);

        mVideoPath = getIntent().getStringExtra("path");
        if (mVideoPath.startsWith("file:///")){
            mVideoPath = mVideoPath.replace("file://","");
        }

        mUGCKitVideoCut.setVideoPath(mVideoPath);
        mUGCKitVideoCut.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAction();
            }
        });
    }

    /**
     * Title-bar back hook; VideoPreviewActivity overrides it to ask for confirmation before
     * leaving.
     */
    protected void backAction(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because the listener is registered here and cleared in onPause, cut results arrive only
        // while the screen is in the foreground.
        mUGCKitVideoCut.setOnCutListener(mOnCutListener);
        mUGCKitVideoCut.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mUGCKitVideoCut.stopPlay();
        mUGCKitVideoCut.setOnCutListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUGCKitVideoCut.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected int getLayoutInflaterId() {
        return R.layout.activity_video_edit;
    }

    /**
     * 视频裁剪的回调接口
     */
    private IVideoCutKit.OnCutListener mOnCutListener = new IVideoCutKit.OnCutListener() {
        @Override
        public void onCutterCompleted(UGCKitResult result) {
            // Non-zero error codes are ignored, leaving the user on this screen.
            if (result.errorCode == 0) {
                //进行跳转到视频预览页面，例如：VideoPreviewActivity
                VideoPreviewActivity.startActivity(VideoEditActivity.this, result.outputPath);
                VideoEditActivity.this.finish();
            }
        }

        @Override
        public void onCutterCanceled() {
            // Cancelling only logs; the screen stays open.
            Log.i("WmBaseActivity", "onCutterCanceled");
        }
    };

}
