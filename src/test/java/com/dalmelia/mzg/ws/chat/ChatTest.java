/*
 * Robolectric tests of the chat screens, run against the stub API server and the in-process IM
 * client. Each test starts signed in to the app and logged in to IM as "me", with every stored
 * conversation deleted. Tests drive activities through Robolectric controllers or call JS-bridge
 * modules directly, and inject messages with receiveMessages using text messages built by
 * incoming(). Results are read back from visible list rows, the IM conversation store, recorded
 * API calls, posted notifications and the next started intent. The two tests that set static
 * AppRuntime fields set them back afterwards.
 */
package com.dalmelia.mzg.ws.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.annual.Annual;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.chat.history.ChatHistoryActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatConversationActivity;
import com.dalmelia.mzg.ws.react.modules.HXUtilsModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.utils.notification.NotificationStartActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import apistub.ApiServer;

/**
 * Chat (IM): conversation list, one-to-one chat on the IM replacement, server-side
 * history, group chat and customer service from JS, and incoming messages in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends JsTestBase {

    /**
     * The Robolectric application, used as the context for intents, the EaseUI init and the
     * notification service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Signed in to the app and to the IM service (as the app's own account), with no conversations yet. */
    @Before
    public void signInToChat() throws Exception {
        // The app account is signed in first, then IM as "me"; incoming() addresses every message
        // to "me", so the logged-in IM user must match.
        signIn();
        imLogin("me");
        // Deletes each conversation an earlier test left behind, with the true flag also removing
        // its messages, so unread counts and list rows start from zero.
        for (String id : EMClient.getInstance().chatManager().getAllConversations().keySet()) {
            EMClient.getInstance().chatManager().deleteConversation(id, true);
        }
        EaseUI.getInstance().init(app, null);
    }

    /**
     * Logs out first so that switching users, as the group test does from "owner" back to "me",
     * starts from no session. The callback ignores every outcome, so a failed login shows up only
     * in later assertions.
     */
    private static void imLogin(String user) {
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(user, "pw", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) {}
            public void onProgress(int progress, String status) {}
        });
    }

    /**
     * Builds a received text message from the given sender to "me". The from_nickname attribute is
     * what the conversation list and the notification show: sender "77" gives "Nick 77".
     */
    private static EMMessage incoming(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.setTo("me");
        message.setAttribute("from_nickname", "Nick " + from);
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    /**
     * Opens the one-to-one chat for userId and returns only once the user check has answered,
     * which the right image becoming visible signals.
     */
    private ChatActivity openChat(String userId) throws Exception {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", userId);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The user check's answer sets the title bar's right image.
        waitFor(() -> chat.findViewById(R.id.right_image).getVisibility() == View.VISIBLE);
        return chat;
    }

    /** Texts shown in the rows of a list, in order. */
    private static String texts(ListView list, int id) {
        // Joins with "|" the text of view id in each attached row, skipping rows that lack the
        // view or hide it. Rows "a", hidden, "b" give "a|b". Only attached children count, so rows
        // that are not laid out are left out.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                // The separator goes in only once the builder holds text, so the result never
                // starts with "|".
                sb.append(sb.length() == 0 ? "" : "|").append(text.getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void sendingATextShowsItInTheChatAndStoresIt() throws Exception {
        ChatActivity chat = openChat("42");
        assertEquals("Ink Master", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hi there");
        chat.findViewById(R.id.btn_send).performClick();
        // Waits for the server copy of the message; the last recorded call is then read as that
        // post.
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith("/send/message/content")));
        ApiServer.Call posted = api.calls().get(api.calls().size() - 1);

        // The IM copy must be stored with SUCCESS status, shown as the only chat row, and posted
        // with the same content and the chat's target id.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("42").getLastMessage();
        assertEquals("Hi there", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("Hi there", texts(chat.findViewById(R.id.list), R.id.tv_chatcontent));
        assertEquals("Hi there", posted.params.get("content"));
        assertEquals("42", posted.params.get("targetId"));
    }

    @Test
    public void aMessageOfTheOpenChatIsShownAndRead() throws Exception {
        ChatActivity chat = openChat("42");
        // Delivers the message as the IM client would; idling the main looper runs the UI work it
        // posts.
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(incoming("42", "Yo")));
        shadowOf(chat.getMainLooper()).idle();

        assertEquals("Yo", texts(chat.findViewById(R.id.list), R.id.tv_chatcontent));
        // With its chat open, the message counts as read at once and raises no notification.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("42").getUnreadMsgCount());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void aTextWithABannedWordIsNotSentAndTheSenderIsReported() throws Exception {
        // The banned list is a static field; it is cleared again after the wait so later tests
        // send freely.
        AppRuntime.bannedWordList = Arrays.asList("wechat");
        ChatActivity chat = openChat("42");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("add my wechat");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith("/users/banned")));
        AppRuntime.bannedWordList = null;

        // The sender is reported with a PUT to the banned-users path, and nothing reaches the IM
        // conversation.
        assertEquals("PUT", api.calls().get(api.calls().size() - 1).method);
        assertNull(EMClient.getInstance().chatManager().getConversation("42").getLastMessage());
    }

    @Test
    public void anUnverifiedArtistMustPassNameApprovalExceptWithCustomerService() throws Exception {
        // An artist account (setTattooer(1)) with an empty Annual gets the name-approval dialog on
        // send, and nothing is stored in IM.
        AccountProvider.getInstance().getAccount().setTattooer(1);
        AccountProvider.getInstance().getAccount().setAnnual(new Annual());
        ChatActivity chat = openChat("42");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Hello");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(chat.getMainLooper()).idle();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("nameApproveDialog"));
        assertNull(EMClient.getInstance().chatManager().getConversation("42").getLastMessage());

        // The same account can still message the customer-service id from AppRuntime.getCsID();
        // that send succeeds at once.
        ChatActivity kefu = openChat(AppRuntime.getCsID());
        ((EditText) kefu.findViewById(R.id.et_sendmessage)).setText("Help");
        kefu.findViewById(R.id.btn_send).performClick();
        assertEquals(EMMessage.Status.SUCCESS, EMClient.getInstance().chatManager().getConversation(AppRuntime.getCsID()).getLastMessage().status());
    }

    @Test
    public void theChatClosesWhenTheUserCheckFails() throws Exception {
        // With the stub server stopped the user check fails, and the chat activity finishes
        // itself.
        api.stop();
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", "42");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theConversationListShowsEachChatWithItsUnreadCount() throws Exception {
        // The list is built before the messages arrive, so its rows must update live. Two fixed
        // rows come first, then one per conversation: two messages from "77" give a row with "Nick
        // 77", unread 2 and the latest text.
        Activity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(incoming("77", "First"), incoming("77", "Second")));
        ListView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("赞与关注|评论|Nick 77", texts(rows, R.id.name));
        assertEquals("3|1|2", texts(rows, R.id.unread_msg_number));
        assertEquals("Second", ((TextView) rows.getChildAt(2).findViewById(R.id.desc)).getText().toString());
        // Tapping position 2, the conversation row, opens ChatActivity with the sender as userId.
        shadowOf(rows).performItemClick(2);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("userId"));
    }

    @Test
    public void withTheImClosedTheListOpensTheReactConversations() throws Exception {
        // closeHX set to 1 swaps the list for three fixed rows with 私信 first, and tapping that row
        // opens the React conversation screen. The finally block resets the flag so other tests
        // see the IM list.
        AppRuntime.closeHX = 1;
        try {
            Activity list = open(ConversationActivity.class);
            ListView rows = list.findViewById(R.id.list);
            waitFor(() -> rows.getChildCount() == 3);
            assertEquals("私信|赞与关注|评论", texts(rows, R.id.name));
            shadowOf(rows).performItemClick(0);
            assertEquals(ChatConversationActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppRuntime.closeHX = 0;
        }
    }

    @Test
    public void aLongClickedConversationIsDeletedOnConfirm() throws Exception {
        // Here the message arrives before the list is built, so its row comes from the stored
        // conversation.
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(incoming("77", "First")));
        Activity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        waitFor(() -> rows.getChildCount() == 3);
        // Calls the long-click listener directly on the conversation row. Confirming the dialog's
        // positive button removes the conversation from the IM store and leaves only the two fixed
        // rows.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(2), 2, 2);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(list.getMainLooper()).idle();

        assertNull(EMClient.getInstance().chatManager().getConversation("77"));
        assertEquals("赞与关注|评论", texts(rows, R.id.name));
    }

    @Test
    public void theSeeMoreRowOpensTheServerHistory() throws Exception {
        ChatActivity chat = openChat("42");
        ListView messages = chat.findViewById(R.id.list);
        // The first row of a fresh chat is the see-more row, and tapping it starts
        // ChatHistoryActivity.
        messages.getChildAt(0).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatHistoryActivity.class.getName(), intent.getComponent().getClassName());

        // Running the started intent queries the stub server with receiverId 42 and lists its one
        // text, "Old hello".
        Activity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        ListView rows = history.findViewById(R.id.listView);
        waitFor(() -> rows.getChildCount() > 0);
        assertEquals("42", api.calls().get(api.calls().size() - 1).params.get("receiverId"));
        assertEquals("Old hello", texts(rows, R.id.tv_chatcontent));
    }

    @Test
    public void anIncomingMessageRaisesANotificationThatOpensTheChat() throws Exception {
        // The conversation list is open but the chat is not, so the message raises a notification
        // with the sender's nickname as ticker and adds 1 to the unread count kept for JS.
        Activity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(incoming("88", "Are you free?")));
        shadowOf(list.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Nick 88", notification.tickerText.toString());
        assertEquals("1", JSUnreadMessageCount.getChatSysDynUnreadCount());
        // The tap intent goes through NotificationStartActivity, which routes to the chat with the
        // sender as userId.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity start = Robolectric.buildActivity(NotificationStartActivity.class, tap).setup().get();
        Intent route = shadowOf(start).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("88", route.getStringExtra("userId"));
    }

    @Test
    public void joiningAGroupFromJsOpensTheGroupChat() throws Exception {
        // A public open-join group is created as "owner", then the user switches back to "me", who
        // is not yet a member.
        imLogin("owner");
        EMGroupOptions open = new EMGroupOptions();
        open.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        String groupId = EMClient.getInstance().groupManager().createGroup("g", "d", new String[0], "", open).getGroupId();
        imLogin("me");
        Activity current = open(ChatConversationActivity.class);

        // joinGroup starts the chat with the group id as userId and chatType 2; the test reads
        // chatType with a default of 1, so the 2 must be set explicitly. An unknown id starts
        // nothing.
        module(HXUtilsModule.class).joinGroup(groupId);
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(groupId, intent.getStringExtra("userId"));
        assertEquals(2, intent.getIntExtra("chatType", 1));
        module(HXUtilsModule.class).joinGroup("no-such-group");
        assertNull(shadowOf(current).getNextStartedActivity());
    }

    @Test
    public void customerServiceFromJsOpensTheChatWithTheServiceAccount() throws Exception {
        Activity current = open(ChatConversationActivity.class);
        // The MarketKeFu route with an empty map opens ChatActivity with the customer-service id
        // as userId.
        module(NavigatorModule.class).push("MarketKeFu", new JavaOnlyMap());
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppRuntime.getCsID(), intent.getStringExtra("userId"));
    }
}
