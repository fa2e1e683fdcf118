package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * The window laid over a VideoPlayerView. Subclasses give its layout through getLayoutResId; the
 * base window has no layout of its own and stays empty.
 */
public class TCControllerWindow extends RelativeLayout {

    public TCControllerWindow(Context context) {
        super(context);
        initView(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            LayoutInflater.from(context).inflate(layoutResId, this);
        }
    }

    /**
     * 0: no layout.
     */
    protected int getLayoutResId() {
        return 0;
    }
}
