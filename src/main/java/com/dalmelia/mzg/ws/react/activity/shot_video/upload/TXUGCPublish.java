package com.dalmelia.mzg.ws.react.activity.shot_video.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Publishes a video to the cloud video service. That service is not reachable from this build:
 * a publish keeps its parameters and reports, on the main thread, that the upload is not
 * available.
 */
public class TXUGCPublish {

    /**
     * Result code of a publish that could not be uploaded.
     */
    public static final int PUBLISH_RESULT_UPLOAD_UNAVAILABLE = -1;

    private final Context context;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private TXUGCPublishTypeDef.TXPublishParam publishParam;

    public TXUGCPublish(Context context) {
        this.context = context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public void publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        publishParam = param;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = PUBLISH_RESULT_UPLOAD_UNAVAILABLE;
                result.descMsg = "视频上传服务不可用";
                listener.onPublishComplete(result);
            }
        });
    }
}
