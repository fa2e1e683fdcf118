/*
 * Drives the gallery screens, native and React-bridged, under Robolectric against the stub API
 * server of the test base. Each test starts a screen from a plain launcher activity, takes the
 * intent it recorded with getNextStartedActivity, and builds that intent with open. Requests the
 * screen sent are read back through call or api.calls. waitFor polls until asynchronous loads have
 * shown their data. Assertions that join two values into one string report both values when they
 * fail.
 */
package com.dalmelia.mzg.ws.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.GalleryManager;
import com.dalmelia.mzg.ws.module.advertisement.GalleryAdDetailActivity;
import com.dalmelia.mzg.ws.module.category.TagsActivity;
import com.dalmelia.mzg.ws.module.collect.ListCollectActivity;
import com.dalmelia.mzg.ws.module.collect.ListCollectFeedFragment;
import com.dalmelia.mzg.ws.module.collect.ListCollectGalleryFragment;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.SelectGalleryCategoryActivity;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesListActivity;
import com.dalmelia.mzg.ws.react.modules.ImagePreviewModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Pictures / gallery: the native screens and their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends JsTestBase {

    /**
     * Launcher for the starters under test; it is rebuilt before every test, so its queue of
     * started intents holds only what that test started.
     */
    private Activity from;

    @Before
    public void signedIn() throws Exception {
        // Every test runs as a signed-in user with the agreement accepted, and both are set up
        // before any screen opens.
        signIn();
        agreementAccepted();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A touch on a view lands on the nearest clickable view holding it. */
    static void tap(View view) {
        // Walks up from the given view to the first clickable ancestor, because text found in a
        // list row or dialog item need not be clickable itself; the view must be clickable or have
        // a clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void browsingATagListsTheGalleryOfThatTag() throws Exception {
        ListGalleryActivity.startActivity(from, "rose");
        ListGalleryActivity screen = open(shadowOf(from).getNextStartedActivity());
        // The tag given to the starter must reach the list request as its tag parameter.
        assertEquals("rose", call("/node/new/galleryList").params.get("tag"));
        // The list loads asynchronously; once the first stub entry is shown, the second must be
        // there too.
        waitFor(() -> findText(screen.getWindow().getDecorView(), "Koi Ben") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "Ink Ada"));
    }

    @Test
    public void theAllTagAsksForTheWholeGallery() throws Exception {
        ListGalleryActivity.startActivity(from, "\u5168\u90e8");
        open(shadowOf(from).getNextStartedActivity());
        // For this tag string the screen sends no tag parameter at all, unlike the rose case
        // above, so the whole gallery is asked for.
        assertEquals(null, call("/node/new/galleryList").params.get("tag"));
    }

    @Test
    public void thePictureBrowserSavesThePictureIntoTheChosenSet() throws Exception {
        // A React screen is opened first so that the NavigatorModule has a context and an activity
        // to push from; the browser's intent is then read from that screen.
        Activity js = open(PicturesListActivity.class);
        // The index is zero-based and imageUrls is a JSON array held in a string: index 1 of three
        // URLs shows as 2/3 and picks b.jpg.
        module(NavigatorModule.class).push("PicturesBrowser", JavaOnlyMap.of("_id", "f1", "index", 1,
                "imageUrls", "[\"http://img.test/a.jpg\",\"http://img.test/b.jpg\",\"http://img.test/c.jpg\"]"));
        PicturesBrowserActivity screen = open(shadowOf(js).getNextStartedActivity());
        assertEquals("2/3", text(screen, R.id.tvCount));
        call("/php/new/pictureSet/save/list");
        // Save-to-set opens a dialog listing sets from the stub; the test waits for the set to
        // appear before tapping it.
        screen.findViewById(R.id.tvSaveToAtlas).performClick();
        waitFor(() -> findText(screen.findViewById(R.id.saveToAtlasDialog), "Koi sets") != null);
        tap(findText(screen.findViewById(R.id.saveToAtlasDialog), "Koi sets"));
        ApiServer.Call copy = call("/php/new/pictureSet/pic/copy");
        // The copy must be a PUT of the picture at index 1, carrying the feed id from _id and s1,
        // the id the chosen set has in the stub data.
        assertEquals("PUT http://img.test/b.jpg f1 s1", copy.method + " " + copy.params.get("image_url") + " " + copy.params.get("feedId") + " " + copy.params.get("_id"));
    }

    @Test
    public void aFeedsPictureOpensTheBrowserAtThatPicture() throws Exception {
        Feed feed = new Feed();
        feed.setId("f1");
        feed.setImageUrls(new ArrayList<>(Arrays.asList("http://img.test/a.jpg", "http://img.test/b.jpg", "http://img.test/c.jpg")));
        // The native starter with a Feed and index 1 must give the same 2/3 counter as the JS
        // push.
        PicturesBrowserActivity.startActivity(from, feed, 1);
        PicturesBrowserActivity screen = open(shadowOf(from).getNextStartedActivity());
        assertEquals("2/3", text(screen, R.id.tvCount));
    }

    @Test
    public void aPreviewFromJsOpensTheViewerAtThePickedPicture() throws Exception {
        Activity js = open(PicturesListActivity.class);
        // Index 2 of three URLs is the last picture, so the two labels together must read 3 / 3.
        module(ImagePreviewModule.class).preview(JavaOnlyArray.of("http://img.test/a.jpg", "http://img.test/b.jpg", "http://img.test/c.jpg"), 2, false);
        FeedPicDetailActivity viewer = open(shadowOf(js).getNextStartedActivity());
        assertEquals("3 / 3", text(viewer, R.id.tvPosition) + text(viewer, R.id.tvCount));
    }

    @Test
    public void tappingATagOpensTheGalleryOfThatTag() throws Exception {
        TagsActivity tags = open(TagsActivity.class);
        waitFor(() -> findText(tags.getWindow().getDecorView(), "Koi") != null);
        // Clicking the tag text must start the gallery list with that text as the tagName extra;
        // class and extra are joined so a failure shows both.
        findText(tags.getWindow().getDecorView(), "Koi").performClick();
        Intent next = shadowOf(tags).getNextStartedActivity();
        assertEquals(ListGalleryActivity.class.getName() + " Koi", next.getComponent().getClassName() + " " + next.getStringExtra("tagName"));
    }

    @Test
    public void searchingWithoutAWordIsRejected() {
        TagsActivity tags = open(TagsActivity.class);
        ((EditText) tags.findViewById(R.id.etSearch)).setText("");
        // With an empty search field the screen only shows a toast; a null next intent proves that
        // nothing was started.
        tags.findViewById(R.id.ivSearch).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tags).getNextStartedActivity());
    }

    @Test
    public void aGalleryAdvertShowsItsTitleAuthorAndShop() throws Exception {
        GalleryAdDetailActivity.startActivity(from, "ad1");
        GalleryAdDetailActivity ad = open(shadowOf(from).getNextStartedActivity());
        // The advert id is sent as _id of the detail request; the title is then awaited because
        // the detail arrives asynchronously.
        assertEquals("ad1", call("/php/new/adFeed/detail").params.get("_id"));
        waitFor(() -> text(ad, R.id.tvTitle).equals("Spring flash sale"));
        assertEquals("Mia Ink House", text(ad, R.id.tvName) + " " + text(ad, R.id.tvStore));
    }

    @Test
    public void myCollectionsListTheCollectedPictures() throws Exception {
        ListCollectActivity.startActivity(from);
        ListCollectActivity screen = open(shadowOf(from).getNextStartedActivity());
        waitFor(() -> findText(screen.getWindow().getDecorView(), "Rin Oda") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "Rin Oda"));
    }

    @Test
    public void theNextPageOfCollectedPicturesStartsAfterTheLastOneShown() throws Exception {
        ListCollectActivity.startActivity(from);
        ListCollectActivity screen = open(shadowOf(from).getNextStartedActivity());
        waitFor(() -> findText(screen.getWindow().getDecorView(), "Rin Oda") != null);
        Object pictures = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListCollectGalleryFragment).findFirst().get();
        // After the first page is shown, the next page is asked for directly, with the pictures
        // fragment and a null second argument.
        GalleryManager.getInstance().getMyCollectedGalleryNextPage(pictures, null);
        waitFor(() -> api.calls().stream().filter(c -> c.path.equals("/node/new/gallery/favorites")).count() == 2);
        // The first favorites request carries no time. The second carries the time of the last
        // picture shown, as served by the stub, so paging continues after that picture.
        assertEquals("[null, 2024-03-04 09:00:00]", api.calls().stream().filter(c -> c.path.equals("/node/new/gallery/favorites"))
                .map(c -> c.params.get("time")).collect(Collectors.toList()).toString());
    }

    @Test
    public void theCollectedFeedsTabAsksForTheNextPageAtTheEnd() throws Exception {
        ListCollectActivity.startActivity(from);
        ListCollectActivity screen = open(shadowOf(from).getNextStartedActivity());
        ListCollectFeedFragment feeds = (ListCollectFeedFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListCollectFeedFragment).findFirst().get();
        ListView rows = feeds.getView().findViewById(R.id.listView);
        // The test waits until the adapter holds more than its footers, meaning at least one feed
        // has loaded; the last position is then the footer.
        waitFor(() -> rows.getAdapter().getCount() > rows.getFooterViewsCount());
        // the footer at the end of the list: reaching it (or tapping it) loads more
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
        // The next-page request must carry _id f31, the cursor that the stub's first page leads
        // to.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/node/new/feeds/favorites") && "f31".equals(c.params.get("_id"))));
        assertTrue(api.calls().stream().anyMatch(c -> c.path.equals("/node/new/feeds/favorites") && "f31".equals(c.params.get("_id"))));
    }

    @Test
    public void choosingGalleryTagsReturnsTheCheckedOnes() throws Exception {
        // Two tags start checked; one more is checked by its text, and then Finish returns the
        // checked set.
        SelectGalleryCategoryActivity.startActivityForResult(from, new ArrayList<>(Arrays.asList("\u624b\u7a3f", "Mine")), 0);
        SelectGalleryCategoryActivity tags = open(shadowOf(from).getNextStartedActivity());
        findText(tags.getWindow().getDecorView(), "\u9526\u9ca4").performClick();
        tags.findViewById(R.id.actionBarTvFinish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // The expected order puts the newest check first, followed by the given tags in reverse:
        // the tapped tag, then Mine, then the first given tag.
        assertEquals("[\u9526\u9ca4, Mine, \u624b\u7a3f]", shadowOf(tags).getResultIntent().getSerializableExtra("tag").toString());
    }

    @Test
    public void tooFewTagsAreRejected() throws Exception {
        SelectGalleryCategoryActivity.startActivityForResult(from, new ArrayList<>(), 1);
        SelectGalleryCategoryActivity tags = open(shadowOf(from).getNextStartedActivity());
        // With no tag given and none checked, Finish is refused with a toast and the screen stays
        // open.
        tags.findViewById(R.id.actionBarTvFinish).performClick();
        assertEquals("\u4f60\u81f3\u5c11\u9009\u62e91\u4e2a\u6807\u7b7e", ShadowToast.getTextOfLatestToast());
        assertEquals(false, tags.isFinishing());
    }

    @Test
    public void anAdvertThatCannotBeLoadedClosesWithANotice() throws Exception {
        // Stopping the stub server makes the detail request fail, which must close the screen
        // after a toast; the test waits for isFinishing because this path runs asynchronously.
        api.stop();
        GalleryAdDetailActivity.startActivity(from, "ad1");
        GalleryAdDetailActivity ad = open(shadowOf(from).getNextStartedActivity());
        waitFor(ad::isFinishing);
        assertEquals("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01\uff01\uff01", ShadowToast.getTextOfLatestToast());
    }
}
