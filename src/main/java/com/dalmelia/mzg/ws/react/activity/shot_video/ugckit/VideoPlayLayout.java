package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame the video preview is drawn in. No video renderer is part of this build, so it stays
 * a black frame.
 */
public class VideoPlayLayout extends FrameLayout {

    public VideoPlayLayout(Context context) {
        super(context);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlayerLayout() {
        setBackgroundColor(Color.BLACK);
    }
}
