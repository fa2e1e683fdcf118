/*
 * Contract for a view that previews and cuts a video; UGCKitVideoCut implements it and reports
 * each finished or cancelled cut through OnCutListener.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

/**
 * A view that previews a video and cuts it.
 */
public interface IVideoCutKit {

    void setVideoPath(String videoPath);

    void startPlay();

    void stopPlay();

    void release();

    void setOnCutListener(OnCutListener listener);

    String getVideoOutputPath();

    void setVideoEditFlag(boolean isEdit);

    interface OnCutListener {

        void onCutterCompleted(UGCKitResult result);

        void onCutterCanceled();
    }
}
