package com.dalmelia.mzg.ws.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.mzg.ws.AppTestBase;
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
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiConsumer;

/**
 * The React-hosted screens of Market (M), Fan market (N), Special-price deals (O), Tattoo class
 * and exams (P), Events (Q) and Same city (R): each is opened as the app opens it, by the JS
 * navigator's push(page, {_id}) or by its native starter; the component and the extras must reach
 * the React root view (launch option "params").
 */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest extends AppTestBase {

    private static final JavaOnlyMap PARAMS = JavaOnlyMap.of("_id", "p1");

    /** A page JS pushes with {_id: "p1"}; null key where the route drops the params. */
    private static Object[] js(String page, String component, String key) {
        return new Object[]{component, key, (BiConsumer<NavigatorModule, Activity>) (nav, a) -> nav.push(page, PARAMS)};
    }

    private static Object[] js(String page) {
        return js(page, page, "_id");
    }

    private static Object[] app(String component, String key, BiConsumer<NavigatorModule, Activity> start) {
        return new Object[]{component, key, start};
    }

    private static final Object[][] SCREENS = {
            // M Market
            app("MarketHome", "hiddenBottom", (n, a) -> MarketActivity.startActivity(a, 1)),
            js("MarketHomeCate"), js("Cate"), js("MarketSpus"), js("MarketProducts"), js("ProductSearchAndCate"),
            js("SecKill"), js("MarketProductDetail"), js("MarketCart"), js("MarketToOrder"), js("OrderSuccess"),
            app("PayView", "skus", (n, a) -> MarketToOrderNoCarActivity.startActivity(a, "sku1")),
            js("MarketAddresses"), js("MarketEditAddress"), js("MarketCoupons"), js("CouponsWrapper"),
            js("MarketOrder", "OrdersWrapper", null), js("OrderDetail"), js("Account"), js("SelectMembership"),
            js("OpenCommonMember"), js("OpenSuperMember"), js("CommonMember"), js("SuperMember"),
            // N Fan market
            js("FanMarketHome"), js("FanMarketAllCate"), js("FanMarketSpuList"), js("FanMarketSkuList"),
            js("CommodityDetail"), js("FanMarketCart"), js("FanMarketToOrder"), js("CheckPayWay"),
            js("FanMarketPaySuccess"), js("FanMarketOrderDetail"), js("FanMarketSkuComment"),
            js("NeedCommentSkuList"), js("FanMarketCouponsWrapper"), js("FanMarketCouponList"), js("FanMarketAccount"),
            // O Special-price deals
            js("SalesTattooList"), js("SalesChoiceTabList"), js("tattooPreferentialList", "SalesTattooFilter", null),
            app("SalesDetail", "_id", (n, a) -> SalesDetailActivity.startActivity(a, "t1")),
            app("SalesGrouponTattooCreate", "_id", (n, a) -> SalesGrouponTattooCreateActivity.startActivity(a, PARAMS)),
            app("SalesOnceTattooCreate", "_id", (n, a) -> SalesOnceTattooCreateActivity.startActivity(a, PARAMS)),
            app("SalesSecondKillTattooCreate", "_id", (n, a) -> SalesSecondKillTattooCreateActivity.startActivity(a, PARAMS)),
            app("SalesSelectList", "_id", (n, a) -> SalesSelectListActivity.startActivity(a, PARAMS)),
            app("SalesListPage", "_id", (n, a) -> SalesListPageActivity.startActivity(a, PARAMS)),
            app("SpecialTattooOrderDetail", "_id", (n, a) -> SpecialTattooOrderDetailActivity.startActivity(a, PARAMS)),
            // P Tattoo class and exams
            js("HomeTab", "HomeTab", null), js("StudyRecordList", "StudyRecordList", null), js("ClassCate", "ClassCate", null),
            js("CateClassList"), js("TeacherClassList"), js("TeacherInfo"), js("ClassDescription"),
            js("Chapter"), js("Questions"), js("AnswerSheet"), js("Grade"), js("WrongQuestions"),
            js("WrongQuestionSheet"), js("FinishStudy"), js("RecruitStudentExplain", "RecruitStudentExplain", null), js("RecruitStudentApply", "RecruitStudentApply", null),
            js("AdmissionType", "AdmissionType", "_id"),
            // Q Events and campaigns
            js("WorkVoteHome"), js("WorkVoteHomeNew"), js("WorkVoteDetail"), js("WorkVoteSignUp"), js("WorkVoteSignUpSuccess"),
            js("WorkVoteMySignUp"), js("WorkVoteTeam"), js("WorkVoteUpload"), js("WorkVoteUploadNext"),
            js("WorkVoteUploadEnd"), js("WorkVoteLook"), js("WorkVoteMark"), js("WorkVoteMarkList"),
            js("WorkVoteMarkDetail"), js("WorkVoteNoun"), js("WorkVoteNounDetail"), js("WorkVoteComment"),
            js("WorkVoteMine"), js("LogisticsMessage"),
            app("WorkVoteMyTeam", "_id", (n, a) -> WorkVoteMyTeamActivity.startActivity(a, PARAMS)),
            app("WorkVoteTeamManager", "_id", (n, a) -> WorkVoteTeamManagerActivity.startActivity(a, PARAMS)),
            app("WorkVoteNotes", "_id", (n, a) -> WorkVoteNotesActivity.startActivity(a, PARAMS)),
            app("WorkVoteSearch", "_id", (n, a) -> WorkVoteSearchActivity.startActivity(a, PARAMS)),
            app("ExhibitionActivities", null, (n, a) -> ExhibitionActivity.startActivity(a)),
            js("ExhibitionDetail"), js("ExhibitionComments"), js("ChoiceTicket"), js("TicketOredrDetail"),
            js("ThousandNotice"), js("Maintenance"), js("ThousandUserList"), js("RemarkDetail"),
            // R Same city
            app("TattooCity", "cityName", (n, a) -> TattooCityActivity.startActivity(a, "i.png", "杭州市", "hangzhou", "330100")),
    };

    @Test
    public void eachScreenHandsItsComponentAndExtrasToReact() {
        Activity host = Robolectric.buildActivity(MarketActivity.class).setup().get();
        NavigatorModule nav = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(NavigatorModule.class);
        for (Object[] screen : SCREENS) {
            String component = (String) screen[0];
            ((BiConsumer<NavigatorModule, Activity>) screen[2]).accept(nav, host);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(component, intent);
            Activity activity = Robolectric.buildActivity(type(intent), intent).setup().get();
            ReactRootView root = root(activity.getWindow().getDecorView());
            assertEquals(component, root.getJSModuleName());
            Bundle params = root.getAppProperties().getBundle("params");
            if (screen[1] != null) {
                assertNotNull(component, params == null ? null : params.get((String) screen[1]));
            }
        }
    }

    private static Class<? extends Activity> type(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ReactRootView root(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView root = root(((ViewGroup) view).getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }
}
