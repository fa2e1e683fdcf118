/*
 * Robolectric tests of city and location picking. Each test signs in, clears AppRuntime's
 * location, and builds a MarketActivity host plus its SelectCityModule, then drives JS-bridge
 * modules and the screens they start. A shared Promise stores whatever a module resolves, or the
 * message it rejects with, into answer, so each test checks one value at the end. List pickers are
 * driven forward with pick(), which builds the screen the previous one started and clicks a named
 * row, and unwound in reverse with back(), which hands each finished screen's result to its
 * starter. Location tests grant permission, enable every provider, and push a fix into
 * LocationService by hand.
 */
package com.dalmelia.mzg.ws.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ListCompanyFragment;
import com.dalmelia.mzg.ws.module.city.ListSearchCountyActivity;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.city.NearbyFragment;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.login.ListPhoneCountryActivity;
import com.dalmelia.mzg.ws.module.login.util.Country;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.NativeSameCityDialogModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.dalmelia.mzg.ws.react.modules.SelectCityModule;
import com.dalmelia.mzg.ws.react.modules.SelectCountryModule;
import com.dalmelia.mzg.ws.react.modules.SelectYearModule;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.facebook.react.bridge.Promise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import apistub.ApiServer;

/**
 * Same city and location: nearby shops of the user's city; picking a province, city and county
 * (lists and wheels) from the local city data, and the other JS pickers; the location prompts; a
 * shop's route in an outside map app.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends JsTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last value handed to promise. JUnit builds a new instance for each test, so it starts out
     * null every time.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final Promise promise = new Promise() {
        public void resolve(Object value) { answer.set(value); }
        // A reject stores only its message, which is how the cancel test reads the cancellation
        // text; the code is dropped.
        public void reject(String code, String message) { answer.set(message); }
    };
    private Activity host;
    private SelectCityModule selectCity;

    @Before
    public void openReactScreen() throws Exception {
        signIn();
        // Starts each test with no located city; the one test that needs a location sets its own.
        AppRuntime.setLocation(null);
        // The React host whose next started activity the pickers read, and which receives the
        // final results.
        host = Robolectric.buildActivity(MarketActivity.class).setup().get();
        selectCity = module(SelectCityModule.class);
    }

    /** Opens the screen the caller started and taps the row showing name. */
    private Activity pick(Activity caller, String name) throws Exception {
        // Builds whatever activity the caller started, resolved by type(), then waits for its list
        // to fill before searching it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(type(intent), intent).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Rows are matched on their tvCity text and the first match is clicked; a name not listed
        // fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(row(list, i))) {
                list.performItemClick(null, i, i);
                return screen;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static String row(ListView list, int position) {
        // Renders the row at position into a new view instead of reading attached children, so
        // rows not laid out on screen are found too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvCity)).getText().toString();
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // Only a finished child has a result. The parent gets it paired with the intent the child
        // was started for, so onActivityResult sees the right request.
        assertTrue(child.isFinishing());
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
        // Turns the intent's component class name into an Activity subclass that buildActivity
        // accepts.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    @Test
    public void jsPicksProvinceCityAndCountyAndGetsTheirCodes() throws Exception {
        // Three nested screens: provinces, the cities of the picked province, then its counties.
        // Results are unwound in reverse, each parent receiving its child's result, until the host
        // resolves the promise with a JSON string of the three codes.
        selectCity.selectProvinceAndCityAndArea(promise);
        Activity provinces = pick(host, "浙江省");
        Activity cities = pick(provinces, "杭州市");
        Activity counties = pick(cities, "西湖区");
        // not saved to the account from here: the county screen returns at once
        back(counties, cities);
        back(cities, provinces);
        back(provinces, host);
        JSONObject chosen = JSON.parseObject((String) answer.get());
        assertEquals("330000", chosen.getString("provinceCode"));
        assertEquals("330100", chosen.getString("cityCode"));
        assertEquals("330106", chosen.getString("areaCode"));
    }

    @Test
    public void jsPicksAProvinceOrACityOfAGivenProvinceAsCodeAndName() throws Exception {
        // An empty code asks for provinces, and a province code asks for its cities. Each answer
        // joins the code and name with "##", as in "330200##宁波市".
        selectCity.select("", promise);
        back(pick(host, "浙江省"), host);
        assertEquals("330000##浙江省", answer.get());
        selectCity.select("330000", promise);
        back(pick(host, "宁波市"), host);
        assertEquals("330200##宁波市", answer.get());
    }

    @Test
    public void theLocatedCityIsOfferedFirstAndReturnedAtOnce() throws Exception {
        // With a located city, the province screen shows it as 定位：杭州市. Tapping it sets the result
        // with that city's code at once, with no further screens.
        CustomLocation located = new CustomLocation();
        located.setCity("杭州市");
        AppRuntime.setLocation(located);
        ListSearchProvinceActivity.startActivityForResult(host, Constants.RequestCode.SELECT_CITY);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity provinces = Robolectric.buildActivity(ListSearchProvinceActivity.class, intent).setup().get();
        TextView location = provinces.findViewById(R.id.tvLocation);
        assertEquals("定位：杭州市", location.getText().toString());
        location.performClick();
        assertEquals("330100", ((City) shadowOf(provinces).getResultIntent().getSerializableExtra("city")).getCity());
    }

    @Test
    public void countiesAreListedByPinyinAndOneFromTheAccountSettingsIsSavedBeforeItReturns() throws Exception {
        // The city is loaded from the local city data by its province and city codes, then passed
        // to the county screen.
        City hangzhou = Cities.getInstance().getCity("330000", "330100", app);
        ListSearchCountyActivity.startActivityForResult(host, Constants.RequestCode.SELECT_CITY, hangzhou);
        Activity counties = pick(host, "西湖区");
        ListView list = counties.findViewById(R.id.listView);
        // listed by the pinyin initial of the name: Binjiang first, Yuhang last
        assertEquals("滨江区", row(list, 0));
        assertEquals("余杭区", row(list, list.getAdapter().getCount() - 1));
        // Started this way, the county screen finishes and saves the pick with a POST of area to
        // the user-info path; the account then holds the city code.
        waitFor(() -> counties.isFinishing() && api.calls().stream().anyMatch(c -> c.path.endsWith("/User/userInfo")));
        ApiServer.Call saved = api.calls().stream().filter(c -> c.path.endsWith("/User/userInfo")).findFirst().get();
        assertEquals("POST", saved.method);
        assertEquals("330106", saved.params.get("area"));
        assertEquals("330100", AccountProvider.getInstance().getAccount().getCity());
    }

    @Test
    public void nearbyShopsOfTheUsersCityAreListedWithCityAndCounty() throws Exception {
        // The account's province and city decide the query: the shop filter call carries that city
        // and sameCity 1.
        AccountProvider.getInstance().getAccount().setProvince("330000");
        AccountProvider.getInstance().getAccount().setCity("330100");
        NearbyActivity.startActivity(host);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The shop list sits two fragment levels down: the activity's NearbyFragment, then its
        // child ListCompanyFragment.
        ListView shops = nearby.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NearbyFragment).findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListCompanyFragment).findFirst().get().getView().findViewById(R.id.listView);
        waitFor(() -> shops.getAdapter().getCount() > 0 && api.calls().stream().anyMatch(c -> c.path.endsWith("/company/filter/list")));
        ApiServer.Call query = api.calls().stream().filter(c -> c.path.endsWith("/company/filter/list")).findFirst().get();
        assertEquals("330100", query.params.get("city"));
        assertEquals("1", query.params.get("sameCity"));
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("West Lake Ink", ((TextView) row.findViewById(R.id.sameCityCompanyName)).getText().toString());
        // Each row shows the shop name and, in the distance view, the city and county joined by "
        // · ".
        assertEquals("杭州市 · 西湖区", ((TextView) row.findViewById(R.id.sameCityCompanyDistance)).getText().toString());
    }

    @Test
    public void afterASwipeToTheTattooersTheSortMenuSortsTheTattooers() throws Exception {
        NearbyActivity.startActivity(host);
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // a swipe ends by selecting the page
        ((ViewPager) nearby.findViewById(R.id.viewpagerNearby)).setCurrentItem(1);
        nearby.findViewById(R.id.reSort).performClick();
        // The sort menu is a popup window; the latest one opened on the application holds the sort
        // list.
        ListView sorts = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sortListView);
        // the sixth row, "粉丝最多", is on the tattooers' menu only
        sorts.performItemClick(null, 5, 0);
        // Type is the row position plus one here, so position 5 sends 6, and the call goes to the
        // tattooers' list path.
        waitFor(() -> api.calls().stream().anyMatch(c -> "6".equals(c.params.get("type"))));
        assertTrue(api.calls().stream().anyMatch(c -> c.path.endsWith("/tattooers/filter/list") && "6".equals(c.params.get("type"))));
    }

    /** The nearby screen opened with location allowed and its first fix not yet in. */
    private ActivityController<NearbyActivity> nearbyWhileLocating() {
        // Permission is granted and every provider enabled, so the screen can locate; no fix
        // arrives until fixArrives runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) shadowOf(manager).setProviderEnabled(provider, true);
        NearbyActivity.startActivity(host);
        // Returns the controller so a test can either take the activity or drive it on to destroy.
        return Robolectric.buildActivity(NearbyActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static void fixArrives() {
        // A network fix at latitude 30.25, longitude 120.15, handed straight to the
        // LocationService listener as the location manager would deliver it.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        LocationService.getInstance().onLocationChanged(fix);
    }

    @Test
    public void theTattooerTabTappedWhileLocatingIsShownOnceTheFixArrives() {
        NearbyActivity nearby = nearbyWhileLocating().get();
        ((ViewGroup) nearby.findViewById(R.id.tabsLinear)).getChildAt(1).performClick();
        fixArrives();
        assertEquals(1, ((ViewPager) nearby.findViewById(R.id.viewpagerNearby)).getCurrentItem());
    }

    @Test
    public void aFixArrivingAfterTheNearbyScreenClosedIsIgnored() {
        // The screen is paused, stopped and destroyed before the fix, so no list query may follow
        // it.
        nearbyWhileLocating().pause().stop().destroy();
        fixArrives();
        // "/filter/list" matches both the shop and the tattooer list paths.
        assertFalse(api.calls().stream().anyMatch(c -> c.path.endsWith("/filter/list")));
    }

    @Test
    public void aProvincePickedWhileLocatingIsListedOnceTheFixArrives() throws Exception {
        NearbyActivity nearby = nearbyWhileLocating().get();
        nearby.findViewById(R.id.reChooseCity).performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView provinces = menu.findViewById(R.id.provinceListView);
        // Every row is scanned and the 浙江省 row is clicked, found through its Province item rather
        // than its text.
        for (int i = 0; i < provinces.getCount(); i++) {
            if ("浙江省".equals(((Province) provinces.getItemAtPosition(i)).getName())) provinces.performItemClick(null, i, 0);
        }
        // the first row is the whole province
        ((ListView) menu.findViewById(R.id.cityListView)).performItemClick(null, 0, 0);
        fixArrives();
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith("/company/filter/list")));
        // The shop query sent after the fix carries the picked province code rather than the
        // account's.
        assertEquals("330000", api.calls().stream().filter(c -> c.path.endsWith("/company/filter/list")).findFirst().get().params.get("province"));
        // the pick is kept for the next visit; the other tests start from the account's city
        SharePrefrenceManager.getInstance().remove("province");
    }

    @Test
    public void aSortPickedWhileLocatingListsTheShopsOnceTheFixArrives() throws Exception {
        NearbyActivity nearby = nearbyWhileLocating().get();
        nearby.findViewById(R.id.reSort).performClick();
        // the fourth row, "人气最高"
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sortListView)).performItemClick(null, 3, 0);
        fixArrives();
        waitFor(() -> api.calls().stream().anyMatch(c -> c.path.endsWith("/company/filter/list")));
        // Position 3 sends type 4, just as position 5 sends 6 in the tattooers test.
        assertEquals("4", api.calls().stream().filter(c -> c.path.endsWith("/company/filter/list")).findFirst().get().params.get("type"));
    }

    @Test
    public void theOpenLocationPromptAsksForLocationPermissionOnConfirm() {
        // Confirming closes the prompt and has the host request fine location under request code
        // 2001.
        module(NativeSameCityDialogModule.class).showOpenLocation();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(2001, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void theReleaseDynamicPromptOpensThePublishScreen() {
        // The county text passed in is shown in the prompt, and confirming starts AddFeedActivity
        // from the host.
        module(NativeSameCityDialogModule.class).showReleaseDynamic("西湖区");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("西湖区", ((TextView) prompt.findViewById(R.id.tvAddress)).getText().toString());
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertEquals(AddFeedActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNearbyRankingAsksForLocationOnlyOnTheFirstTapWithoutPermission() {
        AtTattooersModule atTattooers = module(AtTattooersModule.class);
        // Without location permission the first call starts nothing; the second opens the ranking
        // tabs anyway.
        atTattooers.nearByTattoo();
        assertNull(shadowOf(host).getNextStartedActivity());
        atTattooers.nearByTattoo();
        assertEquals(TattooRankListTabsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShopsMapMarkerOpensTheInstalledMapAppWithTheRouteToIt() {
        // Registering a package with the map app's name makes it count as installed. The route
        // intent then targets that package with a driving-direction URI: location [120.15,30.25]
        // is read as [longitude, latitude] and written as latlng:30.25,120.15, with the address as
        // name.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        module(NavigatorModule.class).jsonPush("BaiDuMapMarker", "{\"location\":[120.15,30.25],\"address\":\"West Lake Ink\"}");
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        assertEquals("baidumap://map/direction?mode=driving&&destination=latlng:30.25,120.15|name:West Lake Ink", route.getDataString());
    }

    @Test
    public void withoutAMapAppTheUserIsToldToInstallOne() {
        // With no map app installed nothing starts, and a toast asks the user to install one.
        module(NavigatorModule.class).jsonPush("BaiDuMapMarker", "{\"location\":[120.15,30.25],\"address\":\"West Lake Ink\"}");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("请先安装第三方地图软件\n（高德、百度、腾讯）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsPicksAProvinceAndItsCityOnTheWheels() {
        // The wheels open in a dialog posted to the main looper. Finishing without turning them
        // returns the first province and its first city, which here share the code 110000.
        selectCity.selectProvinceAndCity(promise);
        shadowOf(app.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        JSONObject chosen = JSON.parseObject((String) answer.get());
        assertEquals("110000", chosen.getString("provinceCode"));
        assertEquals("110000", chosen.getString("cityCode"));
    }

    @Test
    public void jsPicksADateOnTheWheelsStartingFromTheGivenOne() {
        // Confirming without turning the wheels returns the given date unchanged.
        module(SelectYearModule.class).select("2019-07-15", promise);
        shadowOf(app.getMainLooper()).idle();
        // findText locates the button by its label in the dialog's view tree.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("2019-07-15", answer.get());
    }

    @Test
    public void cancellingTheDateWheelsSettlesTheJsCall() {
        // Cancelling rejects the promise. The second idle lets any posted rejection run before the
        // check, leaving its message in answer.
        module(SelectYearModule.class).select("2019-07-15", promise);
        shadowOf(app.getMainLooper()).idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        shadowOf(app.getMainLooper()).idle();
        assertEquals("Date selection was cancelled", answer.get());
    }

    @Test
    public void jsGetsTheCallingCodeOfTheCountryPickedFromTheList() throws Exception {
        // The country list is started for a result. Peeking leaves that record queued, so back()
        // can still take it later.
        module(SelectCountryModule.class).select(promise);
        Intent intent = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity countries = Robolectric.buildActivity(ListPhoneCountryActivity.class, intent).setup().get();
        ListView list = countries.findViewById(R.id.listview);
        // The adapter is set later, so the test waits for it. Only Country items are compared, and
        // the 中国香港 row is clicked.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Country && "中国香港".equals(((Country) row).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        back(countries, host);
        // The answer is the picked country's calling code as a string.
        assertEquals("852", answer.get());
    }
}
