/*
 * Tests the app's ad handling against a recorded stub server, with no ad SDK in the build, so the
 * tests call the SDK-facing callbacks themselves. In the reward-video tests, JS asks
 * AdNavigatorModule to play a video with an ad type and a screen number, the test idles the main
 * looper, and then it calls the card screen's watched callback; that callback emits JS events and
 * sends a report that reports() picks out of the stub's call log. Other tests cover the banner
 * slot's code id, the clearing of ad switches in StateModule's synced state, the timed skip-ad
 * tip, and taps on a gallery ad page that has no data.
 */
package com.dalmelia.mzg.ws.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.advertisement.GalleryAdDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fan_dismiss_ad.DismissAdCardActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.modules.AdNavigatorModule;
import com.dalmelia.mzg.ws.react.modules.StateModule;
import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactAdBannerManager;
import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactAdBannerView;
import com.dalmelia.mzg.ws.ui.widget.toast.SkipAdTipView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import apistub.ApiServer;

/**
 * Ads & monetisation. No ad SDK is part of this build: ad slots stay empty and a reward video
 * is never shown by itself; the tests play the ad SDK's part where the app's own logic follows it
 * (the reward report to the server).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends JsTestBase {

    /** The reward reports the server got (GDT and TT). */
    private List<ApiServer.Call> reports() {
        // Matches on a path prefix rather than one exact path, so reports to either reward
        // endpoint are counted while sign-in and other calls are left out.
        return api.calls().stream().filter(c -> c.path.startsWith("/php/new/app/ad/")).collect(Collectors.toList());
    }

    @Test
    public void watchedRewardVideoTellsJsAndReportsTheCardToTheServer() throws Exception {
        signIn();
        // setup() takes the activity through create, start and resume, so the later
        // pause().resume() is a real lifecycle round trip.
        ActivityController<DismissAdCardActivity> screen = Robolectric.buildActivity(DismissAdCardActivity.class).setup();
        DismissAdCardActivity card = screen.get();
        // JS asks for the GDT (2) reward video of the ad-free card screen (300)
        module(AdNavigatorModule.class).playRewardVideoAd("card-7", 2, 300);
        // Runs whatever playRewardVideoAd posted to the main thread before the card gets the
        // watched callback; the callback is only meaningful once that request has been handled.
        shadowOf(Looper.getMainLooper()).idle();
        // the ad SDK's part: the video was watched to its end
        card.rewardVideoWatchValid();
        assertEquals(1, emitted("DismissAdCardRewardVideoWatchValid").size());
        // The report reaches the stub asynchronously, so the test waits for it instead of
        // asserting at once.
        waitFor(() -> reports().size() == 1);
        ApiServer.Call report = reports().get(0);
        assertEquals("POST", report.method);
        assertEquals("card-7", report.params.get("_id"));
        // "extra" arrives as a JSON string; its adTypeFrom must echo the screen number 300 passed
        // to playRewardVideoAd.
        assertEquals(300, JSON.parseObject(report.params.get("extra")).getIntValue("adTypeFrom"));
        // back on the screen after the video
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming stands in for coming back from the video, which is when the Back
        // event is expected.
        screen.pause().resume();
        assertEquals(1, emitted("DismissAdCardRewardVideoWatchValidBack").size());
    }

    @Test
    public void rewardEventsOfAnotherScreenAreIgnored() throws Exception {
        signIn();
        DismissAdCardActivity card = open(DismissAdCardActivity.class);
        // The screen number 100 does not match the card screen's 300, so the card must not take
        // this request as its own.
        module(AdNavigatorModule.class).playRewardVideoAd("chapter-1", 1, 100);
        shadowOf(Looper.getMainLooper()).idle();
        card.rewardVideoWatchValid();
        // adType stayed unset (0): no report is sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reports().isEmpty());
    }

    @Test
    public void adBannerTakesTheCodeIdOfItsSizeAndStaysEmptyWithoutAnAdSdk() throws Exception {
        NewFeedDetailActivity feed = open(NewFeedDetailActivity.class);
        ReactAdBannerManager manager = new ReactAdBannerManager();
        // Built through the manager with a themed context wrapping the open feed screen, the same
        // way React creates the view.
        ReactAdBannerView banner = manager.createView(new ThemedReactContext(new ReactApplicationContext(feed), feed));
        // The width and height in "data" pick the code id, so 640 by 100 leads to an id ending in
        // 640_100.
        manager.setProperty(banner, "data", JavaOnlyMap.of("width", 640, "height", 100, "eventName", "feedDetailAdBannerViewChange"));
        FrameLayout slot = banner.mAdBannerContainer;
        assertEquals("YOUR_TT_CODE_ID_640_100", ((Map<?, ?>) slot.getTag()).get("codeId"));
        // Nothing loads an ad into the slot, so it keeps zero children.
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void withoutThirdAdClearsTheAdSwitchesAndTellsJs() throws Exception {
        // Seeds one ad switch under adOnOff, so the first sync can show that it is present before
        // the clearing.
        AppRuntime.init(JSON.parseObject("{\"systemTime\":1700000000000,\"userInfo\":{\"id\":\"1\",\"sector\":\"30\"},\"setting\":{},"
                + "\"adOnOff\":{\"freeManuscriptAdType\":{\"open\":1}}}"));
        open(DismissAdCardActivity.class);
        boolean[] told = {false};
        // A one-element array lets the lambda record the call, because a captured local must be
        // effectively final.
        module(StateModule.class).setNotifyHandler(args -> told[0] = true);
        JsPromise before = new JsPromise();
        module(StateModule.class).sync(before);
        assertTrue(((String) before.value).contains("freeManuscriptAdType"));
        // Must do two things: notify JS through the handler and remove adOnOff from the state
        // returned by the next sync.
        module(AdNavigatorModule.class).setWithoutThirdAd();
        assertTrue(told[0]);
        JsPromise after = new JsPromise();
        module(StateModule.class).sync(after);
        assertFalse(((String) after.value).contains("adOnOff"));
    }

    @Test
    public void skipAdTipShowsForTwoSeconds() throws Exception {
        SkipAdTipView tip = new SkipAdTipView(open(DismissAdCardActivity.class));
        assertEquals(View.GONE, tip.getVisibility());
        tip.show("您使用了免广告卡，已为您跳过广告");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("您使用了免广告卡，已为您跳过广告", tip.getText().toString());
        // After 2000 ms on the main looper the tip has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(tip.isShown());
    }

    @Test
    public void tappingAGalleryAdBeforeItHasLoadedDoesNothing() throws Exception {
        agreementAccepted();
        // no ad id: the page stays empty, as it is while the ad is still loading
        GalleryAdDetailActivity ad = open(GalleryAdDetailActivity.class);
        ad.findViewById(R.id.tvContact).performClick();
        ad.findViewById(R.id.tvUserHome).performClick();
        ad.findViewById(R.id.ivPic).performClick();
        assertFalse(ad.isFinishing());
        // With no ad id, none of the three taps may close the page or start another screen.
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
    }
}
