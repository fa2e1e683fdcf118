package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

/**
 * Produces the cut video. No video encoder is part of this build: a generation finishes at once
 * and its output is the source video as it was given.
 */
public class VideoGenerateKit {

    private static final VideoGenerateKit instance = new VideoGenerateKit();

    private OnUpdateUIListener onUpdateUIListener;
    private String videoOutputPath;

    public static VideoGenerateKit getInstance() {
        return instance;
    }

    private VideoGenerateKit() {
    }

    public void setOnUpdateUIListener(OnUpdateUIListener listener) {
        onUpdateUIListener = listener;
    }

    public void startGenerate() {
        videoOutputPath = VideoEditerSDK.getInstance().getVideoPath();
        if (onUpdateUIListener != null) {
            onUpdateUIListener.onUIComplete(0, "");
        }
    }

    /**
     * A generation never outlasts startGenerate here, so there is nothing to stop.
     */
    public void stopGenerate() {
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }
}
