/*
 * Opens a full-screen React Native video detail for a feed. It can start from JS params or from a
 * Feed model, and it announces its resume, pause and destroy steps as String events on the default
 * EventBus for any subscriber. The status bar is drawn in a dark color on API 21 and higher.
 */
package com.dalmelia.mzg.ws.react.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.utils.statusbarutils.StatusBarUtil;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

import de.greenrobot.event.EventBus;

public class FeedVideoDetailActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, FeedVideoDetailActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    /**
     * A null feed launches nothing. Otherwise the id, the video URL and the cover URL go into the
     * extras "_id", "feed_video_url" and "feed_video_cover_url".
     */
    public static void startActivity(Context context, Feed feed) {
        if (feed != null) {
            Intent intent = new Intent(context, FeedVideoDetailActivity.class);
            intent.putExtra("_id", feed.getId());
            intent.putExtra("feed_video_url", feed.getFeedVideoUrl());
            intent.putExtra("feed_video_cover_url", feed.getFeedVideoCoverUrl());
            context.startActivity(intent);
        }
    }

    @Override
    public String getMainComponentName() {
        return "PlayVideoDetailAndroid";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle step posts its own name as a String after the super call, so subscribers
        // hear of it only once this activity's own handling has run.
        EventBus.getDefault().post("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post("onDestroy");
    }

    @Override
    protected void setWindowStatusBarColor() {
        // Any failure while styling the window is caught and printed, so the screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The window must draw the system bar backgrounds for setStatusBarColor to take
                // effect.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this, false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.black_121314);
    }
}
