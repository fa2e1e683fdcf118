/*
 * Robolectric tests that drive the community screens (feed detail, comments, moderation menus,
 * circle lists, topics, same-city lists, publish forms) against the stub API server held in the
 * inherited api field. Most tests first call signInAs, which feeds the shared login answer with
 * some user fields changed into AppRuntime, so each test picks the user's roles (gm, tattooer, v,
 * city and so on) before any screen is opened. Screens are then started through their own static
 * starters from a throwaway Activity, and the intent they fire is built into the real screen.
 * Checks read the views and the requests the server recorded, which lastCall finds by method and
 * path.
 */
package com.dalmelia.mzg.ws.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.upload.UpLoadCenter;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.core.ui.SpecialSudokuImageView;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.GalleryManager;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddDiscountTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddApplyFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.BaseInviteApplyFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListApplyCityActivity;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListSecondHandCityActivity;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedLikedUsersActivity;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListBreakInRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.circle.ListLatestFeedRecycleFragment;
import com.dalmelia.mzg.ws.module.community.feed.WonderfulFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.view.TopicsView;
import com.dalmelia.mzg.ws.react.activity.AccuseActivity;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import apistub.ApiServer;

/** Community / circle: the native feed, comment, moderation and list screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestBase {

    /**
     * Runs before every test, so each screen that loads pictures finds Fresco set up.
     */
    @Before
    public void agreed() {
        // What MzgApplication does once the user agreement was accepted on an earlier run.
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /** The splash's sign-in with the shared login answer, its user changed by the given fields. */
    private void signInAs(String userFields) throws Exception {
        // Reads the login answer from the test data directory and keeps only its data object, the
        // same shape AppRuntime.init takes at sign-in.
        JSONObject login = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir(), "php/new/login.json")), StandardCharsets.UTF_8)).getJSONObject("data");
        // putAll replaces only the keys named in userFields, so a test passing {"userId":"1"}
        // keeps every other user field from the file; a key not in the file is added.
        login.getJSONObject("userInfo").putAll(JSON.parseObject(userFields));
        // Signing in must happen before a screen opens; a screen opened afterwards works with this
        // user.
        AppRuntime.init(login);
    }

    /**
     * Walks all recorded calls in order and keeps overwriting found, so the result is the latest
     * request matching both method and path, or null when none matches.
     */
    private ApiServer.Call lastCall(String method, String path) {
        ApiServer.Call found = null;
        for (ApiServer.Call call : api.calls()) {
            // Method and path must both match: the comments path is called with PUT to post and
            // with DELETE to remove, and each is looked up on its own.
            if (call.path.equals(path) && call.method.equals(method)) found = call;
        }
        return found;
    }

    /** Starts a screen through its own starter from a screen, as the app does, and opens it. */
    static <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        // The starters need a real Activity to start from; this bare one is only the sender, and
        // its shadow records the intent the starter fires.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        // getNextStartedActivity takes the intent off the sender's queue, so each starter call can
        // be opened once; setup runs the new screen through create, start and resume.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * The author's id "u2" differs from the "1" that the tests sign in as, so the detail always
     * shows someone else's feed; the type picks which kind of feed the screen treats it as.
     */
    private static Feed feed(int type) {
        Feed feed = new Feed();
        feed.setId("f1");
        feed.setType(type);
        User author = new User();
        author.setId("u2");
        feed.setUserInfo(author);
        return feed;
    }

    /**
     * Returns only once the detail request has been sent and tvContent holds text, so callers can
     * read the loaded feed and its comment list at once.
     */
    private FeedDetailActivity openFeed(int type) throws Exception {
        FeedDetailActivity activity = open(FeedDetailActivity.class, from -> FeedDetailActivity.startActivity(from, feed(type)));
        waitFor(() -> lastCall("GET", "/node/new/feeds/detail") != null && ((TextView) activity.findViewById(R.id.tvContent)).length() > 0);
        return activity;
    }

    @Test
    public void aFeedShowsItsDetailAndTakesALike() throws Exception {
        // A plain user with no extra roles.
        signInAs("{\"userId\":\"1\"}");
        FeedDetailActivity activity = openFeed(3);
        // The detail request carries the started feed's id as _id.
        assertEquals("f1", lastCall("GET", "/node/new/feeds/detail").params.get("_id"));
        assertEquals("Fresh koi sleeve", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        // performClick runs the like listener straight away; the like request's feed_id is then
        // checked against the started feed.
        activity.findViewById(R.id.tvGood).performClick();
        waitFor(() -> lastCall("POST", "/node/new/feeds/detail/like") != null);
        assertEquals("f1", lastCall("POST", "/node/new/feeds/detail/like").params.get("feed_id"));
        // The condition never holds, so this wait only pauses, giving the like answer time to
        // reach the label before it is read.
        waitFor(() -> false);
        // The like label shows the count after the like has been answered.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvGood)).getText().toString());
    }

    /** A finger's tap: the view acts on it only while it takes clicks. */
    private static void tap(View view) {
        // Both events carry the same time and the point (0,0); unlike performClick,
        // dispatchTouchEvent goes through the view's own touch handling, which starts no click
        // when the view is disabled or not clickable.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // A click from a touch is posted to the main looper, so it runs only when the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCommentIsPostedOnlyOnceTypedAndAddedUnderTheFeed() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        FeedDetailActivity activity = openFeed(3);
        ListView comments = activity.findViewById(R.id.listView);
        // The comment count before sending; the new comment must show up as one more row.
        int before = comments.getCount();
        // This tap comes while the comment box is still empty.
        tap(activity.findViewById(R.id.tvSend));
        ((EditText) activity.findViewById(R.id.etComment)).setText("Nice work");
        tap(activity.findViewById(R.id.tvSend));
        // Waits until the posted comment appears in the list under the feed.
        waitFor(() -> comments.getCount() > before);
        // The tap before anything was typed sent nothing.
        assertEquals(1, api.calls().stream().filter(c -> c.path.equals("/node/new/feeds/comments")).count());
        // Posting a comment is a PUT on the comments path with the feed's id and the typed text.
        ApiServer.Call call = lastCall("PUT", "/node/new/feeds/comments");
        assertEquals("f1", call.params.get("feed_id"));
        assertEquals("Nice work", call.params.get("content"));
    }

    @Test
    public void aCommentAnsweredAfterTheFeedWasClosedIsNotAddedToIt() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        // Built by hand instead of with open, because the test needs the ActivityController to end
        // the screen's life later.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FeedDetailActivity.startActivity(from, feed(3));
        ActivityController<FeedDetailActivity> screen = Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        FeedDetailActivity activity = screen.get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvContent)).length() > 0);
        // The adapter is kept so its count can still be read after the screen is destroyed.
        ListAdapter comments = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        int before = comments.getCount();
        ((EditText) activity.findViewById(R.id.etComment)).setText("Nice work");
        // The send happens first and the screen is then paused, stopped and destroyed at once, so
        // the comment's answer comes back only after the screen has closed.
        activity.findViewById(R.id.tvSend).performClick();
        screen.pause().stop().destroy();
        // The request still goes out; the check below is only that its answer adds no row.
        waitFor(() -> lastCall("PUT", "/node/new/feeds/comments") != null);
        waitFor(() -> false);
        assertEquals(before, comments.getCount());
    }

    @Test
    public void aCommentWhosePictureFailsToUploadKeepsItsText() throws Exception {
        // Picture uploads go to a path on the stub server that is used only to record the attempt;
        // the test then checks that no comment is posted after it.
        UpLoadCenter.UPLOAD_URL = api.url() + "/no-upload";
        signInAs("{\"userId\":\"1\"}");
        FeedDetailActivity activity = openFeed(3);
        // An empty temporary file is enough to stand as the chosen picture; clearAndAddImage makes
        // it the only picture for the comment.
        java.io.File picture = java.io.File.createTempFile("ink", ".jpg");
        SelectImageService.getInstance().clearAndAddImage("file://" + picture.getPath());
        ((EditText) activity.findViewById(R.id.etComment)).setText("Nice work");
        tap(activity.findViewById(R.id.tvSend));
        // The upload has at least been tried before the checks.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/no-upload")));
        waitFor(() -> false);
        assertNull(lastCall("PUT", "/node/new/feeds/comments"));
        // The typed text stays in the box when the picture's upload fails.
        assertEquals("Nice work", ((EditText) activity.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void anUnverifiedTattooerMayNotReplyToAContactPost() throws Exception {
        // tattooer 1 with v "0": a tattooer who is not verified.
        signInAs("{\"userId\":\"1\",\"tattooer\":1,\"v\":\"0\"}");
        // Type 5 opens the detail screen for a contact post.
        WonderfulFeedDetailActivity activity = open(WonderfulFeedDetailActivity.class, from -> WonderfulFeedDetailActivity.startActivity(from, feed(5)));
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvContent)).length() > 0);
        ((EditText) activity.findViewById(R.id.etComment)).setText("How much?");
        activity.findViewById(R.id.tvSend).performClick();
        waitFor(() -> false);
        // A dialog is showing and no comment request was made, so the send was stopped before any
        // request.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(lastCall("PUT", "/node/new/feeds/comments"));
    }

    /** Taps the detail's menu button and the named row of the menu that pops up. */
    private static void menu(Activity activity, String row) {
        // The menu button is looked up by the plain id 1, not by a resource id.
        activity.findViewById(1).performClick();
        // The menu is the most recent popup window the application showed; its rows sit in a
        // ListView.
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        for (int i = 0; i < rows.getCount(); i++) {
            // Clicks each row whose item equals the name; when no row matches, nothing is clicked,
            // which the report test uses to show that a row is missing.
            if (row.equals(rows.getItemAtPosition(i))) rows.performItemClick(null, i, i);
        }
    }

    @Test
    public void aGMSeesTheModerationMenuAndRecommendsAFeed() throws Exception {
        // gm true gives the user the moderator menu rows.
        signInAs("{\"userId\":\"1\",\"gm\":true}");
        FeedDetailActivity activity = openFeed(3);
        // The row that copies the feed into the hot list, answered by a POST to hotFeeds/copy with
        // the feed's _id.
        menu(activity, "推荐到精选");
        waitFor(() -> lastCall("POST", "/node/new/hotFeeds/copy") != null);
        assertEquals("f1", lastCall("POST", "/node/new/hotFeeds/copy").params.get("_id"));
    }

    @Test
    public void aUserReportsAFeedFromItsMenu() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        FeedDetailActivity activity = openFeed(3);
        // A user without gm does not get this row, so menu clicks nothing and no screen starts.
        menu(activity, "推荐到精选");
        assertNull(shadowOf(activity).peekNextStartedActivity());
        menu(activity, "举报");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccuseActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the report type "41" and the feed's id as string extras.
        assertEquals("41", next.getStringExtra("accuseType"));
        assertEquals("f1", next.getStringExtra("feedId"));
    }

    @Test
    public void theLatestFeedsPageOnFromTheLastFeedShown() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        // A bare AppCompatActivity hosts the fragment; commitNow adds it at once, so its view can
        // be read on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListLatestFeedRecycleFragment list = new ListLatestFeedRecycleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView feeds = list.getView().findViewById(R.id.recycleView);
        waitFor(() -> feeds.getAdapter().getItemCount() >= 2);
        // The first page is asked for with time "0".
        assertEquals("0", lastCall("GET", "/node/new/feeds/latest").params.get("time"));
        int firstPage = feeds.getAdapter().getItemCount();
        // onBottom is what the list calls when scrolled to its end; here it is called directly to
        // ask for the next page.
        list.onBottom();
        waitFor(() -> feeds.getAdapter().getItemCount() > firstPage);
        ApiServer.Call next = lastCall("GET", "/node/new/feeds/latest");
        // The next page's time is the time of the last feed already shown, with index "2"; the
        // page adds exactly two feeds to the list.
        assertEquals("2024-03-01 09:00:00", next.params.get("time"));
        assertEquals("2", next.params.get("index"));
        assertEquals(firstPage + 2, feeds.getAdapter().getItemCount());
        // A refresh after paging asks for the first page again.
        int calls = api.calls().size();
        list.refreshData();
        waitFor(() -> api.calls().size() > calls);
        ApiServer.Call first = lastCall("GET", "/node/new/feeds/latest");
        // After refreshData both time and index go back to "0", whatever pages were loaded before.
        assertEquals("0", first.params.get("time"));
        assertEquals("0", first.params.get("index"));
    }

    /** Opens the circle's hot list (with its topics header when the sign-in gave topics). */
    private RecyclerView openHotList() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListBreakInRecycleFragment list = new ListBreakInRecycleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Waits for the hot list request, then pauses so its answer can be shown before the list
        // is returned.
        waitFor(() -> lastCall("GET", "/node/new/hotFeeds/feedsByCity") != null);
        waitFor(() -> false);
        return list.getView().findViewById(R.id.recycleView);
    }

    @Test
    public void aWithdrawnFeedIsLeftOutOfTheHotListAndTheOthersStay() throws Exception {
        // A user with city "440100", the region the hot list is asked for.
        signInAs("{\"userId\":\"1\",\"city\":\"440100\"}");
        RecyclerView feeds = openHotList();
        // The stub's answer holds a withdrawn feed; the list shows the other four items, led by
        // "Koi in progress".
        assertEquals(4, feeds.getAdapter().getItemCount());
        assertEquals("Koi in progress", ((TextView) feeds.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void theHotListsTopicsHeaderLeavesTheSignInsTopicsAsTheyCame() throws Exception {
        // Builds the login answer itself instead of using signInAs, because the topics list sits
        // beside userInfo, not inside it.
        JSONObject login = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir(), "php/new/login.json")), StandardCharsets.UTF_8)).getJSONObject("data");
        login.put("topics", JSON.parseArray("[{\"topicId\":\"t7\",\"title\":\"Fine line\",\"imgUrlList\":[]},{\"topicId\":\"t8\",\"title\":\"Koi\",\"imgUrlList\":[]}]"));
        AppRuntime.init(login);
        // The hot list is opened twice so its topics header is bound twice from AppRuntime's
        // topics.
        openHotList();
        openHotList();
        // Both topics are still there after two binds, so binding the header leaves AppRuntime's
        // topic list as it was.
        assertEquals(2, AppRuntime.getTopicList().size());
    }

    @Test
    public void theTopicsHeaderShowsOneTopicBesideMoreAndBothSlotsOnALaterBindWithTwo() {
        // The view is built outside any list, so setData can be called on it directly, twice.
        TopicsView topics = new TopicsView(Robolectric.buildActivity(Activity.class).setup().get());
        topics.setData(JSON.parseArray("[{\"topicId\":\"t7\",\"title\":\"Fine line\",\"imgUrlList\":[]}]", Topic.class));
        // With one topic the first slot is hidden and the second stays visible.
        assertEquals(View.INVISIBLE, topics.findViewById(R.id.ivImage1).getVisibility());
        assertEquals(View.VISIBLE, topics.findViewById(R.id.ivImage2).getVisibility());
        // The same view is bound again, now with two topics; the second is titled "Koi".
        topics.setData(JSON.parseArray("[{\"topicId\":\"t7\",\"imgUrlList\":[]},{\"topicId\":\"t8\",\"title\":\"Koi\",\"imgUrlList\":[]}]", Topic.class));
        // The first slot shows again, with the title "Koi".
        assertEquals(View.VISIBLE, topics.findViewById(R.id.ivImage1).getVisibility());
        assertEquals("Koi", ((TextView) topics.findViewById(R.id.tvTitle1)).getText().toString());
    }

    @Test
    public void aPictureGridUsedForFourPicturesShowsThreeAtTheGridSize() {
        SpecialSudokuImageView grid = new SpecialSudokuImageView(Robolectric.buildActivity(Activity.class).setup().get());
        // An exact 300 by 300 measure makes the grid size its cells; the first cell's width is
        // then the grid's cell size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        int cell = grid.getImageView(0).getLayoutParams().width;
        // Four pictures first, then three on the same grid, as when a list row is reused.
        grid.setPaths(java.util.Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg")).load();
        grid.setPaths(java.util.Arrays.asList("a.jpg", "b.jpg", "c.jpg")).load();
        // After the bind with three, the cells keep the size they had after the measure.
        assertEquals(cell, grid.getImageView(0).getLayoutParams().width);
        assertEquals(cell, grid.getImageView(1).getLayoutParams().height);
    }

    @Test
    public void theLikersOfAFeedAreListedAndCanBeFollowed() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        // The rich detail screen of a type 5 feed, started with the feed whose id is "f1".
        WonderfulFeedDetailActivity detail = open(WonderfulFeedDetailActivity.class, from -> WonderfulFeedDetailActivity.startActivity(from, feed(5)));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvContent)).length() > 0);
        // Tapping the likers' avatars starts the likers screen, which is then built from the
        // intent the detail fired.
        detail.findViewById(R.id.avatars).performClick();
        FeedLikedUsersActivity likers = Robolectric.buildActivity(FeedLikedUsersActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = likers.findViewById(R.id.praiserListView);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        // The likers are asked for with _id "f5", not the "f1" the detail was started with.
        assertEquals("f5", lastCall("GET", "/php/new/wonderfulFeeds/likeUsers").params.get("_id"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Yan", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Following the first liker sends a POST with that liker's userId, and the button then
        // shows the unfollow label.
        row.findViewById(R.id.btAttention).performClick();
        waitFor(() -> "取消关注".contentEquals(((TextView) row.findViewById(R.id.btAttention)).getText()));
        assertEquals("u4", lastCall("POST", "/node/new/followers").params.get("userId"));
    }

    @Test
    public void eachNextPageOfLikersStartsAfterTheLikersAlreadyLoaded() throws Exception {
        Feed feed = feed(5);
        // No sign-in in this test; the screen loads its own first page on opening.
        FeedLikedUsersActivity likers = open(FeedLikedUsersActivity.class, from -> FeedLikedUsersActivity.startActivity(from, feed));
        ListView list = likers.findViewById(R.id.praiserListView);
        waitFor(() -> list.getCount() > 0);
        // A one-slot array, so the callback can count the loaded pages from inside an anonymous
        // class.
        int[] pages = {0};
        DataSourceCallback<List<GalleryPraiser>> loaded = new DataSourceCallback<List<GalleryPraiser>>() {
            public void onSuccess(List<GalleryPraiser> result) { pages[0]++; }
            public void onFailure(String msg, int code) { }
        };
        // a refresh, as a pull does, then two next pages
        GalleryManager.getInstance().getFeedLikedUsersFirstPage(likers, feed, loaded);
        // The refresh must finish before the next pages are asked for.
        waitFor(() -> pages[0] == 1);
        for (int page = 2; page <= 3; page++) {
            GalleryManager.getInstance().getFeedLikedUsersNextPage(likers, feed, loaded);
            // An effectively final copy of page for the lambda below.
            int done = page;
            waitFor(() -> pages[0] == done);
        }
        // The likers requests in order: the screen's own first load and the refresh carry no
        // start, and the two next pages carry 1 and then 2.
        assertEquals("[null, null, 1, 2]", api.calls().stream().filter(c -> c.path.equals("/php/new/wonderfulFeeds/likeUsers"))
                .map(c -> c.params.get("start")).collect(Collectors.toList()).toString());
    }

    @Test
    public void topicsAreListedFollowedAndOpened() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        ListAttentionTopicActivity activity = open(ListAttentionTopicActivity.class, ListAttentionTopicActivity::startActivity);
        ListView list = activity.findViewById(R.id.listView);
        // The list has a header, so the rows are counted on the wrapped adapter, and the wait ends
        // once there are at least two.
        waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 1);
        // The topic list is asked for with the signed-in user's id.
        assertEquals("1", lastCall("GET", "/php/new/topic/list").params.get("userId"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Fine line", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // Follows the topic on that row; the follow request carries its topicId "t7".
        row.findViewById(R.id.tvAttention).performClick();
        waitFor(() -> lastCall("POST", "/php/new/topic/follow") != null);
        assertEquals("t7", lastCall("POST", "/php/new/topic/follow").params.get("topicId"));
        // A tap on the row itself opens that topic's screen with its topicId as an extra.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t7", next.getStringExtra("topicId"));
    }

    private static View firstRow(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // The first row after the header views, built straight from the adapter.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // Counts only the data rows, leaving out headers and footers.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void sameCityJobSeekersAreListedAndAVerifiedTattooerMayPost() throws Exception {
        // A verified tattooer (v "1") in city "440100".
        signInAs("{\"userId\":\"1\",\"city\":\"440100\",\"tattooer\":1,\"v\":\"1\"}");
        ListApplyCityActivity activity = open(ListApplyCityActivity.class, ListApplyCityActivity::startActivity);
        waitFor(() -> rows(activity) > 0);
        // The jobs list is asked for with the user's city as region.
        assertEquals("440100", lastCall("GET", "/node/n/jobs/list").params.get("region"));
        assertEquals("Apprentice seeks studio", ((TextView) firstRow(activity).findViewById(R.id.tvContent)).getText().toString());
        // The send button takes this user to the job-seeking form.
        activity.findViewById(R.id.ivSend).performClick();
        assertEquals(AddApplyFeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameCitySecondHandPostsAreListedAndOpened() throws Exception {
        signInAs("{\"userId\":\"1\",\"city\":\"440100\"}");
        ListSecondHandCityActivity activity = open(ListSecondHandCityActivity.class, ListSecondHandCityActivity::startActivity);
        waitFor(() -> rows(activity) > 0);
        // The second-hand list is asked for with the user's city as region.
        assertEquals("440100", lastCall("GET", "/node/n/secondHand/list").params.get("region"));
        View row = firstRow(activity);
        assertEquals("Rotary machine, barely used", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        // Tapping a row opens the feed detail with that post as a serialized Feed extra.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", ((Feed) next.getSerializableExtra("feed")).getId());
    }

    /** Opens the discount-tattoo form as a verified shop's tattooer and fills it in but the city. */
    private AddDiscountTattooActivity discountForm() throws Exception {
        // companyV true along with a verified tattooer, the user the discount form is filled in
        // for here.
        signInAs("{\"userId\":\"1\",\"tattooer\":1,\"v\":\"1\",\"companyV\":true}");
        AddDiscountTattooActivity form = open(AddDiscountTattooActivity.class, AddDiscountTattooActivity::startActivity);
        ((EditText) form.findViewById(R.id.etTattooName)).setText("Spring flash");
        ((EditText) form.findViewById(R.id.etTattooTime)).setText("3 月 1 日");
        ((EditText) form.findViewById(R.id.etOriginalPrice)).setText("800");
        ((EditText) form.findViewById(R.id.etDiscountPrice)).setText("500");
        ((EditText) form.findViewById(R.id.etPhone)).setText("138 0000 0000");
        // An empty temporary file stands as the one chosen picture, so publishing has something to
        // upload.
        java.io.File picture = java.io.File.createTempFile("flash", ".jpg");
        SelectImageService.getInstance().clearAndAddImage("file://" + picture.getPath());
        return form;
    }

    /** Picks 广州 in the form's city chooser. */
    private static void chooseGuangzhou(AddDiscountTattooActivity form) {
        // The city row starts the city chooser; its intent is answered below as if a city was
        // picked.
        form.findViewById(R.id.rlCity).performClick();
        City city = new City();
        city.setCity("440100");
        city.setName("广州");
        // receiveResult hands the form RESULT_OK and a City extra, as the chooser would on picking
        // "440100".
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("city", city));
    }

    @Test
    public void aDiscountTattooIsPublishedWithItsPictureUploaded() throws Exception {
        // Uploads go to the stub server's upload path, whose answer gives the picture's address.
        UpLoadCenter.UPLOAD_URL = api.url() + "/upload";
        AddDiscountTattooActivity form = discountForm();
        chooseGuangzhou(form);
        // Publishing is started from the action bar's finish button; the form finishing marks it
        // done.
        form.findViewById(R.id.actionBarTvFinish).performClick();
        waitFor(form::isFinishing);
        ApiServer.Call publish = lastCall("PUT", "/node/new/feeds");
        // The publish request is a discount feed of type "10" for the chosen region.
        assertEquals("10", publish.params.get("type"));
        assertEquals("440100", publish.params.get("region"));
        // The phone goes out with its spaces removed: "138 0000 0000" becomes "13800000000".
        assertEquals("13800000000", publish.params.get("phonenum"));
        // The time is put into the content with its spaces removed, "3 月 1 日" becoming "3月1日".
        assertTrue(publish.params.get("content").contains("活动时间：3月1日"));
        // The uploaded picture's address is sent as the first image_urls entry.
        assertEquals("img/k1.jpg", publish.params.get("image_urls[0]"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aDiscountTattooTappedTwiceIsPublishedOnce() throws Exception {
        UpLoadCenter.UPLOAD_URL = api.url() + "/upload";
        AddDiscountTattooActivity form = discountForm();
        chooseGuangzhou(form);
        form.findViewById(R.id.actionBarTvFinish).performClick();
        // A second tap on the finish button before the first publish is done.
        form.findViewById(R.id.actionBarTvFinish).performClick();
        waitFor(form::isFinishing);
        waitFor(() -> false);
        // However many taps came before, only one publish request reaches the server.
        assertEquals(1, api.calls().stream().filter(c -> c.method.equals("PUT") && c.path.equals("/node/new/feeds")).count());
    }

    @Test
    public void thePublishFormsBaseStarterOpensAFormThatShows() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The base class's starter picks the form to open; the test builds whatever class the
        // intent names.
        BaseInviteApplyFeedActivity.startActivityForResult(from, Constants.RequestCode.ADD_FEED);
        Intent started = shadowOf(from).getNextStartedActivity();
        // The class is resolved from the intent's component, since the test does not fix which
        // form the starter chooses.
        Activity form = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        assertNotNull(form.findViewById(R.id.etPhone));
    }

    @Test
    public void aDiscountTattooWithoutACityIsNotSent() throws Exception {
        AddDiscountTattooActivity form = discountForm();
        // The form is complete except for the city.
        form.findViewById(R.id.actionBarTvFinish).performClick();
        waitFor(() -> false);
        // The form shows its empty-city toast, and neither an upload token request nor a publish
        // request is made.
        assertEquals("所在城市不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(lastCall("GET", "/php/new/qiniu/upload/token"));
        assertNull(lastCall("PUT", "/node/new/feeds"));
    }

    @Test
    public void aSignedTattooerReadsAQuestionAndRevealsTheAskersWeChat() throws Exception {
        // A verified tattooer with bao true, the user shown the asker's contact here.
        signInAs("{\"userId\":\"1\",\"tattooer\":1,\"v\":\"1\",\"bao\":true}");
        // Type 5 opens the question detail screen.
        QuestionFeedDetailActivity activity = open(QuestionFeedDetailActivity.class, from -> QuestionFeedDetailActivity.startActivity(from, feed(5)));
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvPosition)).length() > 0);
        assertEquals("纹身部位：forearm", ((TextView) activity.findViewById(R.id.tvPosition)).getText().toString());
        // The left button asks for the asker's contact; the dialog fragment shows it once the
        // answer arrives.
        activity.findViewById(R.id.rlLeft).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("questionSeeWxDialog") != null);
        // The contact request carries the question's id "q1".
        assertEquals("q1", lastCall("POST", "/php/new/feeds/questions/tattooer/getWx").params.get("_id"));
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("questionSeeWxDialog").getView();
        assertEquals("kai_wx", ((TextView) dialog.findViewById(R.id.tvWeixin)).getText().toString());
        // Copy puts the shown contact id on the system clipboard as the first item of its primary
        // clip.
        dialog.findViewById(R.id.tvCopy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("kai_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFeedWrittenInThePublishScreenGoesToJsAndComesBackToTheCaller() throws Exception {
        signInAs("{\"userId\":\"1\"}");
        // The publish screen is started with topic "t7" as a parameter map, as the JS side would
        // pass it.
        AddFeedActivity publish = open(AddFeedActivity.class, from -> AddFeedActivity.startActivity(from, JavaOnlyMap.of("topicId", "t7")));
        // The React instance manager of the application's React host holds the view managers that
        // build this screen's native views.
        ReactInstanceManager manager = ((ReactApplication) publish.getApplication()).getReactNativeHost().getReactInstanceManager();
        ViewManager input = null;
        // Keeps the manager whose name is RCTPublishFeedChatInputView, the native chat input the
        // JS screen asks for.
        for (ViewManager viewManager : manager.getViewManagers()) {
            if (viewManager.getName().equals("RCTPublishFeedChatInputView")) input = viewManager;
        }
        // The view is created as React would create it, with a themed context over the current
        // React context and this screen.
        View view = input.createView(new ThemedReactContext((ReactApplicationContext) manager.getCurrentReactContext(), publish));
        // The "data" prop carries the placeholder, which becomes the input's hint.
        input.setProperty(view, "data", JavaOnlyMap.of("placeholder", "Say something"));
        EditText text = view.findViewById(R.id.etComment);
        assertEquals("Say something", text.getHint().toString());
        text.setText("New koi");
        // Typing emits a ChatInputContentChange event carrying the typed text to JS.
        assertTrue(manager.getCurrentReactContext().getEmittedEvents().contains(new java.util.AbstractMap.SimpleEntry<>("ChatInputContentChange", "New koi")));
        // JS ends publishing through the navigator module with the new feed as JSON; the screen
        // then finishes with RESULT_OK and that feed, "n1", in its result intent.
        manager.getCurrentReactContext().getNativeModule(NavigatorModule.class).finishAddFeed("{\"_id\":\"n1\",\"type\":1,\"content\":\"New koi\"}");
        assertTrue(publish.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals("n1", ((Feed) shadowOf(publish).getResultIntent().getSerializableExtra("feed")).getId());
    }

    @Test
    public void aGMDeletesAnotherUsersComment() throws Exception {
        // A gm user on a feed written by "u2", whose comments are not the gm's own.
        signInAs("{\"userId\":\"1\",\"gm\":true}");
        FeedDetailActivity activity = openFeed(3);
        View comment = firstRow(activity);
        // A long press on the first comment opens a list dialog; its second item is the delete
        // row.
        comment.performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除", menu.getListView().getAdapter().getItem(1));
        // Choosing that item sends a DELETE on the comments path with the comment's _id "c1".
        menu.getListView().performItemClick(null, 1, 1);
        waitFor(() -> lastCall("DELETE", "/node/new/feeds/comments") != null);
        assertEquals("c1", lastCall("DELETE", "/node/new/feeds/comments").params.get("_id"));
    }
}
