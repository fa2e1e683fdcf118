/*
 * Lets the user pick a cover frame from a video and returns it to the React Native side.
 * startActivity passes the path from the bridge map. onWmCreate loads that path into
 * UGCKitVideoShow and wires the title bar, whose right button runs finishAction. That method takes
 * one thumbnail at the player's current timeMs with TXVideoEditer, saves it as a JPEG, sends its
 * location and size back through the application and closes.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.ugc.TXVideoEditer;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.ReactMixApplication;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.ITitleBarLayout;
import com.dalmelia.mzg.ws.react.activity.shot_video.ugckit.UGCKitVideoShow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CoverSelectActivity extends BaseActivity {

    protected UGCKitVideoShow mUGCKitVideoShow;

    protected String mVideoPath;

    private View rlMask;

    /**
     * Only the "path" key is copied, and onWmCreate expects it to be present.
     */
    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, CoverSelectActivity.class);
        if (params.hasKey("path")){
            intent.putExtra("path", params.getString("path"));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(getLayoutInflaterId());
        mUGCKitVideoShow = findViewById(R.id.video_cutter_layout);

        mVideoPath = getIntent().getStringExtra("path");
        if (mVideoPath.startsWith("file:///")){
            mVideoPath = mVideoPath.replace("file://","");
        }

        mUGCKitVideoShow.setVideoPath(mVideoPath);
        mUGCKitVideoShow.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUGCKitVideoShow.getTitleBar().setTitle("选择封面", ITitleBarLayout.POSITION.MIDDLE);
        mUGCKitVideoShow.getTitleBar().setTitle("完成", ITitleBarLayout.POSITION.RIGHT);
        mUGCKitVideoShow.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishAction();
            }
        });

        // Overlay shown while the cover is being extracted.
        rlMask = findViewById(R.id.rlMask);
    }

    private void finishAction() {
        // The mask is shown before the thumbnail request and is not hidden again here; the
        // activity closes once a bitmap arrives.
        rlMask.setVisibility(View.VISIBLE);
        TXVideoEditer editer = new TXVideoEditer(this);
        editer.setVideoPath(mVideoPath);
        ArrayList list = new ArrayList();
        // A single timestamp, so the callback delivers one frame.
        list.add(mUGCKitVideoShow.timeMs);
        int videoWidth = mUGCKitVideoShow.videoInfo.width;
        int videoHeight = mUGCKitVideoShow.videoInfo.height;

        // The width is a quarter of the screen and the height keeps the video's aspect ratio. On a
        // 1080-px screen with a 720x1280 video, that is 270 * 1280 / 720 = 480. Multiplying before
        // dividing limits integer truncation.
        int coverWidth = ContextUtils.getScreenSize()[0] / 4;
        int coverHeight = coverWidth * videoHeight / videoWidth;
        editer.getThumbnail(list, coverWidth, coverHeight, false, (index, timeMs, bitmap) -> {
            // Only a non-null bitmap is saved and reported; the file name uses the current time to
            // the second.
            if (bitmap != null){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String jpgPath = "file://" + BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + "pic_" + sdf.format(new Date()) + ".jpg");
                sendMessageToRn("sendVideoCover", jpgPath + "##" + bitmap.getWidth() + "##" + bitmap.getHeight());
                finish();
            }
        });
    }

    /**
     * Drops the message when the application is not a ReactMixApplication.
     */
    private void sendMessageToRn(String action, Object object) {
        Application application = this.getApplication();
        if (application == null){
            return;
        }
        if (application instanceof ReactMixApplication){
            ((ReactMixApplication) application).sendMessageToRn(action, object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground; the kit is released only in
        // onDestroy.
        mUGCKitVideoShow.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUGCKitVideoShow.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Subclasses can swap the layout, which must still contain video_cutter_layout and rlMask.
     */
    protected int getLayoutInflaterId() {
        return R.layout.activity_cover_select;
    }
}
