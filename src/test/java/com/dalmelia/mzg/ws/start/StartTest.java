/*
 * Drives the app's first run in Robolectric: the splash and its agreement dialogs, the login
 * against the API server, the tourist fallback to the cover screen, the guide screen, identity
 * selection, the main screen's tabs and the JS bridge modules that show masks and dialogs or ask
 * for location. splashAgreeAndGo builds the splash and returns the intent it starts.
 * splashWithPhpServer points the php API at a server that reads another data folder for one such
 * run. dialog and shownTab drain the main looper before reading fragments, and they are
 * package-visible so ScreenWalkTest uses them too. signIn, main, module, waitFor and api are
 * inherited from the test base.
 */
package com.dalmelia.mzg.ws.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.dalmelia.frame.component.ProtectApp;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Guide;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.login.GuideActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.module.user.RegisterUserSettingActivity;
import com.dalmelia.mzg.ws.module.login.SelectIdentityActivity;
import com.dalmelia.mzg.core.model.RegisterInfo;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.NativeDialogModule;
import com.dalmelia.mzg.ws.react.modules.NativeUserAgreementModule;
import com.dalmelia.mzg.ws.react.modules.SalesModule;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import apistub.ApiServer;

/** Start & first run: the splash, the user agreement, login or the tourist fallback, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JsTestBase {

    /** Opens the splash as the launcher does, accepts the agreement and returns the next screen's intent. */
    private Intent splashAgreeAndGo() throws Exception {
        // setup() takes the splash through create, start, resume and visible, the state in which
        // its agreement dialog is found by tag next.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The confirm button is clicked directly here; ScreenWalkTest checks that the same button
        // is reached by a real touch.
        dialog(splash, "agreementDialog").getView().findViewById(R.id.tvConfirm).performClick();
        // The next screen is not started by the click itself, so the helper polls; peek leaves the
        // intent recorded for the get that follows.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The same, with the php API answered from another data folder under this one. */
    private List<String> splashWithPhpServer(String folder, Intent[] next) throws Exception {
        // The server answers from dataDir()/folder, and its url() becomes the base of
        // UrlConfig.Url.Api, so php requests built from that setting reach it during this run.
        ApiServer php = new ApiServer(new File(dataDir(), folder), 0);
        UrlConfig.Url.Api = php.url() + "/php";
        try {
            // The return value carries the request paths, so the started intent comes back through
            // the one-element array instead.
            next[0] = splashAgreeAndGo();
            // Only the paths are kept, in the order the server recorded them, so a test can
            // compare the whole sequence as one string.
            return php.calls().stream().map(c -> c.path).collect(Collectors.toList());
        } finally {
            // Stopped in finally so that a failing wait or assertion does not leave the server
            // running into the next test.
            php.stop();
        }
    }

    /**
     * Fragments added by a commit exist only once pending transactions run, hence the idle first.
     * The result is null if nothing carries the tag, and the cast throws if the tagged fragment is
     * not a DialogFragment.
     */
    static DialogFragment dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Keeps the fragments of R.id.fragmentContainer that are not hidden and takes the first; get()
     * throws NoSuchElementException if all are hidden. Its view must be a ReactRootView, and the
     * JS module name it runs tells which tab is shown.
     */
    static String shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragmentContainer && !f.isHidden()).findFirst().get();
        return ((ReactRootView) shown.getView()).getJSModuleName();
    }

    /**
     * Takes the activity's next recorded intent off the queue; it throws NullPointerException if
     * nothing was started.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAgreementAndLoginReachMainWithItsFourTabs() throws Exception {
        Intent next = splashAgreeAndGo();
        // The login request on the base server shows that the splash went through login and did
        // not jump to the main screen.
        assertTrue(api.calls().stream().anyMatch(c -> c.path.equals("/php/new/login")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = main(next);
        int[] tabs = {R.id.tvFirst, R.id.tvSecond, R.id.tvFourth, R.id.tvFifth};
        String[] components = {"RNHome", "RNCircle", "Fond", "RNMine"};
        // The ids skip a third tab. Each click must bring the JS component at the same index into
        // view, for example tvFourth gives Fond.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(components[i], shownTab(main));
        }
    }

    @Test
    public void failedLoginFallsBackToTouristSessionAndCover() throws Exception {
        Intent[] next = new Intent[1];
        // The login of this server answers "not logged in" (7001).
        assertEquals("[/php/new/login, /php/new/app/mode]", splashWithPhpServer("signed-out", next).toString());
        // After the failed login a tourist account is active, and the splash's next intent is for
        // CoverActivity, which is built from it here.
        assertTrue(AccountProvider.getInstance().getAccount().isTourist());
        Activity cover = Robolectric.buildActivity(CoverActivity.class, next[0]).setup().get();
        // The cover's content view holds a ReactRootView as its first child; the module name Cover
        // shows the intended JS screen was loaded.
        assertEquals("Cover", ((ReactRootView) ((android.view.ViewGroup) cover.findViewById(android.R.id.content)).getChildAt(0)).getJSModuleName());
    }

    @Test
    public void splashAdvertSwitchIsForcedOffSoLoginGoesStraightOn() throws Exception {
        Intent[] next = new Intent[1];
        // This login answer asks for a splash advert (adOnOff.splashAdType.open = 1).
        splashWithPhpServer("splash-ad", next);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Although the login answer asked for the advert, the stored switch reads 0, and the
        // splash went on to the main screen.
        assertEquals(0, AppRuntime.adOnOff.getJSONObject("splashAdType").getIntValue("open"));
    }

    @Test
    public void decliningTheAgreementTwiceClosesTheAppWithoutLoggingIn() throws Exception {
        // Before the agreement is accepted no login may run: declining twice must finish the
        // splash, send no login request and leave the stored agreement false.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        dialog(splash, "agreementDialog").getView().findViewById(R.id.tvCancel).performClick();
        // The first decline shows a second dialog under its own tag; dialog() drains the looper so
        // that it exists before its cancel button is clicked.
        DialogFragment again = dialog(splash, "agreementAgainDialog");
        again.getView().findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(api.calls().stream().noneMatch(c -> c.path.equals("/php/new/login")));
        assertFalse(SharePrefrenceManager.getInstance().getAgreeUserAgreement(splash));
    }

    @Test
    public void agreementAcceptedFromJsIsStoredAndHidesTheMask() throws Exception {
        signIn();
        MainActivity main = main(null);
        // The mask is shown from the JS side through NativeUserAgreementModule and acts on the
        // main screen opened just before.
        module(NativeUserAgreementModule.class).showBottomViewMask();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomMask).getVisibility());
        // Agreeing both hides the mask as GONE, not merely INVISIBLE, and stores the choice, read
        // back here through the overload without a context.
        module(NativeUserAgreementModule.class).agreeUserAgreement();
        assertEquals(View.GONE, main.findViewById(R.id.bottomMask).getVisibility());
        assertTrue(SharePrefrenceManager.getInstance().getAgreeUserAgreement());
    }

    @Test
    public void theMainScreenRestoredBeforeTheSplashRanOpensInsteadOfCrashing() throws Exception {
        signIn();
        // As after the process was ended in the background: the system restores the last screen,
        // and the splash has not run in the new process.
        ProtectApp.flag = -1;
        // With ProtectApp.flag at -1, the main screen must still open and not finish itself.
        MainActivity main = main(null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void guideShowsItsPictureTitleAndSkipOpensMain() throws Exception {
        Guide guide = new Guide();
        guide.setPic("http://img/spring.jpg");
        guide.setTitle("Spring sale");
        // The guide list holds one guide, so the guide screen has exactly this picture and title
        // to show.
        AppRuntime.setGuideList(new ArrayList<>(Collections.singletonList(guide)));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only records an intent on from; the guide screen is then built from that
        // intent so it sets up with the list above.
        GuideActivity.startActivity(from);
        Activity shown = Robolectric.buildActivity(GuideActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("Spring sale", ((TextView) shown.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("3 跳过", ((TextView) shown.findViewById(R.id.tvSkip)).getText().toString());
        shown.findViewById(R.id.tvSkip).performClick();
        assertEquals(MainActivity.class.getName(), started(shown));
        // Showing the picture once counts it: the count kept for this picture URL is now 1.
        assertEquals(1, GuideActivity.getGuidePicCount("http://img/spring.jpg"));
    }

    @Test
    public void aGuidePictureShownThreeTimesIsSkipped() throws Exception {
        Guide guide = new Guide();
        guide.setPic("http://img/old.jpg");
        AppRuntime.setGuideList(new ArrayList<>(Collections.singletonList(guide)));
        // With the count for this URL already at 3, startActivity sends the user straight to the
        // main screen and the guide is not shown.
        GuideActivity.saveGuidePicCount("http://img/old.jpg", 3);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GuideActivity.startActivity(from);
        assertEquals(MainActivity.class.getName(), started(from));
    }

    @Test
    public void touristMainShowsTouristMineAndItsLoginPromptLeadsToCover() throws Exception {
        // touristModeInit with a tourist userInfo gives a tourist session without any login
        // request.
        AppRuntime.touristModeInit(JSON.parseObject("{\"userInfo\":{\"userId\":\"0\",\"tourist\":true}}"));
        MainActivity main = main(null);
        main.findViewById(R.id.tvFifth).performClick();
        // In tourist mode the fifth tab runs RNTouristMine in place of RNMine, and the bar that
        // leads to login is visible.
        assertEquals("RNTouristMine", shownTab(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlGuideLogin).getVisibility());
        module(NativeDialogModule.class).showLoginPromptDialog();
        // The login prompt is shown from JS as touristLoginDialog; confirming it starts the cover
        // screen.
        dialog(main, "touristLoginDialog").getView().findViewById(R.id.tvConfirm).performClick();
        assertEquals(CoverActivity.class.getName(), started(main));
    }

    @Test
    public void pickingAnIdentityRegistersAndOpensTheProfileToFill() throws Exception {
        RegisterInfo info = new RegisterInfo();
        info.setPhonenum("13800000000");
        info.setPassword("secret1");
        info.setToken("t1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The register info travels in the intent to the identity screen, which is built from it
        // next.
        SelectIdentityActivity.startActivity(from, null, info);
        Activity select = Robolectric.buildActivity(SelectIdentityActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.llTattoo).performClick();
        select.findViewById(R.id.tvFinish).performClick();
        // Choosing the tattoo identity and finishing sends the register request; the next screen
        // starts later, so the test polls for it.
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        ApiServer.Call register = api.calls().stream().filter(c -> c.path.equals("/php/new/users/register")).findFirst().get();
        assertEquals("13800000000", register.params.get("phonenum"));
        // The tattoo choice arrives as tattooer=1 beside the phone number set on the register
        // info.
        assertEquals("1", register.params.get("tattooer"));
        assertEquals(RegisterUserSettingActivity.class.getName(), started(select));
    }

    @Test
    public void locationPermissionAskedFromJsIsRequestedAndThenReported() throws Exception {
        signIn();
        MainActivity main = main(null);
        List<Object> answers = new ArrayList<>();
        // into(answers) collects each value the JS promise is given; this first question comes
        // before any permission is granted.
        module(SalesModule.class).isOpenLocationPermission(into(answers));
        module(SalesModule.class).openLocation();
        // openLocation asks for the location permission with request code 2001.
        assertEquals(2001, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        module(SalesModule.class).isOpenLocationPermission(into(answers));
        // The answers in order: 0 before the grant and 1 after it.
        assertEquals("[0, 1]", answers.toString());
    }

    @Test
    public void nearbyShopsAskForLocationFirstThroughTheRequireDialog() throws Exception {
        signIn();
        MainActivity main = main(null);
        module(AtTattooersModule.class).nearByTattoo();
        dialog(main, "requireLocationDialog").getView().findViewById(R.id.tvConfirm).performClick();
        // The nearby-shop path first shows requireLocationDialog; confirming it asks for
        // permission with code 2000, apart from openLocation's 2001.
        assertEquals(2000, shadowOf(main).getLastRequestedPermission().requestCode);
    }
}
