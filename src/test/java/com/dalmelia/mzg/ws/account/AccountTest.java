/*
 * Drives the account screens (login, registration, password reset, third-party binding, logout,
 * identity choice) and the React modules behind them against the ApiServer of JsTestBase. Each
 * test checks what reached the server (method, path, parameters), which activity was started next,
 * the toasts and dialogs shown, and the account state left in memory and in the "login"
 * preferences. Some tests point only the php base at a second server that answers from the
 * signed-out folder, and stop it in finally. The helpers next, waitForNext and paths read the
 * started-activity queue and the server's call log.
 */
package com.dalmelia.mzg.ws.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.RegisterInfo;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.login.ForgetPasswordActivity;
import com.dalmelia.mzg.ws.module.login.LoginActivity;
import com.dalmelia.mzg.ws.module.login.LoginOrRegisterActivity;
import com.dalmelia.mzg.ws.module.login.RegisterActivity;
import com.dalmelia.mzg.ws.module.login.RegisterPhoneActivity;
import com.dalmelia.mzg.ws.module.login.SelectIdentityAfterLoginActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.module.setting.BindThirdPartyActivity;
import com.dalmelia.mzg.ws.module.user.ChangeSectorUserSettingActivity;
import com.dalmelia.mzg.ws.react.activity.AccountUnusualActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.login.OneKeyLoginActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.LogoutModule;
import com.dalmelia.mzg.ws.react.modules.StateModule;
import com.dalmelia.mzg.ws.react.modules.UMOneKeyLoginModule;
import com.dalmelia.mzg.ws.react.modules.UMSocialModule;
import com.dalmelia.mzg.ws.utils.HuanxinUtil;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import apistub.ApiServer;

/** Account & login: log in, register, third-party and one-key sign-in, password, phone, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JsTestBase {

    /**
     * getNextStartedActivity removes the intent from the queue, so a later read sees the activity
     * started after it. The screen is built with that same intent, so its extras carry over.
     */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Only peeks, so the started intent stays queued for next or for a later
     * getNextStartedActivity.
     */
    private static void waitForNext(Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /**
     * One "METHOD path" string per request in the order received, such as "POST /php/new/login".
     */
    private List<String> paths() {
        return api.calls().stream().map(c -> c.method + " " + c.path).collect(Collectors.toList());
    }

    @Test
    public void loginWithPhoneAndPasswordPostsThemAndOpensMain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000000");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.tvLogin).performClick();
        // The main screen starts only after the login answer has arrived, so waiting for it also
        // makes sure the request was recorded.
        waitForNext(login);
        ApiServer.Call call = call("/php/new/login");
        assertEquals("POST", call.method);
        // The TreeMap sorts the keys, so the string doesn't depend on the order of the parameters.
        // countryCode=86 is sent by the screen although nothing typed it.
        assertEquals("{countryCode=86, password=secret1, phonenum=13800000000}", new TreeMap<>(call.params).toString());
        // Reads the intent that waitForNext only peeked at.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The nickname comes from the server's login answer, so this checks that the answer was
        // stored as the current account.
        assertEquals("Tester", AccountProvider.getInstance().getAccount().getNickname());
    }

    @Test
    public void aRefusedLoginShowsTheWrongPasswordLabel() throws Exception {
        // A php server whose login answers "not logged in" (7001).
        ApiServer php = new ApiServer(new File(dataDir(), "signed-out"), 0);
        // Only the php base moves to the second server; node and mall requests still go to the
        // shared one.
        UrlConfig.Url.Api = php.url() + "/php";
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.etPhone, "13800000000");
            type(login, R.id.etPassword, "wrong12");
            login.findViewById(R.id.tvLogin).performClick();
            // waitFor returns after at most 5 s even when the condition is false, so the assertion
            // repeats the check.
            waitFor(() -> login.findViewById(R.id.tvWrong).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, login.findViewById(R.id.tvWrong).getVisibility());
            // No activity was started, so the refused login left the user on the login screen.
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        } finally {
            php.stop();
        }
    }

    @Test
    public void aTooShortPasswordIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000000");
        // The password has 3 characters. idle runs the click's work so the toast exists, and paths
        // shows that no login POST left the app.
        type(login, R.id.etPassword, "123");
        login.findViewById(R.id.tvLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码长度小于6", ShadowToast.getTextOfLatestToast());
        assertFalse(paths().contains("POST /php/new/login"));
    }

    @Test
    public void registerByPhoneCaptchaThenPasswordLeadsToTheIdentityChoice() throws Exception {
        RegisterPhoneActivity phone = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        type(phone, R.id.etPhone, "13800000000");
        phone.findViewById(R.id.tvRegetCheckCode).performClick();
        // call blocks until the captcha request arrives, so the code is typed only after the
        // screen has asked for it.
        call("/php/new/users/registerCaptcha");
        type(phone, R.id.etCaptcha, "123456");
        phone.findViewById(R.id.tvFinish).performClick();
        waitForNext(phone);
        // The check request carries the typed captcha, and its answer is what lets the screen move
        // on.
        assertEquals("123456", call("/php/new/users/registerCaptcha/check").params.get("captcha"));
        RegisterActivity password = next(phone, RegisterActivity.class);
        type(password, R.id.etPassword, "abc123");
        password.findViewById(R.id.tvFinish).performClick();
        // The screen after the password reads RegisterInfo from its intent; it must hold the
        // phone, the token tok1, country code 86 and the chosen password.
        RegisterInfo info = (RegisterInfo) shadowOf(password).getNextStartedActivity().getSerializableExtra("RegisterInfo");
        assertEquals("13800000000 tok1 86 abc123", info.getPhonenum() + " " + info.getToken() + " " + info.getCountryCode() + " " + info.getPassword());
    }

    @Test
    public void socialSignInTellsTheUserItIsNotAvailable() throws Exception {
        LoginOrRegisterActivity screen = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        screen.findViewById(R.id.ivWxLogin).performClick();
        assertEquals("第三方授权失败，请重试", ShadowToast.getTextOfLatestToast());
        // JS asks from its own login screen.
        Robolectric.buildActivity(com.dalmelia.mzg.ws.react.activity.LoginActivity.class).setup();
        List<Object> answers = new ArrayList<>();
        module(UMSocialModule.class).qqAuth(into(answers));
        // into turns the rejection into "code: message", so this shows the promise was rejected
        // and not resolved.
        assertEquals("[error: QQ sign-in not available here]", answers.toString());
        assertFalse(paths().contains("POST /php/new/thirdLogin"));
    }

    @Test
    public void oneKeyLoginWithoutTheCarrierServiceAsksForAnotherWay() throws Exception {
        signIn();
        MainActivity main = main(null);
        List<Object> answers = new ArrayList<>();
        // Runs with a signed-in main screen as the current activity; the module starts
        // OneKeyLoginActivity from it for a result.
        module(UMOneKeyLoginModule.class).oneKeyLogin(0, into(answers));
        Intent intent = shadowOf(main).getNextStartedActivity();
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-key screen finishes itself during setup and idling, leaving a result code and
        // intent.
        assertTrue(oneKey.isFinishing());
        // The result is handed back to main, as the platform would; main resolves the module's
        // promise with "1###".
        shadowOf(main).receiveResult(intent, shadowOf(oneKey).getResultCode(), shadowOf(oneKey).getResultIntent());
        assertEquals("[1###]", answers.toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCaptcha() throws Exception {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(screen, R.id.etPhone, "13800000000");
        screen.findViewById(R.id.tvGetCaptcha).performClick();
        type(screen, R.id.etCaptcha, "123456");
        type(screen, R.id.etPassword, "newpass1");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing marks the reset as done; the toast and the request parameters are
        // checked after that.
        waitFor(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{captcha=123456, countryCode=86, password=newpass1, phonenum=13800000000}",
                new TreeMap<>(call("/php/new/users/password").params).toString());
    }

    @Test
    public void aCaptchaForAnUnknownPhoneSaysSo() throws Exception {
        ApiServer php = new ApiServer(new File(dataDir(), "signed-out"), 0);
        UrlConfig.Url.Api = php.url() + "/php";
        try {
            ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
            type(screen, R.id.etPhone, "13900000000");
            screen.findViewById(R.id.tvGetCaptcha).performClick();
            // Only the shown toast tells the user; waitFor polls for it because the answer arrives
            // on another thread.
            waitFor(() -> "该手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("该手机号不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            php.stop();
        }
    }

    @Test
    public void aLoginToConfirmAsksToVerifyThePhone() throws Exception {
        // checkElseLogin 1 in the login info makes main show the "verifyPhoneDialog" fragment once
        // the looper has run.
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"userId\":\"1\",\"nickname\":\"Tester\"},\"setting\":{},\"checkElseLogin\":1}"));
        MainActivity main = main(null);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment verify = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("verifyPhoneDialog");
        verify.getView().findViewById(R.id.tvVerify).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("VerifyPhone", intent.getStringExtra("componentName"));
        // The JS side reports a verified phone through the module, which sets checkElseLogin back
        // to 0.
        module(AtTattooersModule.class).verifyPhoneSuccess();
        assertEquals(0, AppRuntime.checkElseLogin);
    }

    @Test
    public void aBoundWeChatAccountIsUnboundAfterConfirming() throws Exception {
        // An account with wxOpenId "wx1" makes the binding screen show that row as bound.
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"userId\":\"1\",\"wxOpenId\":\"wx1\"},\"setting\":{}}"));
        BindThirdPartyActivity screen = Robolectric.buildActivity(BindThirdPartyActivity.class).setup().get();
        assertEquals("已绑定", ((TextView) screen.findViewById(R.id.tvWeixin)).getText().toString());
        screen.findViewById(R.id.rlWeixin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "未绑定".equals(((TextView) screen.findViewById(R.id.tvWeixin)).getText().toString()));
        assertEquals("未绑定", ((TextView) screen.findViewById(R.id.tvWeixin)).getText().toString());
        // The unbind request names the openId and type=1, and the account afterwards holds an
        // empty openId.
        assertEquals("{openId=wx1, type=1}", new TreeMap<>(call("/php/new/users/third").params).toString());
        assertEquals("", AccountProvider.getInstance().getAccount().getWxOpenId());
    }

    @Test
    public void logoutTellsBothServersClearsTheSessionAndRestartsAtTheSplash() throws Exception {
        // Signs in first, so that there is a session for logout to end.
        signIn();
        MainActivity main = main(null);
        module(LogoutModule.class).logout();
        call("/mall/logout");
        call("/php/new/logout");
        // Logout reaches both the php and the mall server with GET; each call waits for its
        // request.
        assertTrue(paths().contains("GET /php/new/logout") && paths().contains("GET /mall/logout"));
        // "info" is set to "" rather than removed; a removed key would give the null default.
        assertEquals("", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("info", null));
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewProcessAfterLogoutFindsNoAccountInsteadOfCrashing() throws Exception {
        signIn();
        AccountProvider.getInstance().logout();
        // A new process: nothing is held in memory, only what logout left in the preferences.
        AppRuntime.loginInfo = null;
        AccountProvider.getInstance().setAccount(null);
        assertEquals(null, AccountProvider.getInstance().getAccount());
    }

    @Test
    public void decliningTheAgreementFromJsClearsTheSessionWithoutTellingTheServer() throws Exception {
        signIn();
        MainActivity main = main(null);
        // Keeps the call count so that only requests made after notAgree are checked.
        int before = api.calls().size();
        module(LogoutModule.class).notAgree();
        // There is no request to wait for, because the point is that none comes, so a fixed pause
        // lets any stray one arrive first.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paths().subList(before, paths().size()).stream().anyMatch(p -> p.endsWith("logout")));
        assertEquals("", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("info", null));
        assertTrue(main.isFinishing());
        // Unlike logout, no splash is started; the session is cleared and main just finishes.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLoginOnAnotherDeviceHoldsChatUntilTheUserLogsInAgain() throws Exception {
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"userId\":\"1\",\"hxCode\":\"hx1\"},\"setting\":{}}"));
        // The chat client is logged out and in again so that the lost connection below hits a
        // fresh session.
        EMClient.getInstance().logout(true);
        HuanxinUtil.login("1", "hx1", null);
        // Losing the connection because of a login on another device makes
        // ChatActivity.startActivityWithDialog show a dialog instead of starting the chat.
        EMClient.getInstance().connectionLost(EMError.USER_LOGIN_ANOTHER_DEVICE);
        shadowOf(Looper.getMainLooper()).idle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setId("2");
        ChatActivity.startActivityWithDialog(from, user);
        assertEquals(null, shadowOf(from).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChatActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, AppRuntime.getHuanxinLoginError());
    }

    @Test
    public void leavingTheUnusualAccountScreenLogsOut() throws Exception {
        signIn();
        AccountUnusualActivity unusual = Robolectric.buildActivity(AccountUnusualActivity.class).setup().get();
        // The back key on this screen signs out: a logout request, the splash started, and an
        // empty "info" preference.
        unusual.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call("/php/new/logout");
        assertEquals(SplashActivity.class.getName(), shadowOf(unusual).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", unusual.getSharedPreferences("login", Context.MODE_PRIVATE).getString("info", null));
    }

    @Test
    public void switchingToTattooistSendsTheSectorAndOpensTheProfile() throws Exception {
        signIn();
        SelectIdentityAfterLoginActivity select = Robolectric.buildActivity(SelectIdentityAfterLoginActivity.class).setup().get();
        // Chooses the llTattoo identity before finishing, which makes the change request carry
        // sector "30".
        select.findViewById(R.id.llTattoo).performClick();
        select.findViewById(R.id.tvFinish).performClick();
        waitForNext(select);
        assertEquals("30", call("/php/new/users/app/login/changeSector").params.get("sector"));
        assertEquals(ChangeSectorUserSettingActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jsLoginStateReachesNativeAndSyncsBack() throws Exception {
        List<Object> answers = new ArrayList<>();
        // A LOGIN update from JS sets the native account from its info.
        module(StateModule.class).update("{\"type\":\"LOGIN\",\"info\":{\"userInfo\":{\"userId\":\"7\",\"nickname\":\"FromJs\"},\"setting\":{}}}", into(answers));
        assertEquals("FromJs", AccountProvider.getInstance().getAccount().getNickname());
        module(StateModule.class).sync(into(answers));
        // answers.get(1) is the sync answer, since the update's own answer was added first. It is
        // a JSON string whose app.userInfo carries the nickname JS sent.
        assertEquals("FromJs", JSON.parseObject((String) answers.get(1)).getJSONObject("app").getJSONObject("userInfo").getString("nickname"));
    }
}
