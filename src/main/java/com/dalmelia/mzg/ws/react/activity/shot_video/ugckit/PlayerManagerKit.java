package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview playback of the video being edited. No video renderer is part of this build, so the
 * play, stop and seek requests show nothing and no preview progress is reported; the preview
 * listeners are kept.
 */
public class PlayerManagerKit {

    private static final PlayerManagerKit instance = new PlayerManagerKit();

    private final List<OnPreviewListener> previewListeners = new ArrayList<>();

    public static PlayerManagerKit getInstance() {
        return instance;
    }

    private PlayerManagerKit() {
    }

    public void startPlay() {
    }

    /**
     * Plays the selected range of the video.
     */
    public void startPlayCutTime() {
    }

    public void stopPlay() {
    }

    /**
     * Shows the frame at the given time.
     */
    public void previewAtTime(long timeMs) {
    }

    public void addOnPreviewLitener(OnPreviewListener listener) {
        if (!previewListeners.contains(listener)) {
            previewListeners.add(listener);
        }
    }

    public void removeOnPreviewListener(OnPreviewListener listener) {
        previewListeners.remove(listener);
    }

    public interface OnPreviewListener {

        void onPreviewProgress(int time);

        void onPreviewFinish();
    }
}
