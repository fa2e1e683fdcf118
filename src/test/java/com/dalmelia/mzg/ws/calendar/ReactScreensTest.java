/*
 * Checks, in one table-driven test, that each React-hosted screen in these areas starts with the
 * right component and extras. Each row of SCREENS holds a component name, an extra key or null,
 * the value expected under that key or null, and a starter that launches the screen from a
 * Context, either through a method reference or through a lambda that passes the same arguments
 * the app or JS would. The single test signs in, opens a plain Activity to launch from, and hands
 * the whole table to the shared assertion.
 */
package com.dalmelia.mzg.ws.calendar;

import android.app.Activity;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.module.community.message.DynamicMessageActivity;
import com.dalmelia.mzg.ws.module.community.message.ListFeedQuestionNoticeActivity;
import com.dalmelia.mzg.ws.module.community.message.ListFeedReplyNoticeActivity;
import com.dalmelia.mzg.ws.module.message.RemindSettingActivity;
import com.dalmelia.mzg.ws.react.activity.ChatUserActivity;
import com.dalmelia.mzg.ws.react.activity.SystemMessagesActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.AllScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.AttentionServeActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarSettingActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ChoiceClerkActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ClerkScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.EmployeeManagerActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.NewScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.RemindScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ScheduleDetailActivity;
import com.dalmelia.mzg.ws.react.activity.chat.AccountDetailsActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatArticleListActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatConversationActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatHistoryContactListActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatPayActivity;
import com.dalmelia.mzg.ws.react.activity.chat.ChatPayDetailActivity;
import com.dalmelia.mzg.ws.react.activity.chat.RNChatActivity;
import com.dalmelia.mzg.ws.react.activity.customer.CustomerListActivity;
import com.dalmelia.mzg.ws.react.activity.customer.OpenCustomerActivity;
import com.dalmelia.mzg.ws.react.activity.gm.CollectMoneyActivity;
import com.dalmelia.mzg.ws.react.activity.income.BandingBankCardActivity;
import com.dalmelia.mzg.ws.react.activity.income.CanWithdrawCashActivity;
import com.dalmelia.mzg.ws.react.activity.income.HasWithdrawCashActivity;
import com.dalmelia.mzg.ws.react.activity.income.InTradeActivity;
import com.dalmelia.mzg.ws.react.activity.income.InWithdrawActivity;
import com.dalmelia.mzg.ws.react.activity.income.MyBankCardActivity;
import com.dalmelia.mzg.ws.react.activity.income.OrderSpecialTattooCommentActivity;
import com.dalmelia.mzg.ws.react.activity.message.FeedLikedMessagesActivity;
import com.dalmelia.mzg.ws.react.activity.order.OrderPayActivity;
import com.dalmelia.mzg.ws.react.activity.user.RNAppointmentActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.LogisticsMessageActivity;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The React-hosted screens of Appointments & orders, Calendar & staff, Chat and
 * Messages & notifications: each is started through its own starter as the app (or JS, with a
 * parameter map) does; the component name and the extras must reach the React root view ("params"
 * launch option; a dotted key names a value inside a bundle extra).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    /**
     * ChatPay's starter takes a User rather than a map, so this builds one with only an id and a
     * nickname; its row then expects the nickname under info.nickname.
     */
    private static User user(String id, String nickname) {
        User user = new User();
        user.setId(id);
        user.setNickname(nickname);
        return user;
    }

    /**
     * The expected value matches the type the starter passes: EmployeeManager is started with
     * Boolean.TRUE and expects true under isShop, not a string, while OrderPay gets its skus as
     * the string "[1,2]". Some rows check only one of several values passed; Chat is started with
     * both an id and a nickname, but its row checks only userId. Rows whose starter takes just a
     * Context carry null for both key and value. For a dotted key such as userInfo.userId, the
     * value is looked up inside a bundle extra rather than at the top level.
     */
    private static final Object[][] SCREENS = {
            // Appointments & orders
            row("RNAppointment", "userId", "42", c -> RNAppointmentActivity.startActivity(c, JavaOnlyMap.of("userId", "42"))),
            row("CustomerList", null, null, CustomerListActivity::startActivity),
            row("OpenCustomer", null, null, OpenCustomerActivity::startActivity),
            row("OrderSpecialTattooComment", "orderId", "o1", c -> OrderSpecialTattooCommentActivity.startActivity(c, JavaOnlyMap.of("orderId", "o1"))),
            row("OrderPay", "skus", "[1,2]", c -> OrderPayActivity.startActivity(c, "[1,2]")),
            row("CollectMoney", "userId", "42", c -> CollectMoneyActivity.startActivity(c, JavaOnlyMap.of("userId", "42"))),
            row("CanWithdrawCash", "amount", "350", c -> CanWithdrawCashActivity.startActivity(c, JavaOnlyMap.of("amount", "350"))),
            row("HasWithdrawCash", "amount", "400", c -> HasWithdrawCashActivity.startActivity(c, JavaOnlyMap.of("amount", "400"))),
            row("InTrade", "amount", "100", c -> InTradeActivity.startActivity(c, JavaOnlyMap.of("amount", "100"))),
            row("InWithdraw", "amount", "50", c -> InWithdrawActivity.startActivity(c, JavaOnlyMap.of("amount", "50"))),
            row("MyBankCard", "bank", "B", c -> MyBankCardActivity.startActivity(c, JavaOnlyMap.of("bank", "B"))),
            row("BandingBankCard", "from", "income", c -> BandingBankCardActivity.startActivity(c, JavaOnlyMap.of("from", "income"))),
            row("AccountDetails", null, null, AccountDetailsActivity::startActivity),
            // Calendar & staff
            row("Calendar", null, null, CalendarActivity::startActivity),
            row("AllSchedule", "date", "2024-05-01", c -> AllScheduleActivity.startActivity(c, JavaOnlyMap.of("date", "2024-05-01"))),
            row("NewSchedule", "date", "2024-05-02", c -> NewScheduleActivity.startActivity(c, JavaOnlyMap.of("date", "2024-05-02"))),
            row("ScheduleDetail", "_id", "s1", c -> ScheduleDetailActivity.startActivity(c, JavaOnlyMap.of("_id", "s1"))),
            row("RemindSchedule", "_id", "s2", c -> RemindScheduleActivity.startActivity(c, JavaOnlyMap.of("_id", "s2"))),
            row("ClerkSchedule", "clerkId", "c1", c -> ClerkScheduleActivity.startActivity(c, JavaOnlyMap.of("clerkId", "c1"))),
            row("CalendarSetting", "from", "calendar", c -> CalendarSettingActivity.startActivity(c, JavaOnlyMap.of("from", "calendar"))),
            row("EmployeeManager", "isShop", true, c -> EmployeeManagerActivity.startActivity(c, Boolean.TRUE)),
            row("ChoiceClerk", "scheduleId", "s3", c -> ChoiceClerkActivity.startActivity(c, JavaOnlyMap.of("scheduleId", "s3"))),
            row("AttentionServe", "clerkId", "c2", c -> AttentionServeActivity.startActivity(c, JavaOnlyMap.of("clerkId", "c2"))),
            // Chat
            row("ChatConversation", null, null, ChatConversationActivity::startActivity),
            row("Chat", "userId", "42", c -> RNChatActivity.startActivity(c, "42", "Ink Master")),
            row("ChatUser", "userInfo.userId", "42", c -> ChatUserActivity.startActivity(c, "42")),
            row("ChatHistoryContactList", null, null, ChatHistoryContactListActivity::startActivity),
            row("ChatPay", "info.nickname", "Ink Master", c -> ChatPayActivity.startActivity(c, user("42", "Ink Master"))),
            row("ChatPayDetail", "orderId", "p1", c -> ChatPayDetailActivity.startActivity(c, "p1")),
            row("ChatArticleList", null, null, ChatArticleListActivity::startActivity),
            // Messages & notifications
            row("SystemMessages", null, null, SystemMessagesActivity::startActivity),
            row("ListFeedReplyNotice", null, null, ListFeedReplyNoticeActivity::startActivity),
            row("FeedLikedMessages", null, null, FeedLikedMessagesActivity::startActivity),
            row("ListFeedQuestionNotice", null, null, ListFeedQuestionNoticeActivity::startActivity),
            row("DynamicMessage", null, null, DynamicMessageActivity::startActivity),
            row("LogisticsMessage", "orderId", "m1", c -> LogisticsMessageActivity.startActivity(c, JavaOnlyMap.of("orderId", "m1"))),
            row("RemindSetting", null, null, RemindSettingActivity::startActivity),
    };

    /**
     * Runs every row against one launching activity, so adding a screen only means adding a row to
     * SCREENS.
     */
    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        // The screens are started signed in, the same as in the app.
        signIn();
        // A plain Activity serves only as the Context for each starter, so no screen's own setup
        // affects what the next screen is given.
        assertScreensHandTheirComponentAndExtrasToReact(open(Activity.class), SCREENS);
    }
}
