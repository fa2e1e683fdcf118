/*
 * Stacks a duration label over the VideoCutView thumbnail strip on a black background.
 * UGCKitVideoCut fills the label through setVideoInfo and the strip through getVideoCutView and
 * clearThumbnail.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ugc.TXVideoEditConstants;
import com.dalmelia.core.utils.ContextUtils;

/**
 * The cut area under the preview: the length of the selected part and the thumbnail strip.
 */
public class VideoCutLayout extends LinearLayout {

    private TextView tvDuration;
    private VideoCutView videoCutView;

    public VideoCutLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoCutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this, so tvDuration and videoCutView are set before any other method
     * is called.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        int padding = ContextUtils.dip2px(10);
        // Vertical padding only, so the strip still spans the full width used to size the
        // thumbnails.
        setPadding(0, padding, 0, padding);

        tvDuration = new TextView(context);
        tvDuration.setTextColor(Color.WHITE);
        tvDuration.setGravity(Gravity.CENTER);
        addView(tvDuration, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        videoCutView = new VideoCutView(context);
        addView(videoCutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the length of the video, which is all selected, in whole seconds.
     */
    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        // Integer division truncates: a duration of 12900 ms shows 12s, and anything under 1000 ms
        // shows 0s.
        long seconds = videoInfo.duration / 1000;
        tvDuration.setText("已选取" + seconds + "s");
    }

    public VideoCutView getVideoCutView() {
        return videoCutView;
    }

    public void clearThumbnail() {
        videoCutView.clearThumbnail();
    }
}
