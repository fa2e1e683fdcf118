/*
 * Drives the mall's bridge modules with MarketActivity open and checks what they produce. One test
 * settles a pay promise through the Alipay channel. The other two check the intent that a
 * "MarketPathLink" push starts. A path of the form products/<id>/<title> leads to the native
 * product list, with its segments unpacked into extras. Any other path opens as a hash route in
 * the bridge web view; that test signs in and sets a session cookie for the API host before the
 * push.
 */
package com.dalmelia.mzg.ws.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.JSWebViewActivity;
import com.dalmelia.mzg.ws.module.h5.X5ScrollWebView;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductsActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.PayModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Market (supplies mall): paying an order, and the mall's web links. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends JsTestBase {

    @Before
    public void openMall() {
        // Opens MarketActivity before every test, so each module call below is made while the mall
        // screen is the open activity.
        open(MarketActivity.class);
    }

    @Test
    public void payingWithAlipayHandsTheOrderToAlipayAndAnswersUnpaid() throws Exception {
        JsPromise promise = new JsPromise();
        // The token is an Alipay order string in query form. The promise settles asynchronously,
        // so the test waits for its settled flag before reading the value. The string "0" is the
        // unpaid answer the test name refers to.
        module(PayModule.class).toPayClient("{\"channel\":\"alipay\",\"token\":\"app_id=1&biz_content=x&sign=y\"}", promise);
        waitFor(() -> promise.settled);
        assertEquals("0", promise.value);
    }

    @Test
    public void aMallLinkToACategoryOpensTheNativeProductList() {
        // The path splits into segments: "12" becomes the "_id" extra and "Ink%20Pens" is
        // percent-decoded to the title "Ink Pens". The type extra is the fixed "SKUs".
        module(NavigatorModule.class).push("MarketPathLink", JavaOnlyMap.of("path", "products/12/Ink%20Pens"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarketProductsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("_id"));
        assertEquals("Ink Pens", intent.getStringExtra("title"));
        assertEquals("SKUs", intent.getStringExtra("type"));
    }

    @Test
    public void anyOtherMallLinkOpensTheMallPageInTheBridgeWebView() throws Exception {
        // The session cookie for the API host is set and sign-in runs before the push, so the web
        // page opens with the session in place.
        CookieManager.getInstance().setCookie(UrlConfig.Url.Api, "sid=s1");
        signIn();
        module(NavigatorModule.class).push("MarketPathLink", JavaOnlyMap.of("path", "coupons"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is only recorded, so the web view screen is built from it to read the
        // URL it loaded. "coupons" ends up after "#!/" on the mall host.
        Activity page = Robolectric.buildActivity(JSWebViewActivity.class, intent).setup().get();
        X5ScrollWebView web = page.findViewById(R.id.web_view);
        assertEquals("http://m.shop.example/#!/coupons", web.getUrl());
    }
}
