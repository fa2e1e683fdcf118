/*
 * Checks where analytics data goes: a Robolectric shadow takes the place of the UMeng agent's
 * static methods and writes each call as one line into a shared list, and the tests compare that
 * list with the expected order. Tests that read the list clear it first, after any setup that
 * could add lines of its own. Server-side counting and slow-call logging are read back from the
 * stub server's call log. The tests often wait for results because requests complete
 * asynchronously, and the log setting is reset after each test.
 */
package com.dalmelia.mzg.ws.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AbsHttpRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.modules.UMAnalyticsModule;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import apistub.ApiServer;

/**
 * Analytics & telemetry: JS page/event/error tracking and the app's own feed counts go to the
 * UMeng agent (its service is outside this machine, so the test stands at the agent's door and
 * records what reaches it); click counts and slow-call reports go to the app's own servers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.ShadowMobclickAgent.class)
public class AnalyticsTest extends JsTestBase {

    /** Records what the app hands to the UMeng agent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static and shared by every test in the class; nothing here resets it between tests, so
         * each test that reads it clears it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onPageStart(String page) {
            calls.add("pageStart " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            calls.add("pageEnd " + page);
        }

        @Implementation
        protected static void onEvent(Context context, String id) {
            calls.add("event " + id);
        }

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            // The map's own toString goes into the line, for example "event 30_open_feed
            // {feed_id=f1}".
            calls.add("event " + id + " " + map);
        }

        @Implementation
        protected static void onEventValue(Context context, String id, Map<String, String> map, int value) {
            // The map is dropped; only the id and the number are kept, as in "value
            // 30_count_click_feed 2".
            calls.add("value " + id + " " + value);
        }

        @Implementation
        protected static void reportError(Context context, String error) {
            calls.add("error " + error);
        }
    }

    @Test
    public void jsPageEventAndErrorTrackingReachTheAgent() throws Exception {
        open(NewFeedDetailActivity.class);
        UMAnalyticsModule analytics = module(UMAnalyticsModule.class);
        // Cleared after the screen opens, so only the four calls made below are compared.
        ShadowMobclickAgent.calls.clear();
        analytics.onPageStart("FeedDetail");
        analytics.statisticsEvent("share_click");
        analytics.reportError("TypeError: x is undefined");
        analytics.onPageEnd("FeedDetail");
        // List equality checks order as well as content, so the page start must come first and the
        // page end last.
        assertEquals(Arrays.asList("pageStart FeedDetail", "event share_click", "error TypeError: x is undefined", "pageEnd FeedDetail"),
                ShadowMobclickAgent.calls);
    }

    @Test
    public void feedClicksAreCountedPerSessionUnderTheUsersSector() throws Exception {
        signIn();
        ShadowMobclickAgent.calls.clear();
        Feed feed = new Feed();
        feed.setId("f1");
        CommunityFeedCountAnalytics session = CommunityFeedCountAnalytics.getInstance();
        // begin() opens a session; the two clicks below each send an event at once, and mark()
        // then sends the session totals as value events: 2 feed clicks and 0 URL clicks.
        session.begin();
        session.onClickFeedDetail(feed);
        session.onClickFeedDetail(feed);
        session.mark(RuntimeEnvironment.getApplication());
        // the signed-in user's sector (30) goes in front of the names
        assertEquals(Arrays.asList("event 30_open_feed {feed_id=f1}", "event 30_open_feed {feed_id=f1}",
                "value 30_count_click_feed 2", "value 30_count_click_feed_url 0"), ShadowMobclickAgent.calls);
    }

    @Test
    public void feedContactClickIsCountedByTheServer() throws Exception {
        ClickCountUtils.countFeed("f1", ClickCountUtils.CLICKPHONE);
        // The count request is sent asynchronously, so the test waits until the stub has recorded
        // a call.
        waitFor(() -> !api.calls().isEmpty());
        ApiServer.Call count = api.calls().get(0);
        assertEquals("PUT /php/new/feed/analytics", count.method + " " + count.path);
        assertEquals("f1", count.params.get("_id"));
        assertEquals("clickPhone", count.params.get("action"));
    }

    @Test
    public void slowCallsAreReportedToTheLogButNotTheLogCallItself() throws Exception {
        // the server's setting: logging on, any call longer than 0 ms is reported
        AppRuntime.init(JSON.parseObject("{\"systemTime\":1700000000000,\"userInfo\":{\"id\":\"1\",\"sector\":\"30\","
                + "\"province\":\"Zhejiang\",\"city\":\"Hangzhou\"},\"setting\":{\"logManager\":\"1\",\"apiLoadThreshold\":0}}"));
        ClickCountUtils.countFeed("f1", ClickCountUtils.CLICKWEIXIN);
        // The log's url parameter holds the full address, including the stub server's base, not
        // just the path.
        String counted = api.url() + "/php/new/feed/analytics";
        // Waits for the log entry of the count request itself, found by matching that full url.
        waitFor(() -> logs().stream().anyMatch(l -> counted.equals(l.params.get("url"))));
        Map<String, String> log = logs().stream().filter(l -> counted.equals(l.params.get("url"))).findFirst().get().params;
        assertEquals("200", log.get("code"));
        // The city comes from the userInfo seeded above.
        assertEquals("Hangzhou", log.get("city"));
        // every other call got its report, the reports themselves none
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Each call that is not a log should get exactly one log, so logs equals all calls minus
        // logs; for example, three ordinary calls give three logs and six calls in all.
        waitFor(() -> logs().size() == api.calls().size() - logs().size());
        // No log entry reports a call to the log endpoint, so sending a log does not cause another
        // log.
        assertTrue(logs().stream().noneMatch(l -> l.params.get("url").endsWith("/new/manager/log")));
        assertEquals(api.calls().size() - logs().size(), logs().size());
    }

    /** The log setting is process-wide: back to the data folder's (off) for the tests after. */
    @After
    public void loggingOff() {
        AbsHttpRequest.setLogData(null, 0);
    }

    private List<ApiServer.Call> logs() {
        // Matches the log endpoint's exact path; the report's own url parameter is checked only by
        // its ending in the test above.
        return api.calls().stream().filter(c -> c.path.equals("/node/new/manager/log")).collect(Collectors.toList());
    }
}
