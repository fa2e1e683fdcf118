package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.view.View;

/**
 * Title bar of the video screens: a back button, a middle title and a right action.
 */
public interface ITitleBarLayout {

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, POSITION position);

    void setOnBackClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);
}
