/*
 * Launches each React-hosted screen in the table through its own starter, and the inherited
 * assertion checks what reaches React. Each row pairs the expected component name with one extras
 * key and its expected value, or with null for both when only the component is checked, and with a
 * starter taking a Context. The js helper builds rows for starters that take the JS parameter map,
 * so the value sent and the value checked come from the same name. The single test signs in, opens
 * a plain launcher activity and hands it and the whole table to the assertion.
 */
package com.dalmelia.mzg.ws.gallery;

import android.app.Activity;
import android.content.Context;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.module.SignTattooActivity;
import com.dalmelia.mzg.ws.module.approve.SkillApproveExplainActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyPhoneActivity;
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.company.ShopYearApproveActivity;
import com.dalmelia.mzg.ws.module.company.SkillApproveActivity;
import com.dalmelia.mzg.ws.module.gallery.AddGalleryActivity;
import com.dalmelia.mzg.ws.module.gallery.SearcgByCategoryActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.react.activity.BlackListActivity;
import com.dalmelia.mzg.ws.react.activity.CompanyApproveExplainActivity;
import com.dalmelia.mzg.ws.react.activity.MyCollectionsActivity;
import com.dalmelia.mzg.ws.react.activity.NameApproveExplainRNActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.follow.FollowingTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNIssueShowActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSBuySuccessActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSCatalogueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSCatalogueTwiceActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSChoiceTagsActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailOldActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSIssueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSIssueNewActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSearchActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSelectIssueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSimpleListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.OrderAndIncomeActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.SearchMoreManuscriptActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.UserManuscriptListActivity;
import com.dalmelia.mzg.ws.react.activity.mine.CuteHandActivity;
import com.dalmelia.mzg.ws.react.activity.mine.LikedTabActivity;
import com.dalmelia.mzg.ws.react.activity.mine.RecommendLikeActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.ImageDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NewCommodityTagViewActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NewPicturesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NicePicturesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesAddImageActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesEditActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesListActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesSearchActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.RNGalleryActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.SearchMorePictureSetActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.SettingCoverActivity;
import com.dalmelia.mzg.ws.react.activity.product.AddProductSucceedActivity;
import com.dalmelia.mzg.ws.react.activity.product.ProductDetailActivity;
import com.dalmelia.mzg.ws.react.activity.product.ProductListActivity;
import com.dalmelia.mzg.ws.react.activity.product.SaleListActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyManagerActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyMessageActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ManageTeamActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNAllTattooActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopEnvActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ServeSafeguardActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopAllCommentsActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCommentChoicePeopleActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCommentDetailActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopEvaluateCreateActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopSpecialTattoosActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopWorksActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopWorksIssueActivity;
import com.dalmelia.mzg.ws.react.activity.storeCoupon.StoreCouponListActivity;
import com.dalmelia.mzg.ws.react.activity.tags.ProductTagsActivity;
import com.dalmelia.mzg.ws.react.activity.user.MineNotesActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.RNNameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.RNShopApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.SignActivity;
import com.dalmelia.mzg.ws.react.activity.user.TreasureBoxActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserListActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The React-hosted screens of Pictures, Manuscripts, Shops and Users & profiles:
 * each is started through its own starter as the app (or JS, with a parameter map) does; the
 * component name and the extras must reach the React root view ("params" launch option).
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    /** A row for a starter taking the JS parameter map: {"k": component name in lower case}. */
    private static Object[] js(String component, java.util.function.BiConsumer<Context, JavaOnlyMap> start) {
        // The map is built inside the starter lambda, so each launch gets a fresh map, and the
        // expected value is the same lower-cased name. For example, js("MSList",
        // MSListActivity::startActivity) yields row("MSList", "k", "mslist", c ->
        // MSListActivity.startActivity(c, {k: "mslist"})), and "RNGallery" is expected as
        // "rngallery".
        return row(component, "k", component.toLowerCase(), c -> start.accept(c, JavaOnlyMap.of("k", component.toLowerCase())));
    }

    /**
     * A bare User for the starters that take one; only its id is set.
     */
    private static User user(String id) {
        User user = new User();
        user.setId(id);
        return user;
    }

    /**
     * Each row reads row(component, key, value, starter). The component need not match the
     * activity name: MSDetailActivity is expected under ManuscriptDetail, MSDetailOldActivity
     * under MSDetail, and ShopApproveActivity and ShopYearApproveActivity both under
     * CompanyApprove. A row with a key expects the starter's argument in that extra, sometimes
     * reshaped; for example, AddGalleryActivity given koi must hand data as {"tag":"koi"}. A row
     * with a null key checks the component only, even where the starter takes an id, a user or a
     * map, as for User, SaleList, UserList and StoreCouponList.
     */
    private static final Object[][] SCREENS = {
            // Pictures / gallery
            js("RNGallery", RNGalleryActivity::startActivity),
            js("PicturesList", PicturesListActivity::startActivity),
            js("NewPictures", NewPicturesActivity::startActivity),
            js("NicePictures", NicePicturesActivity::startActivity),
            row("GalleryCate", null, null, SearcgByCategoryActivity::startActivity),
            row("PicturesDetail", "_id", "p1", c -> PicturesDetailActivity.startActivity(c, "p1")),
            row("ImageDetail", "_id", "i1", c -> ImageDetailActivity.startActivity(c, "i1")),
            js("PicturesAddImage", PicturesAddImageActivity::startActivity),
            js("PicturesEdit", PicturesEditActivity::startActivity),
            js("SettingCover", SettingCoverActivity::startActivity),
            row("PublishGallery", "data", "{\"tag\":\"koi\"}", c -> AddGalleryActivity.startActivity(c, "koi")),
            js("ShopCheckState", ShopCheckStateActivity::startActivity),
            js("PicturesSearch", PicturesSearchActivity::startActivity),
            js("SearchMorePictureSet", SearchMorePictureSetActivity::startActivity),
            js("NewCommodityTagView", NewCommodityTagViewActivity::startActivity),
            js("ProductTags", ProductTagsActivity::startActivity),
            js("RNFansShow", RNFansShowActivity::startActivity),
            js("RNIssueShow", RNIssueShowActivity::startActivity),
            js("MyCollection", MyCollectionsActivity::startActivity),
            // Manuscripts
            js("MSList", MSListActivity::startActivity),
            js("MSSimpleList", MSSimpleListActivity::startActivity),
            js("UserManuscriptList", UserManuscriptListActivity::startActivity),
            js("MSCatalogue", MSCatalogueActivity::startActivity),
            js("MSCatalogueTwice", MSCatalogueTwiceActivity::startActivity),
            js("MSChoiceTags", MSChoiceTagsActivity::startActivity),
            js("MSSearch", MSSearchActivity::startActivity),
            js("SearchMoreManuscript", SearchMoreManuscriptActivity::startActivity),
            row("ManuscriptDetail", "_id", "m1", c -> MSDetailActivity.startActivity(c, "m1")),
            js("MSDetail", MSDetailOldActivity::startActivity),
            js("MSIssue", MSIssueActivity::startActivity),
            js("MSIssueNew", MSIssueNewActivity::startActivity),
            row("MSSelectIssue", null, null, MSSelectIssueActivity::startActivity),
            js("MSBuySuccess", MSBuySuccessActivity::startActivity),
            row("FanMyOrdersWrapper", "tab", "1", c -> OrderAndIncomeActivity.startActivity(c, JavaOnlyMap.of("tab", "1"))),
            // Shops
            row("RNShop", "companyId", "c1", c -> RNShopActivity.startActivity(c, "c1")),
            row("EditCompanyPhone", "phoneNumber", "555-0100", c -> EditCompanyPhoneActivity.startActivity(c, "555-0100")),
            row("CompanyApprove", null, null, ShopApproveActivity::startActivity),
            row("CompanyApprove", null, null, ShopYearApproveActivity::startActivity),
            js("CompanyApproveExplain", CompanyApproveExplainActivity::startActivity),
            js("RNShopApprove", RNShopApproveActivity::startActivity),
            js("RNShopEnv", RNShopEnvActivity::startActivity),
            row("ShopWorks", "companyId", "c2", c -> ShopWorksActivity.startActivity(c, "c2")),
            js("ShopWorksIssue", ShopWorksIssueActivity::startActivity),
            js("RNAllTattoo", RNAllTattooActivity::startActivity),
            row("ShopSpecialTattoos", "companyId", "c3", c -> ShopSpecialTattoosActivity.startActivity(c, "c3")),
            row("PublishProduct", "data", "{}", c -> EditProductActivity.startActivity(c, "{}")),
            row("AddProductSucceed", null, null, c -> AddProductSucceedActivity.startActivity(c, new Product())),
            row("ProductDetail", "_id", "pr1", c -> ProductDetailActivity.startActivity(c, "pr1")),
            row("ProductList", null, null, ProductListActivity::startActivity),
            row("SaleList", null, null, c -> SaleListActivity.startActivity(c, user("u1"))),
            js("ShopAllComments", ShopAllCommentsActivity::startActivity),
            js("ShopCommentDetail", ShopCommentDetailActivity::startActivity),
            js("ShopCommentChoicePeople", ShopCommentChoicePeopleActivity::startActivity),
            js("ShopEvaluateCreate", ShopEvaluateCreateActivity::startActivity),
            row("ManageTeam", null, null, ManageTeamActivity::startActivity),
            row("CompanyManager", "companyId", "c4", c -> CompanyManagerActivity.startActivity(c, "c4")),
            row("CompanyMessage", "companyId", "c5", c -> CompanyMessageActivity.startActivity(c, "c5")),
            js("ServeSafeguard", ServeSafeguardActivity::startActivity),
            row("StoreCouponList", null, null, c -> StoreCouponListActivity.startActivity(c, JavaOnlyMap.of())),
            // Users & profiles
            row("User", null, null, c -> UserActivity.startActivity(c, "u2")),
            row("FollowingTattooList", null, null, c -> FollowingTattooListActivity.startActivity(c, "[]", 3)),
            js("UserSettingRN", UserSettingRNActivity::startActivity),
            js("NameApprove", NameApproveActivity::startActivity),
            js("RNNameApprove", RNNameApproveActivity::startActivity),
            js("NameApproveExplainRN", NameApproveExplainRNActivity::startActivity),
            row("SkillApprove", null, null, SkillApproveActivity::startActivity),
            row("SkillApproveExplain", null, null, SkillApproveExplainActivity::startActivity),
            row("SignTattoo", null, null, SignTattooActivity::startActivity),
            js("Sign", SignActivity::startActivity),
            row("UserList", null, null, c -> UserListActivity.startActivity(c, user("u3"))),
            js("TreasureBox", TreasureBoxActivity::startActivity),
            js("MineNotes", MineNotesActivity::startActivity),
            row("CuteHand", null, null, CuteHandActivity::startActivity),
            row("LikedTab", null, null, LikedTabActivity::startActivity),
            row("RecommendLike", null, null, RecommendLikeActivity::startActivity),
            row("BlackList", null, null, BlackListActivity::startActivity),
    };

    /**
     * All rows share one sign-in and one launcher activity, both made here.
     */
    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        // Signing in first puts every screen in the signed-in state, so no row has to log in on
        // its own.
        signIn();
        // open(Activity.class) builds a plain activity that serves only as the Context each
        // starter launches from.
        assertScreensHandTheirComponentAndExtrasToReact(open(Activity.class), SCREENS);
    }
}
