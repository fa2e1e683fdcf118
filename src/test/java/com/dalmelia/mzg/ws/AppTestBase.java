package com.dalmelia.mzg.ws;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.OkHttpWrapper;
import com.dalmelia.frame.component.ProtectApp;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.test.IPSettingActivity;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.OkHttpClient;

/**
 * Shared set-up of the app's tests: the API server stand-in answering from a data folder (the
 * app's server setting points at it, as IPSettingActivity does), and the sign-in the splash does.
 */
public abstract class AppTestBase {
    protected ApiServer api;

    /** The data folder the server answers from; a test class may name its own. */
    protected String dataDir() {
        return "src/test/resources/api";
    }

    @Before
    public void startApi() throws Exception {
        api = new ApiServer(new File(dataDir()), 0);
        useServer(api.url());
        // As if the splash (the first activity) was passed, so screens may be opened directly.
        ProtectApp.flag = 1;
    }

    @After
    public void stopApi() throws Exception {
        // Answers still under way are handled in this test: left over, their toasts would run in
        // the next test's start, before its application exists.
        OkHttpClient client = httpClient();
        waitFor(() -> (client == null || client.dispatcher().runningCallsCount() == 0)
                && shadowOf(Looper.getMainLooper()).isIdle());
        api.stop();
    }

    /** The client of the app's requests (AsyncHttpHelper's), null before the first request. */
    private static OkHttpClient httpClient() throws ReflectiveOperationException {
        Field helperClient = AsyncHttpHelper.class.getDeclaredField("client");
        helperClient.setAccessible(true);
        Object wrapper = helperClient.get(AsyncHttpHelper.getInstance());
        if (wrapper == null) {
            return null;
        }
        Field wrapperClient = OkHttpWrapper.class.getDeclaredField("client");
        wrapperClient.setAccessible(true);
        return (OkHttpClient) wrapperClient.get(wrapper);
    }

    /** What IPSettingActivity's finish button does with a chosen pair; the mall base beside it. */
    static void useServer(String base) {
        IPSettingActivity.IpPair pair = new IPSettingActivity.IpPair();
        pair.setPhpIp(base + "/php");
        pair.setNodeIp(base + "/node");
        IPSettingActivity.Ips ips = new IPSettingActivity.Ips();
        ips.setUsingIpPair(pair);
        SharePrefrenceManager.getInstance().setIps(JSON.toJSONString(ips));
        UrlConfig.Url.Api = pair.getPhpIp();
        UrlConfig.Url.CommunityApi = pair.getNodeIp();
        UrlConfig.Url.MallApi = base + "/mall";
    }

    /** Signs in as the splash does with the login answer of the data folder. */
    protected void signIn() throws Exception {
        String json = new String(Files.readAllBytes(new File(dataDir(), "php/new/login.json").toPath()), StandardCharsets.UTF_8);
        AppRuntime.init(JSON.parseObject(json).getJSONObject("data"));
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 5 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
