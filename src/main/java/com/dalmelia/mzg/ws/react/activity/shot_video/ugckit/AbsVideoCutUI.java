package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the video cut views: a title bar, the preview and the cut area, which subclasses create
 * in initViews, called from the constructor.
 */
public abstract class AbsVideoCutUI extends LinearLayout implements IVideoCutKit {

    protected TitleBarLayout mTitleBar;
    protected VideoPlayLayout mVideoPlayLayout;
    protected VideoCutLayout mVideoCutLayout;

    public AbsVideoCutUI(Context context) {
        super(context);
        initViews();
    }

    public AbsVideoCutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbsVideoCutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected abstract void initViews();

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public VideoPlayLayout getVideoPlayLayout() {
        return mVideoPlayLayout;
    }

    public VideoCutLayout getVideoCutLayout() {
        return mVideoCutLayout;
    }
}
