package com.dalmelia.mzg.ws.start;

import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.module.setting.SystemSettingActivity;
import com.dalmelia.mzg.ws.react.activity.AccountUnusualActivity;
import com.dalmelia.mzg.ws.react.activity.AppFeedbackActivity;
import com.dalmelia.mzg.ws.react.activity.FirstActivity;
import com.dalmelia.mzg.ws.react.activity.first.AdditionalInfoActivity;
import com.dalmelia.mzg.ws.react.modules.LogoutModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The React-hosted screens of Start & first run, Account & login and Settings: each is
 * opened as the app or JS (navigator.push, Logout.push) opens it; the component name and the
 * extras must reach the React root view ("params" launch option).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    private static void push(String page, JavaOnlyMap params) {
        module(NavigatorModule.class).push(page, params);
    }

    private static final Object[][] SCREENS = {
            // Start & first run
            row("Cover", null, null, c -> push("TouristLogin", new JavaOnlyMap())),
            row("First", null, null, FirstActivity::startActivity),
            row("AdditionalInfo", "isThird", false, c -> AdditionalInfoActivity.startActivity(c, false, "t1", "86", "13800000000", "pw1234")),
            row("SelectSector", "token", "t2", c -> push("SelectSector", JavaOnlyMap.of("token", "t2"))),
            // Account & login
            row("Login", "from", "mine", c -> push("Login", JavaOnlyMap.of("from", "mine"))),
            row("BindPhone", "openId", "o1", c -> push("BindPhone", JavaOnlyMap.of("openId", "o1"))),
            row("BindPhoneInput", "token", "t3", c -> push("BindPhoneInput", JavaOnlyMap.of("token", "t3"))),
            row("ForgetPassword", "phone", "13800000000", c -> push("ForgetPassword", JavaOnlyMap.of("phone", "13800000000"))),
            row("ChangePhone", null, null, c -> push("ChangePhone", new JavaOnlyMap())),
            row("LogoutApply", "reason", "r1", c -> module(LogoutModule.class).push("logoutApply", JavaOnlyMap.of("reason", "r1"))),
            row("AccountUnusual", null, null, AccountUnusualActivity::startActivity),
            // Settings & app
            row("PersonalSet", null, null, SystemSettingActivity::startActivity),
            row("AboutUs", null, null, c -> module(LogoutModule.class).push("aboutUs", null)),
            row("AppFeedback", null, null, AppFeedbackActivity::startActivity),
    };

    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        signIn();
        // JS runs in a React screen: it is the current activity of the modules.
        assertScreensHandTheirComponentAndExtrasToReact(open(AppFeedbackActivity.class), SCREENS);
    }
}
