/*
 * Tests web pages and link routing by driving the platform WebView that sits inside the app's X5
 * view. page() unwraps that view, pageLoads() feeds a URL to the view's WebViewClient the way a
 * tap or script would, and a bridge answer is read back as the last loaded javascript: URL. Links
 * go through JSActivity.go with a map built by link(), and each test reads the intent that the
 * source activity started. Tests that need a session call signIn or go through jsBridgePage, which
 * waits for the splash screen to start its next screen before it opens the page.
 */
package com.dalmelia.mzg.ws.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.react.activity.WebBridgeActivity;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.chat.SystemMessageNavigator;
import com.dalmelia.mzg.ws.module.collect.ListCollectActivity;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewWorkVoteActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.youzan.H5WebviewYZActivity;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductsActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooListActivity;
import com.dalmelia.mzg.ws.react.modules.JSActivityModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Web / H5 & link routing: H5 pages (title, share, page stack), JS-bridge pages (a page's
 * wsdk:// call reaching the app and the answer going back to the page), the Youzan shop and the
 * link router (JSActivity) that banners, pushes, system messages and JS use.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinkRoutingTest extends JsTestBase {

    /** The platform web view inside the app's X5 web view (the X5 core falls back to it). */
    private static WebView page(View x5) {
        // The shadow of this inner view records the loaded URLs and holds the client that the app
        // installed.
        return (WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
    }

    /** The page loads a url, as a link or a script in it does. */
    private static void pageLoads(View x5, String url) {
        WebView web = page(x5);
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        // Idling the main looper runs whatever the client posted, such as bridge answers or
        // started screens, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the map JSActivity.go reads: type, url and optionally params. Params is left out
     * rather than stored as null, so the router sees the key as absent.
     */
    private static Map<String, String> link(String type, String url, String params) {
        Map<String, String> item = new HashMap<>();
        item.put("type", type);
        item.put("url", url);
        if (params != null) {
            item.put("params", params);
        }
        return item;
    }

    @Test
    public void h5PageLoadsItsUrlUnderItsTitleAndSharesItsParams() throws Exception {
        Activity from = open(Activity.class);
        ShareActivity.ShareParams share = new ShareActivity.ShareParams();
        share.setTargetUrl("http://h5.example/a");
        // The share params carry the same target url as the page, so the share panel opened later
        // can be checked against it.
        WebViewActivity.startActivity(from, "Spring sale", "http://h5.example/a", share, null, R.color.main_color);
        WebViewActivity h5 = open(shadowOf(from).getNextStartedActivity());
        assertEquals("http://h5.example/a", shadowOf(page(h5.findViewById(R.id.web_view))).getLastLoadedUrl());
        assertTrue(findText(h5.getWindow().getDecorView(), "Spring sale") != null);
        h5.findViewById(R.drawable.icon_share_big).performClick();
        Intent panel = shadowOf(h5).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        // The params reach ShareActivity as the serializable extra "share_params" with their
        // target url intact.
        assertEquals("http://h5.example/a", ((ShareActivity.ShareParams) panel.getSerializableExtra("share_params")).getTargetUrl());
    }

    @Test
    public void h5PagePushOpensTheNextPageInTheSameStack() throws Exception {
        Activity from = open(Activity.class);
        // A link of type "3" opens H5WebViewActivity, as the routing table below also shows.
        new JSActivity().go(link("3", "http://h5.example/list", null), from);
        Intent first = shadowOf(from).getNextStartedActivity();
        H5WebViewActivity h5 = open(first);
        View web = h5.findViewById(R.id.web_view);
        WebView platform = page(web);
        // The push call arrives as a resource request through shouldInterceptRequest, not as a
        // navigation, which is why pageLoads is not used for it.
        shadowOf(platform).getWebViewClient().shouldInterceptRequest(platform, "wsdk://push?url=http://h5.example/detail");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(h5).getNextStartedActivity();
        assertEquals("http://h5.example/detail", next.getStringExtra("url"));
        // The next page must carry the first page's stack id, so that both pages belong to one
        // stack.
        assertEquals(first.getStringExtra(H5WebViewActivity.EXTRA_STACK_ID), next.getStringExtra(H5WebViewActivity.EXTRA_STACK_ID));
    }

    /** A JS-bridge page opened by a link after the splash's sign-in (its answer set the session cookie). */
    private JSWebViewActivity jsBridgePage(String url) throws Exception {
        agreementAccepted();
        SplashActivity splash = open(SplashActivity.class);
        // The splash screen starting its next screen is taken as the point where its sign-in has
        // finished.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity from = open(Activity.class);
        // Type "2" routes an ordinary url to JSWebViewActivity.
        new JSActivity().go(link("2", url, null), from);
        return open(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void jsBridgePageCallReachesTheAppAndTheAnswerGoesBack() throws Exception {
        JSWebViewActivity screen = jsBridgePage("http://h5.example/mine");
        View web = screen.findViewById(R.id.web_view);
        assertEquals("http://h5.example/mine", shadowOf(page(web)).getLastLoadedUrl());
        // The stored counts are 3 messages and 1 system notice; the bridge reports their sum.
        screen.getSharedPreferences("unReadCount", Context.MODE_PRIVATE).edit()
                .putInt("messageCount", 3).putInt("sysNoticeCount", 1).commit();
        pageLoads(web, "wsdk://getChatSysDynUnreadCount?args=[]&stamp=s7");
        // The answer is loaded as window.tatoo.callback(stamp, result). It echoes stamp s7 so the
        // page can match the answer to its call, and its result is 3 + 1 = '4'.
        assertEquals("javascript:window.tatoo.callback('s7','4')", shadowOf(page(web)).getLastLoadedUrl());
    }

    @Test
    public void jsBridgeGoOpensTheRoutedScreenAndToastShowsTheText() throws Exception {
        JSWebViewActivity screen = jsBridgePage("http://h5.example/mine");
        View web = screen.findViewById(R.id.web_view);
        // The args of go form a one-element array holding a link map; type "1" with url "essence"
        // opens EssenceActivity.
        pageLoads(web, "wsdk://go?args=[{\"type\":\"1\",\"url\":\"essence\"}]");
        assertEquals(EssenceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        pageLoads(web, "wsdk://toast?args=[\"saved\"]");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youzanShopLoadsWithItsTokenAndSharesThePage() throws Exception {
        H5WebviewYZActivity shop = open(H5WebviewYZActivity.class);
        // The shop page waits for its token request to reach the API; the server's call log shows
        // when that has happened.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/php/new/youZan/wx/token")));
        View web = shop.findViewById(R.id.youzan_webview);
        assertEquals(H5WebviewYZActivity.YOUZAN_URL, shadowOf(page(web)).getLastLoadedUrl());
        // The share button sends a plain ACTION_SEND intent whose text ends with the shop url.
        click(shop, "分享");
        Intent send = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(H5WebviewYZActivity.YOUZAN_URL));
    }

    @Test
    public void linkRouterOpensTheScreenOfEachLinkType() throws Exception {
        signIn();
        Object[][] links = {
                // type, url, params -> screen, extra, value
                {"1", "collection", null, ListCollectActivity.class, null, null},
                {"1", "secKill", null, SalesTattooListActivity.class, "specialType", 1},
                {"2", "http://h5.example/a", null, JSWebViewActivity.class, "url", "http://h5.example/a"},
                {"2", JSWebViewActivity.MARKET_URL + "/#!/seckills", null, MarketProductsActivity.class, "type", "seckills"},
                {"3", "http://h5.example/b", null, H5WebViewActivity.class, "url", "http://h5.example/b"},
                {"4", "tab2", null, MainActivity.class, "index", 2},
                {"7", "http://vote.example/w?id=1", null, JSWebViewWorkVoteActivity.class, "url", "http://vote.example/w?id=1&ios=1"},
        };
        // a banner of a screen of the app
        Activity from = open(NewFeedDetailActivity.class);
        // The same origin is reused for every row; getNextStartedActivity removes each intent, so
        // each row reads the intent its own go started.
        for (Object[] l : links) {
            new JSActivity().go(link((String) l[0], (String) l[1], (String) l[2]), from);
            Intent opened = shadowOf(from).getNextStartedActivity();
            // The url is the assertion message, so a failing row names itself.
            assertEquals(l[1].toString(), ((Class<?>) l[3]).getName(), opened.getComponent().getClassName());
            if (l[4] != null) {
                // Extras are compared with equals on boxed values. Row "tab2" therefore needs
                // Integer 2 under "index", and the vote row needs its url with "&ios=1" appended.
                assertEquals(l[1].toString(), l[5], opened.getExtras().get((String) l[4]));
            }
        }
    }

    @Test
    public void aSystemMessageLinkToTheProductListWithoutParamsOpensIt() throws Exception {
        signIn();
        Activity js = open(NewFeedDetailActivity.class);
        // A banner for the "MarketProducts" page with empty params must still open the product
        // list.
        SystemMessageNavigator.pushBanner(js, SystemMessageNavigator.createBanner("MarketProducts", "1", "Shop", "", ""));
        assertEquals(MarketProductsActivity.class.getName(), shadowOf(js).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jsAndSystemMessagesRouteThroughTheLinkRouter() throws Exception {
        signIn();
        Activity js = open(NewFeedDetailActivity.class);
        // Parameters passed from JS reach the user screen inside the bundle extra "userInfo".
        module(JSActivityModule.class).go("1", "userHome", JavaOnlyMap.of("userId", "u9"));
        assertEquals("u9", shadowOf(js).getNextStartedActivity().getBundleExtra("userInfo").getString("userId"));
        // a system notice of the chat history, as the server lists it
        ChatHistoryMessage message = ChatHistoryMessage.createWithJSONObject(JSON.parseObject("{\"msg_id\":\"m1\",\"from\":\"system\","
                + "\"payload\":{\"bodies\":[{\"type\":\"txt\",\"msg\":\"Notice\"}],\"ext\":{\"message_type\":104,\"type\":\"0\","
                + "\"title\":\"Notice\",\"url\":\"NativeWebView?url=http%3A%2F%2Fh5.example%2Fnotice%3Fid%3D5\"}}}"));
        // The notice's ext url names the page NativeWebView and carries the page address
        // percent-encoded in its url parameter.
        SystemMessageNavigator.push(js, message);
        Intent h5 = shadowOf(js).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://h5.example/notice?id=5", h5.getStringExtra("url"));
    }

    @Test
    public void articleLinkWithOnlyAFeedIdOpensTheArticle() throws Exception {
        Activity from = open(Activity.class);
        // A type "3" link that would otherwise open H5WebViewActivity opens WebBridgeActivity
        // here, and the feedId "9" taken from the query is passed on as an extra.
        new JSActivity().go(link("3", "http://h5.exampleapp.com/article?feedId=9", null), from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(WebBridgeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("9", opened.getStringExtra("feedId"));
    }
}
