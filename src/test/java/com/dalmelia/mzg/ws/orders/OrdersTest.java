/*
 * Signs in and accepts the agreement before each test, then drives the appointment, order, payment
 * and income screens against the api server. Each test checks both the requests recorded and the
 * screens, toasts and dialogs that follow. Most flows answer asynchronously, so lastCall and
 * waitFor wait for a matching call or state before asserting. Validation tests assert that no
 * matching request was recorded at all. Payment tests build WeChat's reply through its SDK and
 * deliver it to WXPayEntryActivity. Changes to the default locale and time zone are undone in
 * finally.
 */
package com.dalmelia.mzg.ws.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.appointment.CancelReasonActivity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3Activity;
import com.dalmelia.mzg.ws.module.appointment.PayActivity;
import com.dalmelia.mzg.ws.module.appointment.PayResultActivity;
import com.dalmelia.mzg.ws.module.bank.BindBankCardActivity;
import com.dalmelia.mzg.ws.module.order.CancelOrderActivity;
import com.dalmelia.mzg.ws.module.order.EditOrderActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.module.order.OrderInComeActivity;
import com.dalmelia.mzg.ws.module.order.OrderInfoActivity;
import com.dalmelia.mzg.ws.module.order.OrderRecycleActivity;
import com.dalmelia.mzg.ws.module.order.ShareOrderActivity;
import com.dalmelia.mzg.ws.module.order.WeixinInviteActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.CheckPayWayActivity;
import com.dalmelia.mzg.ws.react.modules.PayModule;
import com.dalmelia.mzg.ws.ui.widget.OrderTimeDialog;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import apistub.ApiServer;

/**
 * Appointments & orders: booking a tattooer, the order detail, the order list, cancelling
 * and paying an order, the bill to share and the income screens, as a fan account.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends JsTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        signIn();
        agreementAccepted();
    }

    /**
     * Waits until some recorded call's path ends with pathEnd. It then reduces the matching calls
     * to the last one, so a repeated request is checked by its latest params.
     */
    private ApiServer.Call lastCall(String pathEnd) throws InterruptedException {
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith(pathEnd)));
        return api.calls().stream().filter(c -> c.path.endsWith(pathEnd)).reduce((a, b) -> b).get();
    }

    private AppointmentTattooActivity openBooking() {
        // The tattooer id 42 goes in as "userId", and the booking later sends it as "storeId".
        Intent intent = new Intent(app, AppointmentTattooActivity.class).putExtra("userId", "42");
        return Robolectric.buildActivity(AppointmentTattooActivity.class, intent).setup().get();
    }

    /** Clicks the afternoon slot of the first day shown (row 2, column 1 of the 7-column grid). */
    private static void pickFirstAfternoon(Activity activity) {
        GridView grid = activity.findViewById(R.id.gvCalendar);
        // Index 15 is row 2, column 1 of the seven-column grid: 2 × 7 + 1 = 15. The same number is
        // used for the child view, the position and the id.
        grid.performItemClick(grid.getChildAt(15), 15, 15);
    }

    @Test
    public void bookingATattooerCreatesTheOrderAndOpensIt() throws Exception {
        AppointmentTattooActivity booking = openBooking();
        type(booking, R.id.tvName, "Tester");
        type(booking, R.id.tvPhone, "13800000000");
        type(booking, R.id.tvRemark, "Small rose on the wrist");
        pickFirstAfternoon(booking);
        // Next sends a PUT to the order info path with the remark and storeId. After the answer
        // the screen finishes and opens the order detail for the created order "o2".
        booking.findViewById(R.id.tvNext).performClick();

        ApiServer.Call create = lastCall("/V3.0.0/Order/info");
        assertEquals("PUT", create.method);
        assertEquals("42", create.params.get("storeId"));
        assertEquals("Small rose on the wrist", create.params.get("remark"));
        waitFor(booking::isFinishing);
        Intent next = shadowOf(booking).getNextStartedActivity();
        assertEquals(OrderVer3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("o2", next.getStringExtra("orderId"));
    }

    @Test
    public void aBookingNeedsAValidPhoneAndATime() throws Exception {
        AppointmentTattooActivity booking = openBooking();
        type(booking, R.id.tvName, "Tester");
        // "12345" fails the phone check before any slot is picked. Fixing the phone then shows the
        // missing-time toast, so the checks run phone first, then time.
        type(booking, R.id.tvPhone, "12345");
        type(booking, R.id.tvRemark, "Rose");
        booking.findViewById(R.id.tvNext).performClick();
        assertEquals("请填写正确的电话", ShadowToast.getTextOfLatestToast());

        type(booking, R.id.tvPhone, "13800000000");
        booking.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may send an order request.
        assertTrue(api.calls().stream().noneMatch(c -> c.path.endsWith("/Order/info")));
    }

    @Test
    public void aBookingWithoutATattooerSaysTheDataIsIncomplete() throws Exception {
        // Without a "userId" extra there is no tattooer, so the booking is refused on the device
        // even with every field filled and a slot picked.
        AppointmentTattooActivity booking = Robolectric.buildActivity(AppointmentTattooActivity.class,
                new Intent(app, AppointmentTattooActivity.class)).setup().get();
        type(booking, R.id.tvName, "Tester");
        type(booking, R.id.tvPhone, "13800000000");
        type(booking, R.id.tvRemark, "Rose");
        pickFirstAfternoon(booking);
        booking.findViewById(R.id.tvNext).performClick();
        assertEquals("数据不完整", ShadowToast.getTextOfLatestToast());
        assertTrue(api.calls().stream().noneMatch(c -> c.path.endsWith("/Order/info")));
    }

    @Test
    public void theOrderDetailShowsAMorningTimeAsMorningInChinese() throws Exception {
        // The default locale and time zone are global to the JVM, so they are saved here and
        // restored in finally for the tests that follow.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.CHINA);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // the order's time 1700000000000 is 06:13 on 15 November 2023 in Shanghai
            Intent intent = new Intent(app, OrderVer3Activity.class).putExtra("orderId", "o1");
            OrderVer3Activity detail = Robolectric.buildActivity(OrderVer3Activity.class, intent).setup().get();
            // The order number appears once the detail has loaded, so it is the signal to read the
            // time. The label shows the date plus a morning marker, not the clock time.
            waitFor(() -> text(detail, R.id.tvOrderId).equals("NO1001"));
            assertEquals("2023年11月15日 上午", text(detail, R.id.tvOrderTime));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theOrderDetailShowsTheOrderAndCancelsItOnConfirm() throws Exception {
        Intent intent = new Intent(app, OrderVer3Activity.class).putExtra("orderId", "o1");
        OrderVer3Activity detail = Robolectric.buildActivity(OrderVer3Activity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tvOrderId).equals("NO1001"));
        assertEquals("Ink Master", text(detail, R.id.tvName));
        assertEquals("13800000000", text(detail, R.id.tvPhone));
        assertEquals("Small rose", text(detail, R.id.tvRemark));

        // The action button asks for confirmation first. Its positive button sends the cancel for
        // "o1", and the success toast follows the server's answer.
        detail.findViewById(R.id.tvActionBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("o1", lastCall("/V3.0.0/Order/cancel").params.get("orderId"));
        waitFor(() -> "已经成功取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经成功取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderListShowsTheOrdersAndOpensOne() throws Exception {
        Activity list = open(ListFansOrderActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // The adapter's count includes footer views, so real rows exist only once the count
        // exceeds the footer count.
        waitFor(() -> rows.getAdapter().getCount() > rows.getFooterViewsCount());
        // Selecting row 0 and idling the main looper lets the list lay out its first row, so
        // getChildAt(0) returns it.
        rows.setSelection(0);
        shadowOf(list.getMainLooper()).idle();
        View row = rows.getChildAt(0);
        assertEquals("Ink Master", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Small rose", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        // The list request for this fan account is sent with isStore "0".
        assertEquals("0", lastCall("/new/order/list").params.get("isStore"));

        // Clicking the row opens the order detail with that order's id as the "orderId" extra.
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderVer3Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o1", detail.getStringExtra("orderId"));
    }

    @Test
    public void cancellingSendsTheChosenReason() throws Exception {
        Intent intent = new Intent(app, CancelOrderActivity.class).putExtra("orderId", "o1");
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // The text of the second reason checkbox is what the request must carry as "reason".
        cancel.findViewById(R.id.cbReson2).performClick();
        cancel.findViewById(R.id.tvFinish).performClick();

        ApiServer.Call call = lastCall("/V3.0.0/Order/cancel");
        assertEquals("o1", call.params.get("orderId"));
        assertEquals(text(cancel, R.id.cbReson2), call.params.get("reason"));
        waitFor(cancel::isFinishing);
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void cancellingWithoutAReasonSendsNothing() throws Exception {
        Intent intent = new Intent(app, CancelOrderActivity.class).putExtra("orderId", "o1");
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // With no reason checked or typed, finish only shows the toast and sends no cancel.
        cancel.findViewById(R.id.tvFinish).performClick();
        assertEquals("请选择或者填写一个理由", ShadowToast.getTextOfLatestToast());
        assertTrue(api.calls().stream().noneMatch(c -> c.path.endsWith("/Order/cancel")));
    }

    @Test
    public void aCancelTheServerCannotTakeIsReportedAndTheReasonScreenStays() throws Exception {
        Order order = new Order();
        order.setId("o1");
        Intent intent = new Intent(app, CancelReasonActivity.class).putExtra("order", order);
        CancelReasonActivity cancel = Robolectric.buildActivity(CancelReasonActivity.class, intent).setup().get();
        // Stopping the api server makes the cancel request fail. The screen must report this with
        // a toast and stay open.
        api.stop();
        cancel.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void switchingToAnotherCancelReasonLeavesTheNewOneChecked() throws Exception {
        Intent intent = new Intent(app, CancelOrderActivity.class).putExtra("orderId", "o1");
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        // Reasons are clicked in the order 3, 2, 1 and behave as a single choice, so checking 1
        // clears 2.
        cancel.findViewById(R.id.cbReson3).performClick();
        cancel.findViewById(R.id.cbReson2).performClick();
        assertTrue(((CheckBox) cancel.findViewById(R.id.cbReson2)).isChecked());
        cancel.findViewById(R.id.cbReson1).performClick();
        assertTrue(((CheckBox) cancel.findViewById(R.id.cbReson1)).isChecked());
        assertFalse(((CheckBox) cancel.findViewById(R.id.cbReson2)).isChecked());
    }

    @Test
    public void anOrderDetailOpenedWithoutAnOrderClosesInsteadOfCrashing() throws Exception {
        // The screen is built with neither an "order" nor an id extra, and it must already be
        // finishing right after setup.
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(app, OrderInfoActivity.class)).setup().get();
        assertTrue(info.isFinishing());
    }

    /** WeChat's answer to a payment, as WeChat sends it (through its SDK) to the app's WXPayEntryActivity. */
    private Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        List<Intent> sent = new ArrayList<>();
        // The wrapper overrides startActivity, so send only records the intent instead of starting
        // it, and the first recorded intent is returned to be delivered by hand.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                sent.add(intent);
            }
        }, args);
        return sent.get(0);
    }

    @Test
    public void payingHandsTheChargeToWeChatPayAndOpensTheResultOnWeChatsAnswer() throws Exception {
        Order order = new Order();
        order.setId("o1");
        order.setNickname("Ink Master");
        order.setOrderType("1");
        order.setAllAmount(300.0);
        Intent intent = new Intent(app, PayActivity.class).putExtra("order", order);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The fee label is the double amount followed by the currency sign, so 300.0 shows as
        // "300.0元".
        assertEquals("300.0元", text(pay, R.id.orderFee));
        pay.findViewById(R.id.tvPay).performClick();

        // The charge for the order is requested with pingChannel "wx" before WeChat is involved.
        ApiServer.Call charge = lastCall("/V3.0.0/Order/getChargeForOrder");
        assertEquals("wx", charge.params.get("pingChannel"));
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(pay).getNextStartedActivityForResult().intent;
        // The entry screen is built from the recorded intent, so the pay request it makes can be
        // checked in the SDK's log output.
        ActivityController<WXPayEntryActivity> weChatPay = Robolectric.buildActivity(WXPayEntryActivity.class, started).setup();
        // The pay request is made of the charge's token; WeChat's SDK finds no WeChat here, so no answer yet.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.PaySdk.WXFactory").stream().anyMatch(l -> l.msg.contains("appId = wx_app_1")));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertFalse(weChatPay.get().isFinishing());

        // An ERR_OK answer delivered through newIntent finishes the entry screen. Its result is
        // passed back to PayActivity, which then starts PayResultActivity for a result.
        weChatPay.newIntent(weChatAnswer(BaseResp.ErrCode.ERR_OK));
        assertTrue(weChatPay.get().isFinishing());
        shadowOf(pay).receiveResult(started, shadowOf(weChatPay.get()).getResultCode(), shadowOf(weChatPay.get()).getResultIntent());
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aWeChatPaymentFromJsIsAnsweredWithWeChatsAnswer() throws Exception {
        open(CheckPayWayActivity.class);
        List<Object> answers = new ArrayList<>();
        // The token here is a JSON object rather than a string. No answer arrives until WeChat
        // replies, so the list must still be empty.
        module(PayModule.class).toPayClient("{\"channel\":\"wx\",\"token\":{\"appid\":\"wx_app_1\",\"prepayid\":\"wx_prepay_1\"}}", into(answers));
        assertTrue(answers.isEmpty());
        // A user-cancel reply delivered to a fresh entry screen settles the JS call exactly once,
        // with "0".
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        assertEquals(Collections.singletonList("0"), answers);
    }

    @Test
    public void aNewOrderForACustomerIsSavedWithItsDetails() throws Exception {
        // Without an "order" extra the edit screen creates a new order instead of changing one.
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, new Intent(app, EditOrderActivity.class)).setup().get();
        type(edit, R.id.etName, "Walk-in");
        type(edit, R.id.etPhone, "13900000000");
        type(edit, R.id.etContent, "Koi, half sleeve");
        // Finish sends a PUT with the remark, orderFrom "31" and the customer's name and phone as
        // a JSON string under customerInfo. On success the screen finishes with RESULT_OK.
        edit.findViewById(R.id.actionBarTvFinish).performClick();

        ApiServer.Call save = lastCall("/V3.0.0/Order/info");
        assertEquals("PUT", save.method);
        assertEquals("Koi, half sleeve", save.params.get("remark"));
        assertEquals("31", save.params.get("orderFrom"));
        JSONObject customer = JSON.parseObject(save.params.get("customerInfo"));
        assertEquals("Walk-in", customer.getString("name"));
        assertEquals("13900000000", customer.getString("phonenum"));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aNewOrderNeedsTheCustomersNameAndPhone() throws Exception {
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, new Intent(app, EditOrderActivity.class)).setup().get();
        type(edit, R.id.etName, "Walk-in");
        // Only the name is typed, so the missing phone stops the save with a toast and no request.
        edit.findViewById(R.id.actionBarTvFinish).performClick();
        assertEquals("请填写完整的订单信息", ShadowToast.getTextOfLatestToast());
        assertTrue(api.calls().stream().noneMatch(c -> c.path.endsWith("/Order/info")));
    }

    @Test
    public void anOrderMovedToTheRecycleBinIsListedThere() throws Exception {
        Order order = new Order();
        order.setId("o3");
        order.setOrderStatus(1);
        order.setOrderCustomerName("Walk-in");
        // Order "o3" is opened for editing. Delete moves it to the recycle bin, and the screen
        // finishes once the server answers.
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class, new Intent(app, EditOrderActivity.class).putExtra("order", order)).setup().get();
        edit.findViewById(R.id.btn_delete).performClick();
        waitFor(edit::isFinishing);

        Activity bin = open(OrderRecycleActivity.class);
        ListView rows = bin.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The row view is built from the adapter at position 0, so no layout pass is needed to
        // read the name.
        assertEquals("Walk-in", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aWeChatInviteCreatesTheOrderAndOpensItsSharePage() throws Exception {
        WeixinInviteActivity invite = Robolectric.buildActivity(WeixinInviteActivity.class, new Intent(app, WeixinInviteActivity.class)).setup().get();
        // The earnest amount goes out as "deposit", together with orderFrom "11".
        type(invite, R.id.etEarnest, "100");
        click(invite, "下一步");

        ApiServer.Call create = lastCall("/V3.0.0/Order/info");
        assertEquals("100", create.params.get("deposit"));
        assertEquals("11", create.params.get("orderFrom"));
        waitFor(invite::isFinishing);
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(ShareOrderActivity.class.getName(), share.getComponent().getClassName());
        // The created order "o2" is passed to the share screen as a serializable "order" extra.
        assertEquals("o2", ((Order) share.getSerializableExtra("order")).getId());
    }

    @Test
    public void incomeShowsTheAmountsAndAsksForABankCardBeforeWithdrawing() throws Exception {
        Activity income = open(OrderInComeActivity.class);
        // The amounts load asynchronously, so the withdrawable amount is awaited before the other
        // labels are read. With no bank card bound, the bank label offers binding.
        waitFor(() -> text(income, R.id.tvWithdraw).equals("400"));
        assertEquals("350", text(income, R.id.tvUnWithdraw));
        assertEquals("绑定银行卡", text(income, R.id.tvBank));

        // Tapping the unwithdrawn area without a card shows a toast and starts card binding for a
        // result instead of withdrawing.
        income.findViewById(R.id.llUnWithdraw).performClick();
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(income).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void agreeingToARefundIsSentAndConfirmed() throws Exception {
        Activity screen = open(Activity.class);
        Order order = new Order();
        order.setId("o1");
        // The refund dialog's agree button sends apply "1" for the order, and a toast confirms
        // once the server answers.
        AlertDialog ask = DialogUtil.getFansAppRefundDaiLog(screen, order);
        ask.getWindow().findViewById(R.id.orderAppRefundAgree).performClick();
        assertEquals("1", lastCall("/V3.0.0/Order/respondRefundApplication").params.get("apply"));
        waitFor(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTimePickerOpensOnTheOrdersYearAndKeepsThe31stInFebruary() throws Exception {
        // set leaves the milliseconds taken from the current time in place. They do not change the
        // day or hour the picker shows.
        Calendar time = Calendar.getInstance();
        time.set(2023, Calendar.JANUARY, 31, 14, 0, 0);
        Order order = new Order();
        order.setOrderTime(time.getTimeInMillis());
        OrderTimeDialog picker = new OrderTimeDialog(open(Activity.class));
        // The picker's lists are positioned on the order's time before showing. Idling the main
        // looper lets the shown dialog lay out its lists, so their children exist.
        picker.resetValueForStoreOrder(order);
        picker.show();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = picker.getWindow().getDecorView();
        ListView years = dialog.findViewById(R.id.lvYear);
        // The fourth visible year row must be the order's year.
        assertEquals("2023年", ((TextView) years.getChildAt(3).findViewById(R.id.tvContent)).getText().toString());

        ListView months = dialog.findViewById(R.id.lvMonth);
        // Moving the month list one entry forward clamps the day to the last day of the new month,
        // while the hour stays 14:00.
        scrollTo(months, 1);
        assertEquals("2023.2.28   14:00", ((TextView) dialog.findViewById(R.id.tvTimeLabel)).getText().toString());
    }

    @Test
    public void anOrderOfACommodityWithoutImagesIsKept() throws Exception {
        // The parse must accept an empty images array in commodityInfo and still take the title as
        // the commodity name.
        Order order = Order.createWithParseJSON(JSON.parseObject("{\"_id\":\"o5\",\"orderStatus\":1,"
                + "\"commodityInfo\":{\"_id\":\"c1\",\"title\":\"Rose flash\",\"images\":[]}}"));
        assertEquals("Rose flash", order.getOrderCommodityName());
    }
}
