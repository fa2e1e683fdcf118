/*
 * Exercises the shop and company screens against the API stub. Each test starts a screen from a
 * bare host activity and drives clicks or activity results. It then checks the recorded request
 * (path, method, params) and what the screen shows or starts next. Before each test the user is
 * signed in, the agreement is accepted and the host activity `from` is built; the intents that the
 * screens' static starters launch are read from its shadow. Account fields set through
 * AccountProvider make the user a shop boss or a verified user before a screen reads them.
 * receiveResult stands in for pickers, the map and viewers, and waitFor holds the asserts until
 * asynchronous loads land.
 */
package com.dalmelia.mzg.ws.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.dalmelia.core.http.ILatestId;
import com.dalmelia.core.http.LatestProductPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.product.ListProductRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.core.upload.UpLoadCenter;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.LocationMapActivity;
import com.dalmelia.mzg.ws.module.company.CompanyActivity;
import com.dalmelia.mzg.ws.module.company.CreateStoreStepOneActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;

import com.alibaba.fastjson.JSON;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.module.city.ShopDetailActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyFaithActivity;
import com.dalmelia.mzg.ws.module.company.ListCompanySaleTattooActivity;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.qrcode.MyQrCodeActivity;
import com.dalmelia.mzg.ws.module.h5.X5WebView;
import com.dalmelia.mzg.ws.module.micro.MicroSiteWebViewActivity;
import com.dalmelia.mzg.ws.module.product.ProductsActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ManageTeamActivity;
import com.dalmelia.mzg.ws.react.modules.AtTattooersModule;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Shops / companies: the native screens and their JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends JsTestBase {

    /**
     * A plain Activity, rebuilt before each test, which acts as the caller for every static
     * startActivity(from, ...) call.
     */
    private Activity from;

    /**
     * Sign-in and agreement come first so the screens opened later read a signed-in account.
     */
    @Before
    public void signedIn() throws Exception {
        signIn();
        agreementAccepted();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The row at that list position, as the list shows it when scrolled there. */
    private static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row for any position, so rows past the
        // laid-out part can be checked without scrolling.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * City fixture for the create-shop flow; of its codes, only the city code "330100" is checked,
     * as the sent "city" param.
     */
    private static City hangzhou() {
        City city = new City();
        city.setProvince("330000");
        city.setCity("330100");
        city.setName("Hangzhou");
        County county = new County();
        county.setCountry("330102");
        city.setCounty(county);
        return city;
    }

    @Test
    public void aShopPageShowsTheShopItsSpecialTattoosAndArtists() throws Exception {
        CompanyActivity.startActivity(from, "c1");
        CompanyActivity shop = open(shadowOf(from).getNextStartedActivity());
        // Opening the shop page requests /php/new/company with the companyId passed to
        // startActivity.
        assertEquals("c1", call("/php/new/company").params.get("companyId"));
        ListView list = shop.findViewById(R.id.listView);
        // Waits for more than two rows, so that rows 2 and 5 read below exist before their text is
        // searched.
        waitFor(() -> list.getCount() > 2);
        assertNotNull(findText(list, "Ink House"));
        assertNotNull(findText(row(list, 2), "Koi half sleeve"));
        assertNotNull(findText(row(list, 5), "Rae"));
    }

    @Test
    public void aShopPageShowsTheShopAddressInItsBottomBar() throws Exception {
        CompanyActivity.startActivity(from, "c1");
        CompanyActivity shop = open(shadowOf(from).getNextStartedActivity());
        View marquee = shop.findViewById(R.id.companyAddressMarqueeView);
        // The address reaches the bottom-bar marquee only after the company load, so the check
        // waits for it.
        waitFor(() -> findText(marquee, "1 Main St") != null);
        assertNotNull(findText(marquee, "1 Main St"));
    }

    @Test
    public void theBossUploadsANewShopLogo() throws Exception {
        // Points uploads at the stub's /qiniu path; the stub's answer gives the logo key sent in
        // the update.
        UpLoadCenter.UPLOAD_URL = api.url() + "/qiniu";
        bossOf("c1");
        File logo = File.createTempFile("logo", ".jpg");
        // The file contents are three arbitrary bytes; only the upload and the update that follows
        // are checked.
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        CompanyActivity.startActivity(from, "c1");
        CompanyActivity shop = open(shadowOf(from).getNextStartedActivity());
        // Waits for the company data before clicking the logo, since the boss's logo click acts on
        // the loaded shop.
        waitFor(() -> ((ListView) shop.findViewById(R.id.listView)).getCount() > 2);
        shop.findViewById(R.id.ivCompanyLogo).performClick();
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("path", "file://" + logo.getPath()));
        ApiServer.Call update = call("/php/V3.0.0/Company/info");
        // Method, companyId and logo are joined with spaces: "POST" + " c1" + " img/k1.jpg".
        assertEquals("POST c1 img/k1.jpg", update.method + " " + update.params.get("companyId") + " " + update.params.get("logo"));
    }

    @Test
    public void creatingAShopSendsItsNameCityAndAddress() throws Exception {
        AccountProvider.getInstance().getAccount().setV("1");
        CreateStoreStepOneActivity.startActivity(from);
        CreateStoreStepOneActivity step1 = open(shadowOf(from).getNextStartedActivity());
        step1.findViewById(R.id.tvCity).performClick();
        // The city picker's result carries the City fixture under "city".
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("city", hangzhou()));
        ((EditText) step1.findViewById(R.id.etName)).setText("Ink House");
        ((EditText) step1.findViewById(R.id.etAddress)).setText("1 Main St");
        // Finishing step one opens the map screen instead of sending the application.
        step1.findViewById(R.id.actionBarTvFinish).performClick();
        LocationMapActivity map = open(shadowOf(step1).getNextStartedActivity());
        // The map's next-step button is what sends the application request.
        map.findViewById(R.id.tvMapLocationNextStep).performClick();
        ApiServer.Call create = call("/php/new/company/application");
        // Name, address and city are joined with spaces; the city param is the code "330100", not
        // the name.
        assertEquals("Ink House 1 Main St 330100", create.params.get("name") + " " + create.params.get("address") + " " + create.params.get("city"));
        // The map screen finishes, and its shadow then holds the intent for the check-state
        // screen.
        waitFor(map::isFinishing);
        assertEquals(ShopCheckStateActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShopCannotBeCreatedWithoutACity() throws Exception {
        AccountProvider.getInstance().getAccount().setV("1");
        CreateStoreStepOneActivity.startActivity(from);
        CreateStoreStepOneActivity step1 = open(shadowOf(from).getNextStartedActivity());
        ((EditText) step1.findViewById(R.id.etName)).setText("Ink House");
        // Only the name is filled; the finish click gives the toast checked below and starts
        // nothing.
        step1.findViewById(R.id.actionBarTvFinish).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u57ce\u5e02", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(step1).getNextStartedActivity());
    }

    /**
     * Makes the signed-in account a tattooer of the given company with company role 2, before the
     * screen is opened.
     */
    private void bossOf(String companyId) {
        AccountProvider.getInstance().getAccount().setTattooer(1);
        AccountProvider.getInstance().getAccount().setCompanyId(companyId);
        AccountProvider.getInstance().getAccount().setCompanyRole(2);
    }

    @Test
    public void theShopTextIsEditedFromTheShopSettings() throws Exception {
        bossOf("c1");
        Company company = new Company();
        company.setFaith("Since 2009");
        // The current faith text travels to the settings screen inside the Company object.
        EditCompanyActivity.startActivity(from, company);
        EditCompanyActivity settings = open(shadowOf(from).getNextStartedActivity());
        settings.findViewById(R.id.rlFaith).performClick();
        EditCompanyFaithActivity faith = open(shadowOf(settings).getNextStartedActivity());
        // The faith editor keeps its text in the view with id etWorkPhone and opens prefilled with
        // the current value.
        EditText text = faith.findViewById(R.id.etWorkPhone);
        assertEquals("Since 2009", text.getText().toString());
        text.setText("Fine line since 2009");
        faith.findViewById(R.id.tvFinish).performClick();
        ApiServer.Call put = call("/php/new/company/faith");
        // Expected as a PUT with companyId "c1" and the new text as "faith".
        assertEquals("PUT c1 Fine line since 2009", put.method + " " + put.params.get("companyId") + " " + put.params.get("faith"));
        waitFor(faith::isFinishing);
        // The editor returns the new text to its caller under the SHOPFAITH extra.
        assertEquals("Fine line since 2009", shadowOf(faith).getResultIntent().getStringExtra(EditCompanyFaithActivity.SHOPFAITH));
    }

    @Test
    public void anEmptyShopTextIsNotSent() throws Exception {
        EditCompanyFaithActivity faith = open(EditCompanyFaithActivity.class);
        // With no text entered, the finish click gives a toast and the editor stays open.
        faith.findViewById(R.id.tvFinish).performClick();
        assertEquals("\u8bf7\u586b\u5199\u5e97\u94fa\u7b80\u4ecb", ShadowToast.getTextOfLatestToast());
        assertEquals(false, faith.isFinishing());
    }

    @Test
    public void aVerifiedArtistWithAShopIsSentToShopCertification() throws Exception {
        bossOf("c1");
        AccountProvider.getInstance().getAccount().setV("1");
        RankExplainActivity rank = open(RankExplainActivity.class);
        TextView approve = rank.findViewById(R.id.tvShopApprove);
        // Both labels are joined with a space, so one assert covers the two texts.
        assertEquals("\u8ba4\u8bc1\u5e97\u94fa \u5df2\u521b\u5efa", approve.getText() + " " + ((TextView) rank.findViewById(R.id.tvShopCreate)).getText());
        approve.performClick();
        assertEquals(ShopApproveActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBossRemovesAShopEnvironmentPhoto() throws Exception {
        bossOf("c1");
        ShopDetailActivity.startActivity(from, "c1");
        ShopDetailActivity photos = open(shadowOf(from).getNextStartedActivity());
        // Opening the screen requests the environment photos of "c1".
        assertEquals("c1", call("/php/new/company/accreditation/environment").params.get("companyId"));
        ListView list = photos.findViewById(R.id.shopDetailMultiColumnListView);
        // The stub serves three entries; clicking one of them opens a viewer for it.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The viewer's result names the photo to drop through "deleteId".
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("deleteId", "http://img.test/e1.jpg"));
        ApiServer.Call update = call("/php/new/company/accreditation/environment/update");
        assertEquals("PUT c1", update.method + " " + update.params.get("companyId"));
        assertEquals("[http://img.test/e2.jpg]", update.params.entrySet().stream().filter(e -> e.getKey().startsWith("environment")).map(java.util.Map.Entry::getValue).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void theSpecialTattoosOfAShopAreListed() throws Exception {
        ListCompanySaleTattooActivity.startActivity(from, "c1");
        ListCompanySaleTattooActivity sales = open(shadowOf(from).getNextStartedActivity());
        assertEquals("c1", call("/php/new/company/sales/list").params.get("companyId"));
        // Searches the whole window, since the sale list is read through its text and not by its
        // id.
        waitFor(() -> findText(sales.getWindow().getDecorView(), "Koi half sleeve") != null);
        assertNotNull(findText(sales.getWindow().getDecorView(), "Two sessions"));
    }

    @Test
    public void theBossAcceptsAJoinRequestOnHisShopPage() throws Exception {
        bossOf("c1");
        CompanyActivity.startActivity(from, "c1");
        CompanyActivity shop = open(shadowOf(from).getNextStartedActivity());
        // For the boss, the shop page opens a join-request dialog once its data loads.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "Joe Applicant"));
        dialog.findViewById(R.id.tvAgree).performClick();
        ApiServer.Call pass = call("/php/new/company/join/pass");
        // Accepting sends a PUT with the request's id "j1" in "_id".
        assertEquals("PUT j1", pass.method + " " + pass.params.get("_id"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myShopQrCodeEncodesTheShopAddress() throws Exception {
        // The runtime is initialised from JSON: userInfo.nickname is shown as the store name, and
        // storeInfo.url is what the QR code must hold.
        AppRuntime.init(JSON.parseObject("{\"systemTime\":1700000000000,\"userInfo\":{\"id\":\"1\",\"nickname\":\"Ink House\",\"tattooer\":1},"
                + "\"storeInfo\":{\"url\":\"http://m.test/shop/c1\"},\"setting\":{}}"));
        MyQrCodeActivity qr = open(MyQrCodeActivity.class);
        assertEquals("Ink House", ((TextView) qr.findViewById(R.id.tv_store_name)).getText().toString());
        // Reads back the bitmap the screen drew, so that decoding it checks the real image.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrCode)).getDrawable()).getBitmap();
        assertEquals("http://m.test/shop/c1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                code.getWidth(), code.getHeight(), pixels(code))))).getText());
    }

    /**
     * Copies every pixel as an ARGB int in row-major order with a stride of the width, which is
     * the layout RGBLuminanceSource takes.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void aShopTextTheServerCannotTakeStaysForAnotherTry() throws Exception {
        EditCompanyFaithActivity faith = open(EditCompanyFaithActivity.class);
        ((EditText) faith.findViewById(R.id.etWorkPhone)).setText("Fine line");
        // Stopping the stub makes the PUT fail, so the editor shows the failure toast and keeps
        // the text.
        api.stop();
        faith.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u64cd\u4f5c\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01\uff01\uff01", ShadowToast.getTextOfLatestToast());
        assertEquals(false, faith.isFinishing());
    }

    @Test
    public void theShopMessagePersonChosenInJsShowsInTheShopSettings() throws Exception {
        EditCompanyActivity settings = open(EditCompanyActivity.class);
        module(AtTattooersModule.class).choicePerson("Rae");
        waitFor(() -> false);
        assertEquals("Rae", ((TextView) settings.findViewById(R.id.shopMsg)).getText().toString());
    }

    @Test
    public void aWorkPreviewFromJsOpensItsWebPage() throws Exception {
        Activity js = open(ManageTeamActivity.class);
        // A PreviewProduct push opens the microsite web view, which loads the given link_url.
        module(NavigatorModule.class).push("PreviewProduct", JavaOnlyMap.of("link_url", "http://m.test/works/7", "imageUrl", "http://img.test/7.jpg"));
        MicroSiteWebViewActivity page = open(shadowOf(js).getNextStartedActivity());
        assertEquals("http://m.test/works/7", ((X5WebView) page.findViewById(R.id.web_view)).getUrl());
    }

    @Test
    public void aShopsWorksAreListedAgainAfterTheScreenIsRecreated() throws Exception {
        ProductsActivity.startActivity(from, "c1");
        // recreate() destroys and rebuilds the screen with the same intent, so the store id has to
        // come from the intent again.
        ProductsActivity works = Robolectric.buildActivity(ProductsActivity.class, shadowOf(from).getNextStartedActivity()).setup().recreate().get();
        // The predicate accepts any view, so this takes the first ListView found in the window.
        ListView list = find(works.getWindow().getDecorView(), ListView.class, l -> true);
        // The footers count as adapter items, so rows are loaded only once the count exceeds them.
        waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals("Fine rose", ((Product) list.getAdapter().getItem(0)).getDescription());
        // reduce((a, b) -> b) keeps the last Product/list call, which is the one made after
        // recreation.
        assertEquals("c1", api.calls().stream().filter(c -> c.path.equals("/php/V3.0.0/Product/list")).reduce((a, b) -> b).get().params.get("storeId"));
    }

    @Test
    public void aFailedRefreshOfAShopsCommoditiesLetsTheRefreshHeaderGo() throws Exception {
        ProductsActivity.startActivity(from, "c1");
        ProductsActivity works = Robolectric.buildActivity(ProductsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        PtrFrameLayout ptr = find(works.getWindow().getDecorView(), PtrFrameLayout.class, p -> true);
        // Starts a pull-to-refresh from code, as a user's pull would.
        ptr.autoRefresh(true);
        // Waits for the initial load and the refresh request, then for the header to stop
        // refreshing after the failure.
        waitFor(() -> api.calls().stream().filter(c -> c.path.equals("/php/V3.0.0/Commodity/list")).count() == 2 && !ptr.isRefreshing());
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void aDynamicUpdateOfAShopsWorksLeavesTheFirstPageUnfiltered() throws Exception {
        // the works list of a shop, as UserListProductFragment pages it
        LatestProductPagerModel<ILatestId, ListProductRequest> works = new LatestProductPagerModel<>(new PagerModel.Callback<ILatestId>() {
            public void onFirstPageSuccess(List<ILatestId> list) { }
            public void onNextPageSuccess(List<ILatestId> list) { }
            public void onFailure(boolean firstPage) { }
        }, ListProductRequest.class);
        // The store id goes into the shared request object, which both pages below reuse.
        works.getRequest().setId("c1");
        // A dynamic page is requested first, and its call is consumed below so the first-page call
        // can be told apart.
        works.goDynamicPage(100, 5, () -> { });
        call("/php/V3.0.0/Product/list");
        works.goFirstPage();
        waitFor(() -> api.calls().stream().filter(c -> c.path.equals("/php/V3.0.0/Product/list")).count() == 2);
        // skip(1) passes over the dynamic-page call and takes the first-page request.
        ApiServer.Call first = api.calls().stream().filter(c -> c.path.equals("/php/V3.0.0/Product/list")).skip(1).findFirst().get();
        // The expected text is "c1 10 null": storeId stays "c1", limit is 10, and latest_created
        // is absent, so get gives null, which concatenates as "null".
        assertEquals("c1 10 null", first.params.get("storeId") + " " + first.params.get("limit") + " " + first.params.get("latest_created"));
    }
}
