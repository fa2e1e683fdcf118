/*
 * Lists the React-hosted screens with the way the app opens each one and the extra that must reach
 * the React launch options. One shared assertion then runs the whole table from an open
 * MarketActivity. Rows come in two kinds: js rows push a page name through NavigatorModule with
 * {_id: "p1"}, and direct row entries call an activity's static starter with its own arguments.
 * Each row carries the expected component, the expected extra key and that key's value. The table
 * is static, so a row's lambda runs only when the assertion calls it, with a as the context to
 * start from.
 */
package com.dalmelia.mzg.ws.market;

import com.dalmelia.mzg.ws.JsTestBase;
import com.dalmelia.mzg.ws.react.activity.ExhibitionActivity;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderNoCarActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesGrouponTattooCreateActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesListPageActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesOnceTattooCreateActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesSecondKillTattooCreateActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesSelectListActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SpecialTattooOrderDetailActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooCityActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMyTeamActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteNotesActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteSearchActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteTeamManagerActivity;
import com.dalmelia.mzg.ws.react.modules.NavigatorModule;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The React-hosted screens of Market, Fan market, Special-price deals, Tattoo class
 * and exams, Events and Same city: each is opened as the app opens it, by the JS
 * navigator's push(page, {_id}) or by its native starter; the component and the extras must reach
 * the React root view (launch option "params").
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends JsTestBase {

    /**
     * Shared by the js rows and by the starters that take a params map, so all of those rows
     * expect "_id" to carry "p1".
     */
    private static final JavaOnlyMap PARAMS = JavaOnlyMap.of("_id", "p1");

    /** A page JS pushes with {_id: "p1"}; null key where the route drops the params. */
    private static Object[] js(String page, String component, String key) {
        // The expected value is always "p1" because PARAMS is the only map pushed; only the
        // component name and the key vary per page. Passing a null key marks a route that drops
        // the params, for example "MarketOrder", which renders "OrdersWrapper".
        return row(component, key, "p1", a -> module(NavigatorModule.class).push(page, PARAMS));
    }

    /**
     * Shorthand for the common case, where the page and component names match and "_id" passes
     * through. For example, js("Cate") expects component "Cate" with _id "p1".
     */
    private static Object[] js(String page) {
        return js(page, page, "_id");
    }

    /**
     * Rows whose starter takes other arguments state their own key and value. MarketHome expects
     * "hiddenBottom" set to 1, PayView expects "skus" carrying "sku1", SalesDetail expects "_id"
     * carrying "t1", and TattooCity expects "cityName". ExhibitionActivities passes no extras, so
     * both its key and its value are null.
     */
    private static final Object[][] SCREENS = {
            // Market
            row("MarketHome", "hiddenBottom", 1, a -> MarketActivity.startActivity(a, 1)),
            js("MarketHomeCate"), js("Cate"), js("MarketSpus"), js("MarketProducts"), js("ProductSearchAndCate"),
            js("SecKill"), js("MarketProductDetail"), js("MarketCart"), js("MarketToOrder"), js("OrderSuccess"),
            row("PayView", "skus", "sku1", a -> MarketToOrderNoCarActivity.startActivity(a, "sku1")),
            js("MarketAddresses"), js("MarketEditAddress"), js("MarketCoupons"), js("CouponsWrapper"),
            js("MarketOrder", "OrdersWrapper", null), js("OrderDetail"), js("Account"), js("SelectMembership"),
            js("OpenCommonMember"), js("OpenSuperMember"), js("CommonMember"), js("SuperMember"),
            // Fan market
            js("FanMarketHome"), js("FanMarketAllCate"), js("FanMarketSpuList"), js("FanMarketSkuList"),
            js("CommodityDetail"), js("FanMarketCart"), js("FanMarketToOrder"), js("CheckPayWay"),
            js("FanMarketPaySuccess"), js("FanMarketOrderDetail"), js("FanMarketSkuComment"),
            js("NeedCommentSkuList"), js("FanMarketCouponsWrapper"), js("FanMarketCouponList"), js("FanMarketAccount"),
            // Special-price deals
            js("SalesTattooList"), js("SalesChoiceTabList"), js("tattooPreferentialList", "SalesTattooFilter", null),
            row("SalesDetail", "_id", "t1", a -> SalesDetailActivity.startActivity(a, "t1")),
            row("SalesGrouponTattooCreate", "_id", "p1", a -> SalesGrouponTattooCreateActivity.startActivity(a, PARAMS)),
            row("SalesOnceTattooCreate", "_id", "p1", a -> SalesOnceTattooCreateActivity.startActivity(a, PARAMS)),
            row("SalesSecondKillTattooCreate", "_id", "p1", a -> SalesSecondKillTattooCreateActivity.startActivity(a, PARAMS)),
            row("SalesSelectList", "_id", "p1", a -> SalesSelectListActivity.startActivity(a, PARAMS)),
            row("SalesListPage", "_id", "p1", a -> SalesListPageActivity.startActivity(a, PARAMS)),
            row("SpecialTattooOrderDetail", "_id", "p1", a -> SpecialTattooOrderDetailActivity.startActivity(a, PARAMS)),
            // Tattoo class and exams
            js("HomeTab", "HomeTab", null), js("StudyRecordList", "StudyRecordList", null), js("ClassCate", "ClassCate", null),
            js("CateClassList"), js("TeacherClassList"), js("TeacherInfo"), js("ClassDescription"),
            js("Chapter"), js("Questions"), js("AnswerSheet"), js("Grade"), js("WrongQuestions"),
            js("WrongQuestionSheet"), js("FinishStudy"), js("RecruitStudentExplain", "RecruitStudentExplain", null), js("RecruitStudentApply", "RecruitStudentApply", null),
            js("AdmissionType", "AdmissionType", "_id"),
            // Events and campaigns
            js("WorkVoteHome"), js("WorkVoteHomeNew"), js("WorkVoteDetail"), js("WorkVoteSignUp"), js("WorkVoteSignUpSuccess"),
            js("WorkVoteMySignUp"), js("WorkVoteTeam"), js("WorkVoteUpload"), js("WorkVoteUploadNext"),
            js("WorkVoteUploadEnd"), js("WorkVoteLook"), js("WorkVoteMark"), js("WorkVoteMarkList"),
            js("WorkVoteMarkDetail"), js("WorkVoteNoun"), js("WorkVoteNounDetail"), js("WorkVoteComment"),
            js("WorkVoteMine"), js("LogisticsMessage"),
            row("WorkVoteMyTeam", "_id", "p1", a -> WorkVoteMyTeamActivity.startActivity(a, PARAMS)),
            row("WorkVoteTeamManager", "_id", "p1", a -> WorkVoteTeamManagerActivity.startActivity(a, PARAMS)),
            row("WorkVoteNotes", "_id", "p1", a -> WorkVoteNotesActivity.startActivity(a, PARAMS)),
            row("WorkVoteSearch", "_id", "p1", a -> WorkVoteSearchActivity.startActivity(a, PARAMS)),
            row("ExhibitionActivities", null, null, a -> ExhibitionActivity.startActivity(a)),
            js("ExhibitionDetail"), js("ExhibitionComments"), js("ChoiceTicket"), js("TicketOredrDetail"),
            js("ThousandNotice"), js("Maintenance"), js("ThousandUserList"), js("RemarkDetail"),
            // Same city
            row("TattooCity", "cityName", "杭州市", a -> TattooCityActivity.startActivity(a, "i.png", "杭州市", "hangzhou", "330100")),
    };

    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() throws Exception {
        // open returns the MarketActivity instance, which is handed to the assertion together with
        // every row of SCREENS.
        assertScreensHandTheirComponentAndExtrasToReact(open(MarketActivity.class), SCREENS);
    }
}
