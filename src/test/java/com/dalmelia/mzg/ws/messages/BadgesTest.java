/*
 * Runs one poll of the notification manager against the server data in api/badges. It checks where
 * the new counts land: the static unread counters, a mine-tab badge listener and a "sendCount"
 * event to JS. The chat client logs out and logs in again as "badges" before the poll. The
 * mine-tab flag and the badge listener are global, so both are reset in finally even when the wait
 * fails.
 */
package com.dalmelia.mzg.ws.messages;

import static org.junit.Assert.assertEquals;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.alarm.AlarmAble;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.alarm.MineAlarmManager;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.NotifycationManager;
import com.dalmelia.mzg.ws.module.message.RemindSettingActivity;
import com.dalmelia.mzg.ws.react.modules.ReactEventBusModule;
import com.facebook.react.bridge.ReadableMap;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages & notifications: the unread badges the main screen's poll keeps up to date. The
 * server here (data folder api/badges) reports new notices, comments and picture-set likes.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest extends JsTestBase {

    @Override
    protected String dataDir() {
        return "src/test/resources/api/badges";
    }

    @Test
    public void thePollStoresTheNewCountsAndShowsThemOnTheMineTab() throws Exception {
        signIn();
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login("badges", "pw", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
        open(RemindSettingActivity.class);
        List<Object[]> toJs = new ArrayList<>();
        // Every event sent to JS is captured, so the "sendCount" event can be awaited and read
        // afterwards.
        module(ReactEventBusModule.class).setFireCallback(args -> toJs.add(args));
        List<Integer> mineBadge = new ArrayList<>();
        // The listener records every count the mine badge is given, in order.
        AlarmAble badge = alarm -> mineBadge.add(alarm.getCount());
        MineAlarmManager.getInstance().register(badge);
        AppRuntime.mineFragmentOnResume = true;
        try {
            NotifycationManager.getInstance().clearLatestExecute();
            // The last-run mark is cleared just before execute, and the test then waits for the
            // "sendCount" event that the poll sends to JS.
            NotifycationManager.getInstance().execute();
            waitFor(() -> toJs.stream().anyMatch(event -> "sendCount".equals(event[0])));
        } finally {
            AppRuntime.mineFragmentOnResume = false;
            MineAlarmManager.getInstance().unRegister(badge);
        }

        assertEquals("5", JSUnreadMessageCount.getChatSysDynUnreadCount());
        assertEquals(1, JSUnreadMessageCount.getPictureSetCount());
        // Only the last count the badge received is checked, because the listener may be called
        // more than once during the poll.
        assertEquals(Integer.valueOf(5), mineBadge.get(mineBadge.size() - 1));
        // The second argument of the first "sendCount" event is the map sent to JS. Its counts are
        // strings: "5" messages and "1" picture-set like.
        ReadableMap counts = (ReadableMap) toJs.stream().filter(event -> "sendCount".equals(event[0])).findFirst().get()[1];
        assertEquals("5", counts.getString("messageCount"));
        assertEquals("1", counts.getString("pictureSetCount"));
    }
}
