/*
 * Robolectric tests for publishing a special-price tattoo deal from the main screen and for the
 * location helpers that SalesModule gives to JS. Each test first gets a fresh MarketActivity and
 * reads SalesModule from the live React context. Answers come back through one shared Promise that
 * writes into an AtomicReference. The helper resolve clears that reference, makes the call, drains
 * the main looper and returns whatever was stored. The tests cover a cached location, a fresh fix,
 * missing permission and a destroyed screen.
 */
package com.dalmelia.mzg.ws.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.ws.AppTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesGrouponTattooCreateActivity;
import com.dalmelia.mzg.ws.react.modules.SalesModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Promise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Special-price tattoo deals: publishing one from the main screen, and the "sales" JS helpers. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest extends AppTestBase {

    /**
     * Robolectric's application; its shadow grants permissions and its main looper is drained
     * after each call.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last answer of the shared promise; null means nothing has answered yet.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    /**
     * Both resolve and reject write into answer, so a rejection's message reads just like a
     * resolved value.
     */
    private final Promise promise = new Promise() {
        public void resolve(Object value) { answer.set(value); }
        public void reject(String code, String message) { answer.set(message); }
    };
    private SalesModule sales;

    /**
     * Clears the cached location so no earlier test leaks a fix in. The React screen must be set
     * up before the module lookup, because the module is read from the current React context.
     */
    @Before
    public void openReactScreen() {
        AppRuntime.setLocation(null);
        Robolectric.buildActivity(MarketActivity.class).setup();
        sales = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(SalesModule.class);
    }

    @Test
    public void onlyAVerifiedShopsBossMayPublishADeal() throws Exception {
        // The signed-in account is not yet flagged as a verified shop, so the first click must be
        // refused.
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlDisTattoo).performClick();
        // Lets the dialog fragment's transaction commit so findFragmentByTag can see it.
        shadowOf(main.getMainLooper()).idle();
        DialogFragment refusal = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("noTattooSpecialDialog");
        assertEquals("只有认证店铺的店主或店长才能发布特价纹身",
                ((TextView) refusal.getDialog().findViewById(R.id.tvContent)).getText().toString());
        // A refusal shows the dialog without starting any screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // With the company-verified flag and role 2 set, the same click opens the deal-creation
        // screen.
        AccountProvider.getInstance().getAccount().setCompanyV(true);
        AccountProvider.getInstance().getAccount().setCompanyRole(2);
        main.findViewById(R.id.rlDisTattoo).performClick();
        assertEquals(SalesGrouponTattooCreateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLocatedCityIsAnsweredWithItsCodesFromTheLocalCityData() {
        CustomLocation located = new CustomLocation();
        located.setCity("杭州市");
        located.setArea("西湖区");
        AppRuntime.setLocation(located);
        // Given only a city and area name, the helper answers a JSON string whose province, city
        // and area codes come from the local city data.
        JSONObject info = JSON.parseObject((String) resolve(() -> sales.getCityByLocationInfo(promise)));
        assertEquals("330000", info.getString("provinceCode"));
        assertEquals("浙江省", info.getString("province"));
        assertEquals("330100", info.getString("cityCode"));
        assertEquals("330106", info.getString("areaCode"));
        // The short form joins province code, city code and city name with commas.
        assertEquals("330000,330100,杭州市", resolve(() -> sales.getCityByLocation(promise)));
    }

    @Test
    public void withoutACachedLocationAFreshFixIsAnsweredAndKept() {
        // Grants both location permissions and enables the network provider so the request can
        // register a listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Called before the fix is simulated, so the answer can only come from the listener.
        sales.location(promise);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(app.getMainLooper()).idle();
        // The answer is longitude, then latitude, split by "|": 120.15|30.25.
        assertEquals("120.15|30.25", answer.get());
        // The fix is also cached in AppRuntime for later calls.
        assertEquals(30.25, AppRuntime.getLocation().getLatitude(), 0);
    }

    /**
     * No permissions are granted here, so both location helpers answer "" and the permission check
     * answers "0".
     */
    @Test
    public void withoutLocationPermissionTheHelpersAnswerEmpty() {
        assertEquals("", resolve(() -> sales.location(promise)));
        assertEquals("", resolve(() -> sales.getCityByLocationInfo(promise)));
        assertEquals("0", resolve(() -> sales.isOpenLocationPermission(promise)));
    }

    @Test
    public void withNoScreenAttachedTheHelpersAnswerEmpty() {
        // Another MarketActivity is taken through its whole lifecycle to destroy, leaving no
        // screen for the helpers to use.
        Robolectric.buildActivity(MarketActivity.class).setup().pause().stop().destroy();
        assertEquals("", resolve(() -> sales.location(promise)));
        assertEquals("", resolve(() -> sales.getCityByLocation(promise)));
        assertEquals("", resolve(() -> sales.getCityByLocationInfo(promise)));
    }

    /**
     * Returns null if the call neither resolves nor rejects by the time queued main-thread work
     * has run.
     */
    private Object resolve(Runnable call) {
        answer.set(null);
        call.run();
        shadowOf(app.getMainLooper()).idle();
        return answer.get();
    }
}
