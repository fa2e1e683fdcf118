package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.upload.UploadProgressDialog;
import com.dalmelia.mzg.core.utils.BitmapUtils;
import com.dalmelia.mzg.core.utils.FileUtils;
import com.dalmelia.mzg.ws.react.activity.shot_video.upload.TXUGCPublish;
import com.dalmelia.mzg.ws.react.activity.shot_video.upload.TXUGCPublishTypeDef;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoAboutModule extends ReactContextBaseJavaModule {
    public VideoAboutModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "VideoAboutModule";
    }


    @ReactMethod
    public void requestTXServer(String sign, String videoPath, String coverPath,
                                Promise promise) {
        // The dialog's maximum is 1, and the progress callback feeds it a fraction.
        UploadProgressDialog loadView = new UploadProgressDialog(getCurrentActivity());
        loadView.setMax(1);
        loadView.show();

        if (videoPath.startsWith("file:///")) {
            videoPath = videoPath.replace("file://", "");
        }

        if (coverPath.startsWith("file:///")) {
            coverPath = coverPath.replace("file://", "");
        }

        TXUGCPublish mVideoPublish = new TXUGCPublish(getReactApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Both byte counts are divided by 100 as longs before becoming floats, and then
                // their ratio is taken: 5000 of 20000 bytes gives 50 / 200 = 0.25.
                float cur = uploadBytes / 100;
                float count = totalBytes / 100;
                float num = cur / count;
                // US symbols keep a dot as the separator so parseFloat accepts the text; 0.25
                // formats as ".25" and parses back to 0.25, which keeps progress to two decimals.
                DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                loadView.setProgressTwoFloat(Float.parseFloat(decimalFormat.format(num)));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                loadView.dismiss();

                // A retCode of 0 is success and resolves "videoId##videoURL". On failure a
                // toast shows descMsg, and the promise is rejected.
                if (result.retCode == 0) {
                    //上传成功
                    String RNMsg = result.videoId + "##" + result.videoURL;
                    promise.resolve(RNMsg);
                } else {
                    //上传失败
                    ToastUtils.showAlarmSafe(getCurrentActivity(),result.descMsg);
                    promise.reject(String.valueOf(result.retCode), result.descMsg);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam publishParam = new TXUGCPublishTypeDef.TXPublishParam();
        publishParam.signature = sign;
        publishParam.videoPath = videoPath;
        publishParam.coverPath = coverPath;
        // Publishing starts only after the listener is set, so every callback reaches the dialog
        // and the promise.
        mVideoPublish.publishVideo(publishParam);
    }


    @ReactMethod
    public void getVideoCover(String videoPath, int time, Promise promise) {
        if (videoPath.startsWith("file:///")) {
            videoPath = videoPath.replace("file://", "");
        }

        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(getCurrentActivity()).getVideoFileInfo(videoPath);
        TXVideoEditer videoEditor = new TXVideoEditer(getCurrentActivity());
        videoEditor.setVideoPath(videoPath);
        List<Long> times = new ArrayList<>();
        // A single requested time is passed, and the callback reports it back as timeMs.
        times.add((long) time);
        int videoWidth = videoInfo.width;
        int videoHeight = videoInfo.height;
        // The thumbnail width is a quarter of the screen width, and the height keeps the video's
        // aspect ratio with integer division. A 1080-wide screen gives 270, and a 720x1280 video
        // then gives 1280 * 270 / 720 = 480.
        int size = ContextUtils.getScreenSize()[0] / 4; //宽度为屏幕宽1/4，高度等比例缩放
        videoEditor.getThumbnail(times, size, videoHeight * size / videoWidth, false, (imageIndex, timeMs, bitmap) -> {
            // A null bitmap rejects the promise.
            if (bitmap != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                //路径
                String filePath = "file://" + BitmapUtils.saveBitmap2file(bitmap, FileUtils.getDir() + "pic_" + simpleDateFormat.format(new Date()) + ".jpg");
                // Resolves "path##width##height" using the bitmap's actual size rather than the
                // requested one.
                String data = filePath + "##" + bitmap.getWidth() + "##" + bitmap.getHeight();
                promise.resolve(data);
            } else {
                promise.reject("THUMBNAIL_ERROR", "No thumbnail at " + timeMs + " ms");
            }
        });
    }
}
