/*
 * Ties the video kit singletons to one cut screen. initViews, run by the superclass constructor,
 * stacks the title bar, a weighted preview and the cut area; initDefault then resets the shared
 * VideoEditerSDK. setVideoPath hands the file to the editor, reads its info and fetches thumbnails
 * on a worker thread, posting each one back to the main thread. The next button and
 * setOnCutListener both go through the shared VideoGenerateKit, which holds a single listener, so
 * the last view to set one receives every result.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dalmelia.core.utils.ContextUtils;

/**
 * Cut view built in code: title bar, preview and cut area. The right title button ("下一步")
 * generates the cut video and reports it to the OnCutListener.
 */
public class UGCKitVideoCut extends AbsVideoCutUI {

    /**
     * Number of thumbnails in the strip; each one is screen width divided by this count, so ten of
     * them span one screen width.
     */
    private static final int THUMBNAIL_COUNT = 10;

    /**
     * Set in loadThumbnail before the worker thread starts and read on the main thread as each
     * thumbnail is added.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;

    public UGCKitVideoCut(Context context) {
        super(context);
        initDefault();
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefault();
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault();
    }

    @Override
    protected void initViews() {
        Context context = getContext();
        setOrientation(VERTICAL);

        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setTitle("下一步", ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generation takes the path last given to VideoEditerSDK, so a tap before
                // setVideoPath reports errorCode 0 with a null outputPath.
                VideoGenerateKit.getInstance().startGenerate();
            }
        });
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, ContextUtils.dip2px(48)));

        mVideoPlayLayout = new VideoPlayLayout(context);
        // Height 0 with weight 1 gives the preview whatever height the title bar and cut area
        // leave.
        addView(mVideoPlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mVideoCutLayout = new VideoCutLayout(context);
        addView(mVideoCutLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each new view starts from a fresh editor.
     */
    private void initDefault() {
        // Releasing first frees a previous view's editor before the singleton gets a new one, and
        // clear drops the old path and info so they do not carry over.
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        VideoEditerSDK.getInstance().initSDK();
    }

    @Override
    public void setVideoPath(String videoPath) {
        // A null or empty path only shows a toast; the editor and views keep their previous state.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.toastShortMessage("发送未知错误，路径不能为空");
            return;
        }
        // The editor must have the path before thumbnails are requested from it in loadThumbnail.
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        getVideoPlayLayout().initPlayerLayout();
        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getVideoFileInfo(videoPath);
        // Without the file info there is no duration: no cut area and no thumbnails.
        if (videoInfo != null) {
            VideoEditerSDK.getInstance().setTXVideoInfo(videoInfo);
            getVideoCutLayout().setVideoInfo(videoInfo);
            loadThumbnail();
        }
    }

    private void loadThumbnail() {
        // Clearing first keeps a second setVideoPath from appending to the previous video's strip.
        getVideoCutLayout().clearThumbnail();
        // With getScreenSize()[0] of 1080, each thumbnail is 108 by 108 px.
        thumbnailWidth = ContextUtils.getScreenSize()[0] / THUMBNAIL_COUNT;
        thumbnailHeight = thumbnailWidth;
        // Extraction runs off the main thread; each bitmap is posted to the main thread before it
        // touches a view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoEditerSDK.getInstance().initThumbnailList(new TXVideoEditer.TXThumbnailListener() {
                    @Override
                    public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Thumbnails are appended in arrival order; index and timeMs are
                                // not used.
                                getVideoCutLayout().getVideoCutView().addThumbnail(bitmap, thumbnailWidth, thumbnailHeight);
                            }
                        });
                    }
                }, THUMBNAIL_COUNT, thumbnailWidth, thumbnailHeight);
            }
        }).start();
    }

    /**
     * A null listener detaches the cut callbacks.
     */
    @Override
    public void setOnCutListener(final IVideoCutKit.OnCutListener listener) {
        if (listener == null) {
            VideoGenerateKit.getInstance().setOnUpdateUIListener(null);
            return;
        }
        VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {

            }

            @Override
            public void onUIComplete(int retCode, String descMsg) {
                UGCKitResult result = new UGCKitResult();
                result.errorCode = retCode;
                // Taken from the generator, not descMsg: it is the path captured when
                // startGenerate ran.
                result.outputPath = VideoGenerateKit.getInstance().getVideoOutputPath();
                listener.onCutterCompleted(result);
            }

            @Override
            public void onUICancel() {
                listener.onCutterCanceled();
            }
        });
    }

    @Override
    public void startPlay() {
        PlayerManagerKit.getInstance().startPlay();
    }

    @Override
    public void stopPlay() {
        PlayerManagerKit.getInstance().stopPlay();
        // Playback and generation are stopped together.
        VideoGenerateKit.getInstance().stopGenerate();
    }

    @Override
    public void release() {
        // Frees only the editor; the listener stays in VideoGenerateKit until
        // setOnCutListener(null) is called.
        VideoEditerSDK.getInstance().releaseSDK();
    }

    @Override
    public String getVideoOutputPath() {
        // Null until the first startGenerate; after that, the source path captured at that moment.
        return VideoGenerateKit.getInstance().getVideoOutputPath();
    }

    /**
     * The cut is the only edit step here; the flag changes nothing.
     */
    @Override
    public void setVideoEditFlag(boolean isEdit) {

    }
}
