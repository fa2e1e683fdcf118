/*
 * Robolectric tests for settings and app-wide native modules that JS calls. The areas are cache
 * size and clearing, update check, the store-rating prompt, device info, AES encrypt/decrypt,
 * profile pickers, React navigation, event bus and login state, and switching server address
 * pairs. Most tests open a React screen with jsScreen, reach a native module through module(...),
 * and collect its answers with into(...) in call order. Server-side effects are checked against
 * the requests recorded by the api stub, with waitFor polling until the expected path appears.
 */
package com.dalmelia.mzg.ws.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.http.login.LogoutRequest;
import com.dalmelia.mzg.core.utils.SharePrefrenceUtils;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.user.RegisterUserSettingActivity;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.react.activity.AppFeedbackActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.modules.DeviceInfoModule;
import com.dalmelia.mzg.ws.react.modules.LogoutModule;
import com.dalmelia.mzg.ws.react.modules.ModelUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NativeUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.ReactEventBusModule;
import com.dalmelia.mzg.ws.test.IPSettingActivity;
import com.dalmelia.mzg.ws.utils.AESUtil;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings & app: cache, update, rating, device info, crypto, pickers, JS navigation, server setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends JsTestBase {

    /** A React screen in front, as when JS calls a module. */
    private static Activity jsScreen() {
        // Each call builds a new screen, so tests that call it several times get a stack of
        // screens in the order built.
        return Robolectric.buildActivity(AppFeedbackActivity.class).setup().get();
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // Writes 3 * 1024 = 3072 bytes into the cache dir, reported as "3.00K".
        Activity screen = jsScreen();
        try (FileOutputStream out = new FileOutputStream(new File(screen.getCacheDir(), "img.cache"))) {
            out.write(new byte[3 * 1024]);
        }
        List<Object> answers = new ArrayList<>();
        module(LogoutModule.class).getCashSize(into(answers));
        module(LogoutModule.class).clearCache(into(answers));
        module(LogoutModule.class).getCashSize(into(answers));
        // Clearing answers 1, and the following size reads "0K".
        assertEquals("[3.00K, 1, 0K]", answers.toString());
        // Clearing empties the cache directory but keeps the directory itself.
        assertTrue(screen.getCacheDir().isDirectory());
    }

    @Test
    public void anUpdateCheckFindsNoNewerVersionWithoutTheUpdateService() throws Exception {
        jsScreen();
        // No update service answers, so the check ends without showing any dialog.
        module(LogoutModule.class).upgrade();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSeventhOpenAsksToRateTheAppInTheMakersStore() throws Exception {
        // The manufacturer and an installed market package pick which store app the rating link
        // targets.
        ShadowBuild.setManufacturer("Xiaomi");
        PackageInfo store = new PackageInfo();
        store.packageName = "com.xiaomi.market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // The stored open count is 6, so opening the main screen makes the seventh open.
        // AppRuntime.init supplies a signed-in user and turns the store-comment tip on.
        SharePrefrenceUtils.getInstance().setAppOpenCount(6);
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"userId\":\"1\"},\"isAndroidAppStoreCommentTip\":true,"
                + "\"setting\":{\"androidAppStoreCommentOn\":\"1\"}}"));
        MainActivity main = main(null);
        // Drains the main looper so the rating dialog fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("appCommentDialog");
        rate.getView().findViewById(R.id.tvComment).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.dalmelia.mzg.ws", market.getDataString());
        assertEquals("com.xiaomi.market", market.getPackage());
        // The click also reports to the server that the tip was opened, and then sets
        // androidAppStoreTipShowed.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/node/new/users/android/openedAppStoreCommentTip")));
        assertTrue(AppRuntime.androidAppStoreTipShowed);
    }

    @Test
    public void deviceInfoReachesJs() throws Exception {
        Activity screen = jsScreen();
        // Setting ANDROID_ID to "a1b2" makes all three id helpers answer it.
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        List<Object> answers = new ArrayList<>();
        module(DeviceInfoModule.class).getDeviceId(into(answers));
        module(DeviceInfoModule.class).getUniqueID(into(answers));
        module(NativeUtilsModule.class).getDeviceId(into(answers));
        module(DeviceInfoModule.class).getSystemVersion(into(answers));
        module(DeviceInfoModule.class).getBundleId(into(answers));
        module(ModelUtilsModule.class).isAllScreenDevice(into(answers));
        // The expected answers are three ids, the OS release, the package name and "NO" for the
        // all-screen check, in call order.
        assertEquals("[a1b2, a1b2, a1b2, " + Build.VERSION.RELEASE + ", com.dalmelia.mzg.ws, NO]", answers.toString());
        module(ModelUtilsModule.class).startAppSettingDetail();
        // The settings screen is started from the application, so it is read from the
        // application's shadow, not the screen's.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.dalmelia.mzg.ws", settings.getAction() + " " + settings.getDataString());
    }

    @Test
    public void jsEncryptsWithAFreshKeyAndDecryptsWithAGivenOne() throws Exception {
        jsScreen();
        List<Object> answers = new ArrayList<>();
        module(ModelUtilsModule.class).encrypt("secret text", into(answers));
        // encrypt answers a JSON string holding the generated key as a bracketed list of signed
        // byte numbers, and the ciphertext.
        com.alibaba.fastjson.JSONObject sealed = JSON.parseObject((String) answers.get(0));
        // Strips the brackets and spaces, then parses each number into a byte, giving the raw key
        // AESUtil needs.
        String[] numbers = sealed.getString("key").replaceAll("[\\[\\] ]", "").split(",");
        byte[] key = new byte[numbers.length];
        for (int i = 0; i < key.length; i++) {
            key[i] = Byte.parseByte(numbers[i]);
        }
        assertEquals("secret text", AESUtil.decrypt(sealed.getString("encryptedData"), key));
        // Builds ciphertext with a known 16-character key. Decrypting with that key gives the
        // text, and with a different key gives "".
        String fromServer = AESUtil.encrypt("server text", "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        module(ModelUtilsModule.class).decrypt(fromServer, "0123456789abcdef", into(answers));
        module(ModelUtilsModule.class).decrypt(fromServer, "fedcba9876543210", into(answers));
        // Index 0 holds the encrypt answer, so the two decrypt answers are at 1 and 2.
        assertEquals(Arrays.asList("server text", ""), answers.subList(1, 3));
    }

    @Test
    public void theProfileDialogsPickGenderAndYears() throws Exception {
        signIn();
        Activity profile = Robolectric.buildActivity(RegisterUserSettingActivity.class).setup().get();
        // Picks male in the gender dialog, then opens the years dialog and completes it without
        // changing it.
        profile.findViewById(R.id.rlGender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMale).performClick();
        profile.findViewById(R.id.rlYears).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        years.findViewById(R.id.tvComplete).performClick();
        assertEquals("男", ((TextView) profile.findViewById(R.id.tvGender)).getText().toString());
        // Completing the years dialog untouched stores its first value, "1年", and closes the
        // dialog.
        assertEquals("1年", ((TextView) profile.findViewById(R.id.tvYears)).getText().toString());
        assertFalse(years.isShowing());
    }

    @Test
    public void jsNavigationOpensGoesBackAndResets() throws Exception {
        signIn();
        Activity screen = jsScreen();
        // push opens a CommonActivity with the JS page name in the componentName extra.
        module(NavigatorModule.class).push("SomeNewPage", JavaOnlyMap.of("id", "9"));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName() + " SomeNewPage", page.getComponent().getClassName() + " " + page.getStringExtra("componentName"));
        // Starting that intent puts a second screen in front, so getBack can close it.
        Activity second = Robolectric.buildActivity(CommonActivity.class, page).setup().get();
        // getBack finishes only the front screen.
        module(NavigatorModule.class).getBack(true);
        assertTrue(second.isFinishing() && !screen.isFinishing());
        // reset finishes the remaining React screen and starts MainActivity from the application.
        module(NavigatorModule.class).reset("Main");
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goingBackSeveralScreensClosesThatManyAndStrollingClosesTheCurrentOne() throws Exception {
        signIn();
        Activity main = main(null);
        Activity first = jsScreen();
        Activity second = jsScreen();
        Activity third = jsScreen();
        // With main and three React screens open, getBackTime(2) finishes the two built last,
        // third and second, and leaves the first open.
        module(NavigatorModule.class).getBackTime(2);
        assertEquals("false true true", first.isFinishing() + " " + second.isFinishing() + " " + third.isFinishing());
        // stroll then finishes the first React screen and leaves main open.
        module(NavigatorModule.class).stroll();
        assertTrue(first.isFinishing() && !main.isFinishing());
    }

    @Test
    public void nativeEventsAndLoginStateReachJs() throws Exception {
        signIn();
        jsScreen();
        List<Object> fired = new ArrayList<>();
        // The callback records the first argument of each event the bus forwards to JS.
        module(ReactEventBusModule.class).setFireCallback(args -> fired.add(args[0]));
        ReactEventBus.getInstance().fire("userChanged");
        List<Object> answers = new ArrayList<>();
        module(NativeUtilsModule.class).updateState(into(answers));
        assertEquals("[userChanged]", fired.toString());
        // updateState answers a JSON string whose app.userInfo comes from the signed-in test
        // account.
        assertEquals("Tester", JSON.parseObject((String) answers.get(0)).getJSONObject("app").getJSONObject("userInfo").getString("nickname"));
    }

    @Test
    public void theServerSettingPointsTheAppAtTheTypedPair() throws Exception {
        Activity setting = Robolectric.buildActivity(IPSettingActivity.class).setup().get();
        String host = api.url().substring("http://".length());
        ((TextView) setting.findViewById(R.id.etPhpIp)).setText(host + "/php2");
        ((TextView) setting.findViewById(R.id.etNodeIp)).setText(host + "/node2");
        setting.findViewById(R.id.finish).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(api.url() + "/php2 " + api.url() + "/node2", UrlConfig.Url.Api + " " + UrlConfig.Url.CommunityApi);
        assertEquals(api.url() + "/php2", IPSettingActivity.Ips.getIps().getUsingIpPair().getPhpIp());
        // A real request after the switch must go to the new php base, which the recorded path
        // /php2/new/logout shows.
        new LogoutRequest(setting).execute();
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.equals("/php2/new/logout")));
        assertTrue(api.calls().stream().anyMatch(c -> c.path.equals("/php2/new/logout")));
    }

    @Test
    public void theServerSettingSwitchesBackToASavedPair() throws Exception {
        // Keeps the base url in use before the switch, so the test can check it is restored.
        String before = UrlConfig.Url.Api;
        Activity setting = Robolectric.buildActivity(IPSettingActivity.class).setup().get();
        ((TextView) setting.findViewById(R.id.etPhpIp)).setText("10.0.2.2/php");
        ((TextView) setting.findViewById(R.id.etNodeIp)).setText("10.0.2.2/node");
        setting.findViewById(R.id.finish).performClick();
        assertEquals("http://10.0.2.2/php", UrlConfig.Url.Api);
        Activity again = Robolectric.buildActivity(IPSettingActivity.class).setup().get();
        RadioGroup ips = again.findViewById(R.id.ips);
        // When the screen is reopened, the radio at index 1 lists the earlier pair as php url and
        // node url on two lines.
        assertEquals(before + "\n" + api.url() + "/node", ((RadioButton) ips.getChildAt(1)).getText().toString());
        // Choosing that saved pair and finishing sets the app back to the earlier php base.
        ips.check(ips.getChildAt(1).getId());
        again.findViewById(R.id.finish).performClick();
        assertEquals(before, UrlConfig.Url.Api);
    }
}
