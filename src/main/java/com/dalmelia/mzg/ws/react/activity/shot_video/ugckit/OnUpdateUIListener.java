package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

/**
 * Progress of a video generation, reported to the UI.
 */
public interface OnUpdateUIListener {

    void onUIProgress(float progress);

    void onUIComplete(int retCode, String descMsg);

    void onUICancel();
}
