/*
 * Controller overlay for the feed detail player: it inflates the feed-detail controller layout in
 * place of the parent's and, after the parent's setup, exposes the feedView child that
 * FeedDetailVideoPlayerView uses to find its author, follow and text widgets.
 */
package com.dalmelia.mzg.ws.react.view.shortVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalmelia.mzg.ws.R;

public class FeedDetailControllerWindow extends TCControllerWindow {


    public View feedView;

    public FeedDetailControllerWindow(Context context) {
        super(context);
    }

    public FeedDetailControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDetailControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView(Context context) {
        super.initView(context);
        // Looked up only after super.initView, so the layout from getLayoutResId is already
        // inflated.
        feedView = findViewById(R.id.feedView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.superplayer_vod_controller_window_feed_detail;
    }



}
