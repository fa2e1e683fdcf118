package com.dalmelia.mzg.ws.video;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.react.activity.feed.FeedVideoDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The React-hosted screens of Short video, Web and Ads: each is started as the app
 * starts it (a navigator route from JS, or a native starter); the component name and the extras
 * must reach the React root view ("params" launch option).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    private Object[] route(String page, String component, String key, Object value) {
        return row(component, key, value, from -> module(NavigatorModule.class).push(page, JavaOnlyMap.of(key, value)));
    }

    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        Feed video = new Feed();
        video.setId("f2");
        video.setFeedVideoUrl("http://v.example/f2.mp4");
        Object[][] screens = {
                route("CameraVideo", "CameraVideo", "maxDuration", 15.0),
                route("BigVideo", "BigVideo", "url", "http://v.example/1.mp4"),
                route("PlayVideoDetail", "PlayVideoDetailAndroid", "_id", "f1"),
                row("PlayVideoDetailAndroid", "feed_video_url", "http://v.example/f2.mp4", from -> FeedVideoDetailActivity.startActivity(from, video)),
                route("WebView", "WebView", "uri", "http://h5.example/rn"),
                route("DismissAdCard", "DismissAdCard", "from", "course"),
        };
        assertScreensHandTheirComponentAndExtrasToReact(open(NewFeedDetailActivity.class), screens);
    }
}
