/*
 * Robolectric tests of the home tab's native parts: the React Native home widgets, the essence
 * article list, the material and tattooer searches, a city's recommended tattooers, the home ad
 * module and the annual certification reminder on the main screen. Each test starts a screen or
 * view the way the app does and waits for the request it sends to the API server. It then checks
 * what the rows show, and which activity a tap starts with which extras. Requests are read back
 * through lastCall, and list rows through row and rows, which skip the ListView's header and
 * footer views. The widget tests build a React context from the application's ReactInstanceManager
 * and give each view manager the same JSON through its "data" property.
 */
package com.dalmelia.mzg.ws.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchListUserActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchMaterialActivity;
import com.dalmelia.mzg.ws.module.tattooer.ListRecommendTattooerActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.WebBridgeActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.home.RecommendTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** Home & discovery: the native screens and widgets of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends JsTestBase {

    /**
     * Runs before every test, so each screen and request starts from a signed-in account; Fresco
     * has to be initialized before any SimpleDraweeView in the rows or widgets is inflated.
     */
    @Before
    public void signedIn() throws Exception {
        signIn();
        // What MzgApplication does once the user agreement was accepted on an earlier run.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Goes through every recorded call and overwrites found on each match, so the result is the
     * latest call to exactly this path, or null if none was made; tests use null to tell that a
     * request has not gone out yet.
     */
    private ApiServer.Call lastCall(String path) {
        ApiServer.Call found = null;
        for (ApiServer.Call call : api.calls()) {
            if (call.path.equals(path)) found = call;
        }
        return found;
    }

    /** Starts a screen through its own starter from a screen, as the app does, and opens it. */
    static <T extends Activity> T open(Class<T> type, java.util.function.Consumer<Activity> start) {
        // A plain set-up activity is the caller; the starter's intent is recorded on it rather
        // than launched, and that same intent then builds and sets up the target screen, so the
        // extras arrive exactly as the starter packs them.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Positions count from the first data row: the header count is added, so position 0 with one
     * header asks the adapter for index 1, and getView gets no view to reuse and inflates a fresh
     * row.
     */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /**
     * Counts data rows only; for example, a count of 4 with one header and one footer gives 2, so
     * a list that holds just its footer reads 0 until results arrive.
     */
    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Creates a home widget with its data and shows it, as the home screen's JS does. */
    private static View show(Activity activity, ViewManager viewManager, ThemedReactContext context, String data) {
        // The manager creates the view against the themed context, so clicks inside the widget
        // start activities from the activity wrapped in that context.
        View view = viewManager.createView(context);
        viewManager.setProperty(view, "data", data);
        activity.setContentView(view);
        // Idling the main looper after setContentView lets posted work such as layout and the
        // first binding of items run before the caller looks for child views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void homeWidgetsShowTheirDataAndOpenWhatIsTapped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        // The themed context pairs the React context with the plain activity, which is why the
        // taps below are read back from shadowOf(activity).
        ThemedReactContext context = new ThemedReactContext((ReactApplicationContext) manager.getCurrentReactContext(), activity);
        // One JSON carries both a daily recommendation (feed f1 by Bob, recommendType 2) and a
        // fan-show feed (w1 by Ann), so every home manager gets the same data, and the banner and
        // header are each checked on their own part.
        String data = "{\"dailyRecommendation\":[{\"list\":[{\"feedId\":\"f1\",\"recommendType\":\"2\",\"dateCode\":\"20240315\","
                + "\"feed\":{\"_id\":\"f1\",\"image_urls\":[\"http://img.example/a.jpg\"],\"userInfo\":{\"nickname\":\"Bob\"}}}]}],"
                + "\"fanShowFeeds\":[{\"_id\":\"w1\",\"type\":1,\"cover\":\"http://img.example/c.jpg\",\"userInfo\":{\"nickname\":\"Ann\"}}]}";
        List<String> shown = new ArrayList<>();
        for (ViewManager viewManager : manager.getViewManagers()) {
            // Only managers whose name starts with RCTHome are home widgets; all of them are
            // shown, but only the banner and the header are tapped.
            if (!viewManager.getName().startsWith("RCTHome")) continue;
            View view = show(activity, viewManager, context, data);
            shown.add(viewManager.getName());
            if (viewManager.getName().equals("RCTHomeBannerView")) {
                // The banner's first item is the first child of the RecyclerView, which is in turn
                // the first child of the banner view.
                View item = ((androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) view.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
                assertEquals("Bob", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
                item.performClick();
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(RecommendTattooListActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("f1", next.getStringExtra("showId"));
            } else if (viewManager.getName().equals("RCTHomeHeaderView")) {
                assertEquals("Ann", ((TextView) view.findViewById(R.id.tvTitle0)).getText().toString());
                view.findViewById(R.id.rlImage0).performClick();
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(NewFeedDetailActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("w1", next.getStringExtra("_id"));
            }
        }
        // The special tattoo and fan show widgets are never tapped, but they must be among the
        // managers and must take the data through show without throwing.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("RCTHomeBannerView", "RCTHomeHeaderView", "RCTHomeSpecialTattooView", "RCTHomeFanShowView")));
    }

    @Test
    public void aRecommendedClassInTheHomeBannerShowsNoPlayIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        ThemedReactContext context = new ThemedReactContext((ReactApplicationContext) manager.getCurrentReactContext(), activity);
        // recommendType 6 carries a recommendClass instead of a feed; the name checked below comes
        // from its teacherInfo, not from a feed's userInfo.
        String data = "{\"dailyRecommendation\":[{\"list\":[{\"recommendType\":\"6\",\"dateCode\":\"20240315\","
                + "\"recommendClass\":{\"_id\":\"k1\",\"title\":\"Fine line basics\",\"cover\":\"http://img.example/k.jpg\",\"teacherInfo\":{\"name\":\"Kai\",\"cover\":\"http://img.example/t.jpg\"}}}]}]}";
        for (ViewManager viewManager : manager.getViewManagers()) {
            if (!viewManager.getName().equals("RCTHomeBannerView")) continue;
            View view = show(activity, viewManager, context, data);
            View item = ((androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) view.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
            assertEquals("Kai", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
            // The play icon is hidden entirely (GONE, not INVISIBLE) for this kind of item.
            assertEquals(View.GONE, item.findViewById(R.id.ivPlay).getVisibility());
        }
    }

    @Test
    public void essenceListOpensTheArticleAndCountsTheVisit() throws Exception {
        // The saved login answer gets a single wonderfulTabs entry; the list screen requests that
        // tab's url under /node, so /new/essence/list becomes the /node/new/essence/list call
        // waited for below.
        JSONObject login = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir(), "php/new/login.json")), StandardCharsets.UTF_8)).getJSONObject("data");
        login.put("wonderfulTabs", JSON.parseArray("[{\"title\":\"Care\",\"url\":\"/new/essence/list\"}]"));
        // AppRuntime must hold this login before the activity is built, because the screen's tabs
        // are read from it.
        AppRuntime.init(login);
        EssenceActivity activity = Robolectric.buildActivity(EssenceActivity.class).setup().get();
        // Both conditions are needed: the request goes out first, and the rows fill only after its
        // answer is handled.
        waitFor(() -> lastCall("/node/new/essence/list") != null && rows(activity) > 0);
        View row = row(activity, 0);
        assertEquals("Aftercare guide", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // One tap does two things: it starts WebBridgeActivity with the article's feedId, and it
        // reports the visit to visitByWeb with the same id as _id.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBridgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e1", next.getStringExtra("feedId"));
        waitFor(() -> lastCall("/php/new/feeds/visitByWeb") != null);
        assertEquals("e1", lastCall("/php/new/feeds/visitByWeb").params.get("_id"));
    }

    @Test
    public void aFailedEssenceRefreshLetsTheRefreshHeaderGo() throws Exception {
        JSONObject login = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir(), "php/new/login.json")), StandardCharsets.UTF_8)).getJSONObject("data");
        // A tab url with no list behind it, so the refresh requests of this screen fail.
        login.put("wonderfulTabs", JSON.parseArray("[{\"title\":\"Care\",\"url\":\"/new/essence/gone\"}]"));
        AppRuntime.init(login);
        EssenceActivity activity = Robolectric.buildActivity(EssenceActivity.class).setup().get();
        waitFor(() -> lastCall("/node/new/essence/gone") != null);
        PtrFrameLayout ptr = activity.findViewById(R.id.load_more_list_view_ptr_frame);
        // Starts a refresh by hand; the failure handler has to end it, otherwise isRefreshing
        // stays true and the header stays on screen.
        ptr.autoRefresh(true);
        waitFor(() -> !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void materialSearchSendsTheKeyWithoutBlanksAndListsResults() throws Exception {
        SearchMaterialActivity activity = Robolectric.buildActivity(SearchMaterialActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSearchContent)).setText(" koi  sketch ");
        activity.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> rows(activity) > 0);
        // The title of the result still has its space, so only the key sent is stripped of blanks,
        // not the text shown.
        assertEquals("koisketch", lastCall("/php/new/channel/feeds").params.get("key"));
        assertEquals("Koi sketch", ((TextView) row(activity, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aBlankMaterialSearchOnlyPromptsForInput() throws Exception {
        SearchMaterialActivity activity = Robolectric.buildActivity(SearchMaterialActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etSearchContent)).setText("   ");
        activity.findViewById(R.id.tvSearch).performClick();
        // The condition never holds, so this only lets pending work run before the checks that no
        // feeds request was sent.
        waitFor(() -> false);
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastCall("/php/new/channel/feeds"));
    }

    @Test
    public void userSearchListsTattooersAndOpensTheTappedOne() throws Exception {
        // The search word comes in through the starter's extra and is sent as the key of the
        // tattooer search.
        SearchListUserActivity activity = open(SearchListUserActivity.class, from -> SearchListUserActivity.startActivity(from, "rose"));
        waitFor(() -> rows(activity) > 0);
        assertEquals("rose", lastCall("/php/new/search/tattooer/more").params.get("key"));
        View row = row(activity, 0);
        assertEquals("Rose Ink", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        // The tapped user's id travels inside a Bundle extra named userInfo, not as a top-level
        // string extra.
        assertEquals("u7", next.getBundleExtra("userInfo").getString("userId"));
    }

    @Test
    public void aSearchWordWithAnAmpersandReachesTheServerWhole() throws Exception {
        // An ampersand or a hash would split or cut a query string if it were not encoded; the
        // server has to receive all of "R&B #1" as the key.
        SearchListUserActivity activity = open(SearchListUserActivity.class, from -> SearchListUserActivity.startActivity(from, "R&B #1"));
        waitFor(() -> rows(activity) > 0);
        assertEquals("R&B #1", lastCall("/php/new/search/tattooer/more").params.get("key"));
    }

    @Test
    public void recommendedTattooersOfACityAreListed() throws Exception {
        // The city code passed to the starter is sent unchanged as the city parameter.
        ListRecommendTattooerActivity activity = open(ListRecommendTattooerActivity.class, from -> ListRecommendTattooerActivity.startActivity(from, "440100"));
        waitFor(() -> rows(activity) > 0);
        assertEquals("440100", lastCall("/node/new/questions/tattooers").params.get("city"));
        assertEquals("Lin Tattoo", ((TextView) row(activity, 0).findViewById(R.id.tvName)).getText().toString());
        // Without an avatar the row shows the bundled default, a drawable of the app.
        String avatar = ((com.facebook.drawee.view.SimpleDraweeView) row(activity, 0).findViewById(R.id.ivAvatar)).getController().toString();
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("res://com.dalmelia.mzg.ws/(\\d+)").matcher(avatar);
        assertTrue(avatar, id.find());
        assertEquals("drawable", activity.getResources().getResourceTypeName(Integer.parseInt(id.group(1))));
    }

    @Test
    public void homeAdShowsUntilItsLimitAndItsTapOpensTheLink() throws Exception {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        ReactInstanceManager manager = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        manager.createReactContextInBackground();
        // Resuming the host with this activity makes it the module's current activity, so the ad
        // tap below starts its screen from it.
        manager.onHostResume(current, null);
        AtTattooersModule module = manager.getCurrentReactContext().getNativeModule(AtTattooersModule.class);
        // limit 1 allows the ad to be shown once; url "essence" maps the tap to the essence
        // screen.
        String ad = "{\"img\":\"http://img.example/ad.jpg\",\"limit\":1,\"type\":\"1\",\"url\":\"essence\"}";
        List<Object> answers = new ArrayList<>();
        Promise promise = new Promise() {
            public void resolve(Object value) { answers.add(value); }
            public void reject(String code, String message) { answers.add(code); }
        };
        // With limit 1 the first check answers "1"; saveHomeAdPic then counts a showing, so the
        // second check answers "0". Without the save in between, both answers would be the same.
        module.showHomeAd(ad, promise);
        module.saveHomeAdPic(ad);
        module.showHomeAd(ad, promise);
        assertEquals(java.util.Arrays.asList("1", "0"), answers);
        // The tap opens EssenceActivity and also reports a statistics request with type 7.
        module.onClickAdDialog(ad);
        assertEquals(EssenceActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> lastCall("/php/new/users/advertise/statistics") != null);
        assertEquals("7", lastCall("/php/new/users/advertise/statistics").params.get("type"));
    }

    @Test
    public void theMainScreenRemindsOfADueAnnualCertificationAndItsButtonOpensTheApproval() throws Exception {
        JSONObject login = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir(), "php/new/login.json")), StandardCharsets.UTF_8)).getJSONObject("data");
        // needShow 1 with tipType -1 is the certification state that brings up the expiry
        // reminder.
        login.getJSONObject("userInfo").put("certification", JSON.parseObject("{\"needShow\":1,\"tipType\":-1}"));
        AppRuntime.init(login);
        MainActivity main = main(null);
        // Idling lets the dialog fragment be committed and its view created before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View reminder = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("nameAnnualDialog")).getView();
        assertEquals("您的实名认证已到期\n请及时进行年审", ((TextView) reminder.findViewById(R.id.tvTitle)).getText().toString());
        // The dialog's button starts the real-name approval screen from the main activity.
        reminder.findViewById(R.id.tvBtn).performClick();
        assertEquals(NameApproveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
