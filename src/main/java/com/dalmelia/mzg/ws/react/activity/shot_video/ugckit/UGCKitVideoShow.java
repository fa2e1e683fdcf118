/*
 * A cover-frame picker view: each constructor resets the shared video editor singleton, then the
 * layout is inflated and eight thumbnail slots are sized from the screen width. Setting a video
 * path reads the file's info, keeps its duration, fills a row of thumbnails from a background
 * thread and starts cut-range playback. Dragging the cover selector turns its horizontal offset
 * into a time, stores it in timeMs and asks the shared player to preview that frame. startPlay and
 * stopPlay register and unregister this view as preview listener, and a finished preview restarts
 * play, so the preview loops.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.shot_video.ChoiceCover;

public class UGCKitVideoShow extends AbsVideoCutUI implements PlayerManagerKit.OnPreviewListener,ChoiceCover.OnScrollBorderListener{
    private static final String TAG = "UGCKitVideoShow";
    private int screeWidth;
    private int imageWidth,imageHeight;
    private int   imageCount;
    private LinearLayout imagesContainer;
    private ChoiceCover choiceCover;
    public TXVideoEditConstants.TXVideoInfo videoInfo;
    /**
     * Video length from the file info; it stays 0 until loadVideoInfo succeeds, so selector drags
     * before then compute a time of 0.
     */
    private long duration;
    /**
     * Last time chosen with the cover selector, in the same units as duration; public so callers
     * can read the picked frame time.
     */
    public long timeMs=0;

    public UGCKitVideoShow(Context context) {
        super(context);
        initDefault();
    }

    public UGCKitVideoShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefault();

    }

    public UGCKitVideoShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault();

    }
    @Override
    protected void initViews(){
        inflate(getContext(), R.layout.ugckit_video_show_layout, this);
        imageCount=8;
        screeWidth = ContextUtils.getScreenSize()[0];
        // Example: a 1080 px screen at density 3 gives dip2px(52) = 156, so (1080 - 156) / 8 = 115
        // px per slot after integer division.
        imageWidth=(screeWidth-ContextUtils.dip2px(52)) / imageCount;
        // Slots are 3:2 portrait; with width 115 this gives 6900 / 40 = 172 px after integer
        // truncation.
        imageHeight=imageWidth *60/40;
        mTitleBar = (TitleBarLayout) findViewById(R.id.titleBar_layout);
        mVideoPlayLayout = (VideoPlayLayout) findViewById(R.id.video_play_layout);
        mVideoCutLayout = (VideoCutLayout) findViewById(R.id.video_cut_layout);
        imagesContainer=findViewById(R.id.imagesContainer);
        choiceCover=findViewById(R.id.choiceCover);
        choiceCover.setOnScrollBorderListener(this);
    }
    /**
     * Runs release, clear, then init, so the editor singleton starts each view from fresh state.
     */
    private void initDefault() {
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        VideoEditerSDK.getInstance().initSDK();
    }

    @Override
    public void setVideoPath(String videoPath) {
        TXCLog.i(TAG, "[UGCKit][VideoCut]setVideoPath:" + videoPath);
        // A null or empty path only shows a toast and returns, so no path, player or info is set.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.toastShortMessage("发送未知错误，路径不能为空");
            return;
        }
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        getVideoPlayLayout().initPlayerLayout();
        loadVideoInfo(videoPath);
    }
    private void loadVideoInfo(String videoPath) {
        videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(videoPath);
        // If no info is returned, duration, thumbnails and playback are all left untouched.
        if (videoInfo != null) {
            duration=videoInfo.duration;
            VideoEditerSDK.getInstance().setTXVideoInfo(videoInfo);
            getVideoCutLayout().setVideoInfo(videoInfo);
            TXCLog.i(TAG, "[UGCKit][VideoCut]load thunmail");
            loadThumbnail();
            PlayerManagerKit.getInstance().startPlayCutTime();
        }
    }

    /**
     * Old images are removed first so a second setVideoPath call does not append to the previous
     * row.
     */
    private void loadThumbnail(){
        getVideoCutLayout().clearThumbnail();
        imagesContainer.removeAllViews();
        // Thumbnail extraction runs off the UI thread, and each bitmap is posted back to the UI
        // thread before its ImageView is added, in callback order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoEditerSDK.getInstance().initThumbnailList(new TXVideoEditer.TXThumbnailListener() {
                    @Override
                    public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {
                        TXLog.d(TAG, "onThumbnail index:" + index + ",timeMs:" + timeMs);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView imageView = new ImageView(getContext());
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(bitmap);
                                imagesContainer.addView(imageView);
                            }
                        });
                    }

                }, imageCount,imageWidth,imageHeight);
            }

        }).start();
    }
    @Override
    public void setOnCutListener(final IVideoCutKit.OnCutListener listener) {
        // A null listener detaches this view from generation UI updates.
        if (listener == null) {
            VideoGenerateKit.getInstance().setOnUpdateUIListener(null);
            return;
        }
        // Only cancellation is forwarded to the listener; progress and completion callbacks do
        // nothing here.
        VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {

            }

            @Override
            public void onUIComplete(int retCode, String descMsg) {

            }

            @Override
            public void onUICancel() {
                if (listener != null)
                    listener.onCutterCanceled();
            }
        });
    }
    @Override
    public void startPlay() {
        // The listener is added before playback starts so the first preview callbacks reach this
        // view.
        PlayerManagerKit.getInstance().addOnPreviewLitener(this);
        PlayerManagerKit.getInstance().startPlay();
    }
    @Override
    public void stopPlay() {
        setEnableRightButton(true);
        // Stopping playback also removes the listener and stops any running generation.
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removeOnPreviewListener(this);
        VideoGenerateKit.getInstance().stopGenerate();
    }

    @Override
    public void release() {

    }

    @Override
    public String getVideoOutputPath() {
        return VideoGenerateKit.getInstance().getVideoOutputPath();
    }

    @Override
    public void setVideoEditFlag(boolean isEdit) {

    }
    @Override
    public void onPreviewProgress(int time) {
       Log.i("hsf","time:"+time);
    }

    @Override
    public void onPreviewFinish() {
        // Restarting on finish makes the preview play in a loop until stopPlay is called.
        PlayerManagerKit.getInstance().startPlay();
    }

    @Override
    public void onScrollStateChange() {

    }

    /**
     * Example: a selector 900 px wide, dx 450 and duration 10000 give 450 / 900 * 10000 = 5000,
     * truncated to a long, then previewed.
     */
    @Override
    public void OnScrollBorder(float dx, float dy) {
       // map the cover selector position to a time in the video
       timeMs= (long) (dx/choiceCover.getWidth()*duration);
        PlayerManagerKit.getInstance().previewAtTime(timeMs);
    }

    private void setEnableRightButton(boolean enable) {

    }

}
