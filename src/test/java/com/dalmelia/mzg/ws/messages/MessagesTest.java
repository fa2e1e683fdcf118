/*
 * Delivers pushes as a user would tap them and checks which screen starts next.
 * UmPushStartActivity takes the push extras and finishes. It starts the named screen when app
 * screens are open, or SplashActivity carrying the push when none are. An order push waits for the
 * order to load before the detail opens. A GeTui payload becomes a system notification whose
 * content intent routes the same way. The last test switches the notification manager's enabled
 * flag around calls to AtTattooersModule. Every test starts signed in.
 */
package com.dalmelia.mzg.ws.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.core.model.PushMessage;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.manager.GetuiManager;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3Activity;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.module.message.RemindSettingActivity;
import com.dalmelia.mzg.ws.react.activity.SystemMessagesActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;
import com.dalmelia.mzg.ws.utils.notification.UmPushStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages & notifications: what a tapped push opens, and the notification permission
 * prompt of the reminder settings as JS drives it. (The message screens themselves are React
 * screens, see calendar.ReactScreensTest; the unread badges, see BadgesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends JsTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    /** The app is running: two of its screens are open. */
    private Activity appRunning() {
        // Closing every activity first leaves exactly these two screens open, whatever earlier
        // tests left behind.
        AppManager.finishAllActivity();
        open(SystemMessagesActivity.class);
        return open(RemindSettingActivity.class);
    }

    private static Map<String, String> push(String type, String url, String params) {
        // The extras hold type and url always, and params only when given, so a null params leaves
        // out the key instead of storing null.
        Map<String, String> extra = new HashMap<>();
        extra.put("type", type);
        extra.put("url", url);
        if (params != null) {
            extra.put("params", params);
        }
        return extra;
    }

    /** Taps the push: UMeng hands its extras to UmPushStartActivity, which routes them. */
    private Intent tap(Activity current, Map<String, String> extra) throws Exception {
        // The starter only records the intent on current. It is opened here, the finishing check
        // confirms the screen closes itself, and the intent it started is returned to the caller.
        UmPushStartActivity.startActivity(current, extra);
        UmPushStartActivity start = open(UmPushStartActivity.class, shadowOf(current).getNextStartedActivity());
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensTheScreenItNames() throws Exception {
        Intent next = tap(appRunning(), push("1", "conversation", null));
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPushTappedWhileTheAppIsClosedStartsTheAppWithIt() throws Exception {
        AppManager.finishAllActivity();
        // With every app screen finished, a plain Activity hosts the tap, so no app screen is
        // running when the push arrives.
        Activity launcher = open(Activity.class);
        Intent next = tap(launcher, push("1", "conversation", null));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The push reaches the splash screen as a serializable map under "info", with the
        // PushMessage under "location".
        PushMessage carried = (PushMessage) ((HashMap<?, ?>) next.getSerializableExtra("info")).get("location");
        assertEquals("conversation", carried.getUrl());
    }

    @Test
    public void anOrderPushOpensTheOrderDetailOnceTheOrderIsLoaded() throws Exception {
        Activity current = appRunning();
        UmPushStartActivity.startActivity(current, push("1", "order", "{\"orderId\":\"o1\"}"));
        UmPushStartActivity start = open(UmPushStartActivity.class, shadowOf(current).getNextStartedActivity());
        // The order screen starts only after the order request answers, so the test waits for a
        // started intent before taking it.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(OrderVer3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("o1", next.getStringExtra("orderId"));
    }

    @Test
    public void aUmengPushWithANumericTypeOpensTheScreenItNames() throws Exception {
        appRunning();
        UmPushStartActivity start = open(UmPushStartActivity.class);
        // Here extra.type is the number 1 rather than the string "1" used by the other pushes, and
        // it must still route to the conversation screen.
        start.onMessage(new Intent().putExtra("body", "{\"extra\":{\"type\":1,\"url\":\"conversation\"}}"));
        assertEquals(ConversationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGeTuiPayloadIsShownAsANotificationThatRoutesOnTap() throws Exception {
        Activity current = appRunning();
        GetuiManager.getInstance().setGeTuiPayLoad("{\"title\":\"New fan\",\"content\":\"Someone follows you\",\"type\":\"1\",\"url\":\"conversation\"}");
        // The payload is shown as a notification at once, and its title becomes the ticker text.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("New fan", shown.tickerText.toString());

        // The notification's pending intent is opened as a tap would open it;
        // NotificationStartActivity then starts the screen named by url.
        NotificationStartActivity start = open(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(ConversationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReminderSettingsAskForNotificationsWhileTheyAreOff() throws Exception {
        // While notifications are off the module answers true, and the prompt opens the app's
        // notification settings. Once they are on again it answers false.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity settings = open(RemindSettingActivity.class);
        AtTattooersModule js = module(AtTattooersModule.class);
        JsPromise show = new JsPromise();
        js.isShowNoticePermission(show);
        assertEquals(true, show.value);

        js.showNoticePermission();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        JsPromise again = new JsPromise();
        js.isShowNoticePermission(again);
        assertEquals(false, again.value);
    }
}
