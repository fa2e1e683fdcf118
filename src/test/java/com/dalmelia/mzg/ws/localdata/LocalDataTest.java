/*
 * Tests of local storage and of the session. Orders are kept in a database per account, chosen by
 * the current user id, and records come back newest first. The wsdk DBManager stores are tested
 * once DBManager.init is called, the login session is rebuilt from what was stored, and a request
 * handle reports its state while it waits. account resets AppRuntime to a bare login, so the next
 * database access uses that user's file; answer runs a request and waits for its first success.
 */
package com.dalmelia.mzg.ws.localdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.RequestHandle;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseAccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.http.login.LoginRequest;
import com.dalmelia.mzg.core.http.order.CreateOrderRequest;
import com.dalmelia.mzg.core.http.order.ListHistoryOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Message;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.old.model.dao.Record;
import com.dalmelia.mzg.core.old.model.dao.RecordDao;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.datasource.database.dao.DBManager;
import com.dalmelia.mzg.ws.datasource.database.dao.DynamicMessageDao;
import com.dalmelia.mzg.ws.datasource.database.dao.OrderCallHistoryDao;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Local data & session: the per-account database, the wsdk database, the kept session. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void account(String id) {
        // A bare login with only a userId and an empty setting; the id picks the database file, so
        // "11" ends up in account_11.db, as the first test checks.
        AppRuntime.init(JSON.parseObject("{\"userInfo\":{\"userId\":\"" + id + "\"},\"setting\":{}}"));
    }

    /** Runs the request and waits for its answer. */
    private static <T> List<T> answer(AbsRequest<T> request) throws InterruptedException {
        List<T> answers = new ArrayList<>();
        // Only onSuccess adds to the list, so the wait ends on the first success, and callers read
        // the single answer at index 0.
        request.execute(new AbsRequest.Callback<T>() {
            @Override
            public void onSuccess(int code, T result) {
                answers.add(result);
            }
        });
        waitFor(() -> !answers.isEmpty());
        return answers;
    }

    private List<String> historyOrderIds() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        answer(new ListHistoryOrderRequest(app)).get(0).forEach(o -> ids.add(o.getId()));
        return ids;
    }

    @Test
    public void aSavedOrderIsKeptInItsAccountsOwnDatabase() throws Exception {
        // Order o1 is saved while account 11 is current.
        account("11");
        Order order = new Order();
        order.setId("o1");
        order.setOrderStatus(1);
        order.setRecycle(0);
        order.setCreatedTime(1L);
        answer(new CreateOrderRequest(app).setOrder(order));
        assertEquals("[o1]", historyOrderIds().toString());
        // Switching to 12 shows an empty history, and going back to 11 shows o1 again, so each
        // account reads its own file, not a shared table.
        account("12");
        assertEquals("[]", historyOrderIds().toString());
        account("11");
        assertEquals("[o1]", historyOrderIds().toString());
        assertTrue(app.getDatabasePath("account_11.db").exists() && app.getDatabasePath("account_12.db").exists());
    }

    @Test
    public void consumptionRecordsComeBackNewestFirst() throws Exception {
        account("13");
        RecordDao records = AppRuntime.getDao(Record.class);
        List<Record> kept = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Record record = new Record();
            record.setId("r" + i);
            // Record r1 gets createdTime 1 and r2 gets 2, so newest first means r2 before r1,
            // whatever the insert order.
            record.setCreatedTime(i);
            kept.add(record);
        }
        records.createListLocal(kept);
        List<String> ids = new ArrayList<>();
        records.queryAllRecordLocal().forEach(r -> ids.add(r.getId()));
        assertEquals("[r2, r1]", ids.toString());
    }

    @Test
    public void theWsdkDatabaseRemembersCalledOrdersAndKeepsNotices() throws Exception {
        // Nothing in the app calls DBManager.init or these two stores; they work once set up.
        DBManager.init(app);
        Order called = new Order();
        called.setId("o7");
        Order other = new Order();
        other.setId("o8");
        // Only o7 is marked as called; o8 never is, which is why its check reads false.
        OrderCallHistoryDao.getInstance().setOrderHaveCall(called);
        assertEquals("true false", OrderCallHistoryDao.getInstance().haveCall(called) + " " + OrderCallHistoryDao.getInstance().haveCall(other));
        Message notice = new Message();
        notice.setId("m1");
        notice.setContent("hello");
        DynamicMessageDao.getInstance().addData(notice);
        // The message added above comes back with its content.
        List<Message> kept = DynamicMessageDao.getInstance().getDatas(null, Message.class);
        assertEquals("hello", kept.get(0).getContent());
    }

    @Test
    public void theLoginSessionAndItsCookieOutliveTheProcess() throws Exception {
        // The login answer's session cookie reaches the web view's store, which React Native's client shares.
        answer(new LoginRequest(app));
        assertTrue(AppRuntime.getSharePrefrenceCookie().startsWith("sessionId="));
        // A new process starts with nothing in memory.
        AppRuntime.loginInfo = null;
        BaseAccountProvider.account = null;
        assertEquals("Tester", AccountProvider.getInstance().getAccount().getNickname());
    }

    @Test
    public void aRequestStillWaitingForItsAnswerIsNotFinished() throws Exception {
        // Port 0 takes a free port; the socket listens but never reads or replies, so the request
        // stays open.
        try (ServerSocket silent = new ServerSocket(0)) {
            RequestHandle handle = AsyncHttpHelper.getInstance().execute(AsyncHttpHelper.Method.get, "http://127.0.0.1:" + silent.getLocalPort(), "/a", null, new TextHttpResponseHandler() {
                public void onSuccess(int code, Header[] headers, String body) { }
                public void onFailure(int code, Header[] headers, String body, Throwable error) { }
            });
            // Checked right after execute, while no answer can have come.
            assertEquals("false false", handle.isFinished() + " " + handle.shouldBeGarbageCollected());
            // Cancelled before the socket closes at the end of the try block.
            handle.cancel();
        }
    }
}
