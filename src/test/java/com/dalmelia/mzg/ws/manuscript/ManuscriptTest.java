/*
 * Tests of the manuscript screens reached from the React Native manuscript list. They cover the
 * picture browser pushed through NavigatorModule, its count and download of the original, how it
 * handles a start index past the end, and the order and income screen shown for an artist. Before
 * each test the user is signed in, the agreement is accepted and MSListActivity is opened; that
 * activity is where the intents of pushed screens are recorded.
 */
package com.dalmelia.mzg.ws.manuscript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSPicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.OrderAndIncomeActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Manuscripts: the native browser and its JS bridges. Real image decoding, so
 * an answer that is no picture is not taken for one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManuscriptTest extends JsTestBase {

    /**
     * The opened manuscript list activity; the intents of screens started from it are read back
     * through its shadow.
     */
    private Activity js;

    @Before
    public void signedIn() throws Exception {
        signIn();
        agreementAccepted();
        js = open(MSListActivity.class);
    }

    @Test
    public void theManuscriptBrowserShowsTheSizeAndDownloadsTheOriginal() throws Exception {
        // Storage permissions are granted so that the download of the original is not stopped by a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both image urls point at the API server, so the browser reads real image data that is
        // decoded natively.
        String images = "[\"" + api.url() + "/cdn/ms1.jpg\",\"" + api.url() + "/cdn/ms2.jpg\"]";
        module(NavigatorModule.class).push("MSPicturesBrowser", JavaOnlyMap.of("_id", "m1", "index", 0, "imageUrls", images));
        MSPicturesBrowserActivity browser = open(shadowOf(js).getNextStartedActivity());
        TextView download = browser.findViewById(R.id.tvDownOriginalPicture);
        // The size suffix appears only once the original's size is known, so the assertion waits
        // for it before reading the texts.
        waitFor(() -> download.getText().toString().endsWith("(1.5M)"));
        assertEquals("1/2 \u4e0b\u8f7d\u9ad8\u6e05\u539f\u56fe(1.5M)", ((TextView) browser.findViewById(R.id.tvCount)).getText() + " " + download.getText());
        download.performClick();
        // Tapping download sends the download request, carrying the manuscript's _id.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/php/new/feeds/free/manuscript/download")));
        assertEquals("m1", api.calls().stream().filter(c -> c.path.endsWith("/manuscript/download")).findFirst().get().params.get("_id"));
    }

    @Test
    public void aStartIndexPastTheImagesOpensTheLastImage() throws Exception {
        String images = "[\"" + api.url() + "/cdn/ms1.jpg\",\"" + api.url() + "/cdn/ms2.jpg\"]";
        // Index 2 is one past the last of the two images; the browser opens the last one, shown as
        // "2/2".
        module(NavigatorModule.class).push("MSPicturesBrowser", JavaOnlyMap.of("_id", "m1", "index", 2, "imageUrls", images));
        MSPicturesBrowserActivity browser = open(shadowOf(js).getNextStartedActivity());
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void anArtistGetsOrdersAndIncomeInsteadOfTheFansOrders() throws Exception {
        // Marking the account as a tattooer changes which React screen the starter chooses.
        AccountProvider.getInstance().getAccount().setTattooer(1);
        OrderAndIncomeActivity.startActivity(js, JavaOnlyMap.of());
        Activity screen = open(shadowOf(js).getNextStartedActivity());
        // The React root is the content view's first child; its JS module name tells which screen
        // was chosen.
        ReactRootView root = (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("OrderAndIncome", root.getJSModuleName());
    }
}
