/*
 * Checks the user and profile screens: my profile page, my shop page's refresh, a following list,
 * a fan's settings (rename, birthday, refused nickname, review under way, failed submit), paid
 * real-name certification, and the JS bridge dialogs and blacklist calls. Before each test a user
 * is signed in, the agreement is marked accepted and a plain activity is built to start screens
 * from. A screen is either started from it and opened from the recorded intent or opened by class.
 * Requests are checked through call, which returns the recorded request to a path, and texts
 * through the inherited text and findText helpers.
 */
package com.dalmelia.mzg.ws.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.ws.utils.HuanxinUtil;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MineFragment;
import com.dalmelia.mzg.ws.module.community.base.approve.ApproveActivity;
import com.dalmelia.mzg.ws.module.community.base.approve.AuditActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowingActivity;
import com.dalmelia.mzg.ws.module.community.user.MyUserInfoActivity;
import com.dalmelia.mzg.ws.module.user.FanUserSettingActivity;
import com.dalmelia.mzg.ws.react.activity.BlackListActivity;
import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;
import com.dalmelia.mzg.ws.react.modules.HXUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NativeDialogModule;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Users & profiles: the native screens and their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class UserTest extends JsTestBase {

    /**
     * Built anew before each test as the screen that starts the one under test; its started
     * intents are read through shadowOf(from).
     */
    private Activity from;

    @Before
    public void signedIn() throws Exception {
        signIn();
        agreementAccepted();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myProfileShowsWhatTheServerHoldsOfMe() throws Exception {
        MyUserInfoActivity.startActivity(from, AccountProvider.getInstance().getAccount());
        MyUserInfoActivity me = open(shadowOf(from).getNextStartedActivity());
        // Opening my profile asks for the store info with storeId 1.
        assertEquals("1", call("/php/V3.0.0/Store/info").params.get("storeId"));
        // Profile texts arrive with the server's answer, so the test waits for the faith line
        // before reading the name, sector and company fields.
        waitFor(() -> text(me, R.id.tvFaith).equals("Ink is life"));
        assertEquals("Tester \u7eb9\u8eab\u5e08 Ink House", text(me, R.id.tvName) + " " + text(me, R.id.tvSector) + " " + text(me, R.id.tvCompanyName));
    }

    @Test
    public void aFailedRefreshOfMyShopPageLetsTheRefreshHeaderGo() throws Exception {
        // Gives the shop page a tattooer user with an empty store and setting before the fragment
        // is added.
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"id\":\"1\",\"tattooer\":1},\"storeInfo\":{},\"setting\":{}}"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches MineFragment at once, so its pull-to-refresh frame is found right
        // after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        PtrFrameLayout ptr = host.findViewById(R.id.load_more_list_view_ptr_frame);
        ptr.autoRefresh(true);
        // The wait ends only when store details were requested twice and the frame has stopped
        // refreshing; the header must be let go even though the refresh fails.
        waitFor(() -> api.calls().stream().filter(c -> c.path.equals("/php/V3.0.0/Store/details")).count() == 2 && !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void myProfileEditButtonOpensMySettings() throws Exception {
        MyUserInfoActivity.startActivity(from, AccountProvider.getInstance().getAccount());
        MyUserInfoActivity me = open(shadowOf(from).getNextStartedActivity());
        me.findViewById(R.drawable.ic_edit).performClick();
        assertEquals(UserSettingRNActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfollowingSomeoneFromAFollowingList() throws Exception {
        User someone = new User();
        someone.setId("u2");
        // The following list is for user u2; the request carries that id, and the single row shown
        // comes from the server's answer.
        FollowingActivity.startActivity(from, someone);
        FollowingActivity following = open(shadowOf(from).getNextStartedActivity());
        assertEquals("u2", call("/node/new/followings/guest").params.get("userId"));
        ListView list = following.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 1);
        // The row is built straight from the adapter, so its follow button can be read and
        // clicked.
        View row = list.getAdapter().getView(0, null, list);
        TextView follow = row.findViewById(R.id.tvAttention);
        assertEquals("Kai Ito \u5df2\u5173\u6ce8", ((TextView) row.findViewById(R.id.tvName)).getText() + " " + follow.getText());
        follow.performClick();
        // The unfollow is a DELETE to /node/new/followers whose userId is u4, the person in the
        // row, not the list owner u2.
        ApiServer.Call unfollow = call("/node/new/followers");
        assertEquals("DELETE u4", unfollow.method + " " + unfollow.params.get("userId"));
        // The button text changes only after the DELETE is answered, so the test waits for it.
        waitFor(() -> follow.getText().toString().equals("+ \u5173\u6ce8"));
        assertEquals("+ \u5173\u6ce8", follow.getText().toString());
    }

    @Test
    public void aFanRenamesHimself() throws Exception {
        FanUserSettingActivity.startActivity(from);
        FanUserSettingActivity settings = open(shadowOf(from).getNextStartedActivity());
        EditText nickname = settings.findViewById(R.id.etNickname);
        assertEquals("Tester", nickname.getText().toString());
        nickname.setText("Ada");
        // Finishing sends the new nickname; the screen then closes with RESULT_OK once the request
        // has been answered.
        settings.findViewById(R.id.tvFinish).performClick();
        assertEquals("Ada", call("/php/V3.0.0/User/userInfo").params.get("nickname"));
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void aBirthdayOnThe31stMovedToFebruaryKeepsADayOfFebruary() throws Exception {
        FanUserSettingActivity settings = open(FanUserSettingActivity.class);
        settings.findViewById(R.id.rlBirthday).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheels are scrolled by index: year index 2001 - 1960 = 41 gives 2001, day index 30 gives
        // the 31st and month index 1 gives February. The day is set before the month, so February
        // must pull the 31st back to the 28th, since 2001 is not a leap year.
        scrollTo(dialog.findViewById(R.id.lvYear), 2001 - 1960);
        scrollTo(dialog.findViewById(R.id.lvDay), 30);
        scrollTo(dialog.findViewById(R.id.lvMonth), 1);
        dialog.findViewById(R.id.tvComplete).performClick();
        assertEquals("2001\u5e742\u670828\u65e5", text(settings, R.id.tvBirthday));
    }

    @Test
    public void aNicknameNamingAStudioIsRefused() throws Exception {
        // Opened by class, with no starting activity, as the birthday test above.
        FanUserSettingActivity settings = open(FanUserSettingActivity.class);
        ((EditText) settings.findViewById(R.id.etNickname)).setText("Ada Tattoo");
        settings.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> false);
        // A nickname naming a studio is refused before any request: no userInfo call is recorded
        // and the screen stays open.
        assertTrue(api.calls().stream().noneMatch(c -> c.path.equals("/php/V3.0.0/User/userInfo")));
        assertEquals(false, settings.isFinishing());
    }

    @Test
    public void aFanWhoseCertificationIsUnderReviewSeesTheReview() throws Exception {
        FanUserSettingActivity settings = open(FanUserSettingActivity.class);
        // Upgrading to tattooer first asks for the authentication info; with a review under way
        // the next screen is AuditActivity, started after the answer, hence the poll.
        settings.findViewById(R.id.tvUpdateToTattoo).performClick();
        call("/php/V3.0.0/Authentication/info");
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(AuditActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jsAsksForRealNameCertificationAndTheUserGoesToIt() throws Exception {
        // Opened first so the dialog module has a screen to show on; the next screen is then read
        // from its started intents.
        Activity js = open(BlackListActivity.class);
        module(NativeDialogModule.class).showNameApprove();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "\u8bf7\u5148\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1"));
        // The dialog is searched by its text, and clicking the matching view starts the
        // certification screen and closes the dialog.
        findText(dialog, "\u53bb\u8ba4\u8bc1").performClick();
        assertEquals(NameApproveActivity.class.getName(), shadowOf(js).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSigningDialogCopiesTheServiceWeChat() throws Exception {
        // The setting's WeChat id and phone are what the signing dialog shows and copies.
        AppRuntime.init(JSON.parseObject("{\"systemTime\":1700000000000,\"userInfo\":{\"id\":\"1\",\"tattooer\":1},"
                + "\"setting\":{\"signTattooistKefuWx\":\"ink_help\",\"signTattooistKefuPhone\":\"555-0199\"}}"));
        open(BlackListActivity.class);
        module(NativeDialogModule.class).showSignWeixinAndPhoneDialog();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "555-0199"));
        TextView copy = dialog.findViewById(R.id.tvCopy);
        // Copy puts the WeChat id, not the phone, on the clipboard and changes the button's own
        // text.
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ink_help", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("\u5df2\u590d\u5236\uff0c\u6253\u5f00\u5fae\u4fe1  >>", copy.getText().toString());
    }

    @Test
    public void aBlacklistedUserIsReportedAsBlacklisted() throws Exception {
        HuanxinUtil.login("me", "pw", null);
        open(BlackListActivity.class);
        JsPromise added = new JsPromise();
        JsPromise asked = new JsPromise();
        module(HXUtilsModule.class).addUserToBlackList("hx_u9", true, added);
        module(HXUtilsModule.class).isInBlackList("hx_u9", asked);
        // Both promises resolve as YES: adding the user to the blacklist, then asking whether that
        // user is on it.
        assertEquals("YES YES", added.value + " " + asked.value);
    }

    @Test
    public void aProfileChangeTheServerCannotTakeIsReported() throws Exception {
        FanUserSettingActivity settings = open(FanUserSettingActivity.class);
        // Stopping the shared API server makes the submit fail; the screen shows a toast and stays
        // open.
        api.stop();
        settings.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", ShadowToast.getTextOfLatestToast());
        assertEquals(false, settings.isFinishing());
    }

    @Test
    public void aSavedCertificationIsSentAndThenPaidFor() throws Exception {
        ApproveActivity approve = open(ApproveActivity.class);
        EditText name = approve.findViewById(R.id.etName);
        // The form is filled from the saved certification the server returns, so the test waits
        // for the name before finishing.
        waitFor(() -> name.getText().toString().equals("Ada Lin"));
        approve.findViewById(R.id.btnFinish).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "99\u5143/\u5e74"));
        // Confirming in the dialog that shows the price per year posts the saved name, id card
        // number and image, then closes the screen and opens the order screen.
        dialog.findViewById(R.id.tvApprove).performClick();
        ApiServer.Call sent = call("POST", "/php/new/user/authentication/config");
        waitFor(approve::isFinishing);
        assertEquals("POST Ada Lin 110101199003070011 http://img.test/id.jpg", sent.method + " " + sent.params.get("realName") + " " + sent.params.get("idCard") + " " + sent.params.get("image"));
        assertEquals(MarketToOrderActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
    }
}
