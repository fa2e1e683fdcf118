package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * The one video editor of the kit, with the video it works on.
 */
public class VideoEditerSDK {

    private static final VideoEditerSDK instance = new VideoEditerSDK();

    private TXVideoEditer editer;
    private String videoPath;
    private TXVideoEditConstants.TXVideoInfo videoInfo;

    public static VideoEditerSDK getInstance() {
        return instance;
    }

    private VideoEditerSDK() {
    }

    public void initSDK() {
        editer = new TXVideoEditer(UGCKit.getAppContext());
    }

    public void releaseSDK() {
        if (editer != null) {
            editer.release();
        }
        editer = null;
    }

    /**
     * Forgets the video and its info.
     */
    public void clear() {
        videoPath = null;
        videoInfo = null;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        editer.setVideoPath(videoPath);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Asks for count thumbnails spread evenly over the video, the first at 0 ms; each arrives
     * through the listener. Needs the video info for the duration.
     */
    public void initThumbnailList(TXVideoEditer.TXThumbnailListener listener, int count, int width, int height) {
        long duration = videoInfo.duration;
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            times.add(duration * i / count);
        }
        editer.getThumbnail(times, width, height, false, listener);
    }
}
