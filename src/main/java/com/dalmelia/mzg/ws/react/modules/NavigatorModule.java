/*
 * Exposes a React Native module that JavaScript uses to open Android screens by page name and to
 * close screens on the native activity stack. push sends a page name and a ReadableMap through a
 * chain of routing tables, and the first one that claims the name starts the screen. The chain
 * runs toNativeActivity, then four feature navigators, and last toReactActivity, which first tries
 * the market routes in toReactMarketWebViewActivity and ends in a generic CommonActivity fallback.
 * jsonPush does the same job for callers that send a JSON string, parsed with fastjson, instead of
 * a map. reset, getBack, getBackTime, stroll and the two finish methods work on the activity stack
 * through AppManager or the activity React reports as current at the moment of the call.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Product;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.placechoose.CreateShopPlaceChooseActivity;
import com.dalmelia.mzg.ws.bdmap.placechoose.UpdateShopPlaceChooseActivity;
import com.dalmelia.mzg.ws.bdmap.shop.UpdateShopBaiDuMapActivity;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.SignTattooActivity;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3Activity;
import com.dalmelia.mzg.ws.module.appointment.OrderVer3StoreActivity;
import com.dalmelia.mzg.ws.module.approve.SkillApproveExplainActivity;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.chat.history.ChatHistoryActivity;
import com.dalmelia.mzg.ws.module.city.ShopDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListQuestionActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddApplyFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddInviteFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.feed.listcityfeed.ListQuestionCityActivity;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowerActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowingActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyPhoneActivity;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.company.ShopYearApproveActivity;
import com.dalmelia.mzg.ws.module.company.SkillApproveActivity;
import com.dalmelia.mzg.ws.module.gallery.AddGalleryActivity;
import com.dalmelia.mzg.ws.module.gallery.AddGalleryFinishActivity;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryActivity;
import com.dalmelia.mzg.ws.module.gallery.SearcgByCategoryActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewWorkVoteActivity;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchListCompanyActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchListEssenceActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchListUserActivity;
import com.dalmelia.mzg.ws.module.message.RemindSettingActivity;
import com.dalmelia.mzg.ws.module.micro.MicroSiteWebViewActivity;
import com.dalmelia.mzg.ws.module.product.EditProductActivity;
import com.dalmelia.mzg.ws.module.setting.BindThirdPartyActivity;
import com.dalmelia.mzg.ws.module.tattooer.ListRecommendTattooerActivity;
import com.dalmelia.mzg.ws.module.topic.AddTopicFeedActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.module.zxing.scan.CodeScanningActivity;
import com.dalmelia.mzg.ws.react.WebToNativeInterceptor;
import com.dalmelia.mzg.ws.react.activity.BindPhoneActivity;
import com.dalmelia.mzg.ws.react.activity.ChangePhoneActivity;
import com.dalmelia.mzg.ws.react.activity.CommentActivity;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.CommonQuestionActivity;
import com.dalmelia.mzg.ws.react.activity.CompanyApproveExplainActivity;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.react.activity.ForgetPasswordActivity;
import com.dalmelia.mzg.ws.react.activity.HomeSearchActivity;
import com.dalmelia.mzg.ws.react.activity.HotCommentActivity;
import com.dalmelia.mzg.ws.react.activity.LoginActivity;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.MarketAddressesActivity;
import com.dalmelia.mzg.ws.react.activity.MarketCartActivity;
import com.dalmelia.mzg.ws.react.activity.MarketCouponsActivity;
import com.dalmelia.mzg.ws.react.activity.MarketEditAddressActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductDetailActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductsActivity;
import com.dalmelia.mzg.ws.react.activity.MyCollectionsActivity;
import com.dalmelia.mzg.ws.react.activity.NameApproveExplainRNActivity;
import com.dalmelia.mzg.ws.react.activity.OrderSuccessActivity;
import com.dalmelia.mzg.ws.react.activity.SelectSectorActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.WebBridgeActivity;
import com.dalmelia.mzg.ws.react.activity.WebViewActivity;
import com.dalmelia.mzg.ws.react.activity.WhiteCommentActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.AllScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.AttentionServeActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarSettingActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ChoiceClerkActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ClerkScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.EmployeeManagerActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.NewScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.RemindScheduleActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ScheduleDetailActivity;
import com.dalmelia.mzg.ws.react.activity.chat.AccountDetailsActivity;
import com.dalmelia.mzg.ws.react.activity.customer.OpenCustomerActivity;
import com.dalmelia.mzg.ws.react.activity.exam.AnswerSheetActivity;
import com.dalmelia.mzg.ws.react.activity.exam.ChapterActivity;
import com.dalmelia.mzg.ws.react.activity.exam.FinishStudyActivity;
import com.dalmelia.mzg.ws.react.activity.exam.GradeActivity;
import com.dalmelia.mzg.ws.react.activity.exam.QuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.exam.WrongQuestionSheetActivity;
import com.dalmelia.mzg.ws.react.activity.exam.WrongQuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.exhibition_activities.ChoiceTicketActivity;
import com.dalmelia.mzg.ws.react.activity.exhibition_activities.ExhibitionCommentsActivity;
import com.dalmelia.mzg.ws.react.activity.exhibition_activities.ExhibitionDetailActivity;
import com.dalmelia.mzg.ws.react.activity.exhibition_activities.TicketOredrDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fan_dismiss_ad.DismissAdCardActivity;
import com.dalmelia.mzg.ws.react.activity.feed.FeedLikeUserListActivity;
import com.dalmelia.mzg.ws.react.activity.feed.FeedVideoDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.MyFeedsActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.SelectTopicActivity;
import com.dalmelia.mzg.ws.react.activity.gm.CollectMoneyActivity;
import com.dalmelia.mzg.ws.react.activity.home.HeadlinesAllActivity;
import com.dalmelia.mzg.ws.react.activity.home.MoreBestTattooActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.react.activity.income.BandingBankCardActivity;
import com.dalmelia.mzg.ws.react.activity.income.CanWithdrawCashActivity;
import com.dalmelia.mzg.ws.react.activity.income.HasWithdrawCashActivity;
import com.dalmelia.mzg.ws.react.activity.income.InTradeActivity;
import com.dalmelia.mzg.ws.react.activity.income.InWithdrawActivity;
import com.dalmelia.mzg.ws.react.activity.income.MyBankCardActivity;
import com.dalmelia.mzg.ws.react.activity.job.JobDetailActivity;
import com.dalmelia.mzg.ws.react.activity.job.JobListActivity;
import com.dalmelia.mzg.ws.react.activity.job.OpenRecruitActivity;
import com.dalmelia.mzg.ws.react.activity.job.RecruitListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SameCityJobListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SameCityRecruitListActivity;
import com.dalmelia.mzg.ws.react.activity.job.SelectCitiesActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.BigVideoActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.CameraVideoActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSBuySuccessActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSCatalogueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSCatalogueTwiceActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSChoiceTagsActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailOldActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSIssueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSIssueNewActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSPicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSearchActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSelectIssueActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSSimpleListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.OrderAndIncomeActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.SearchMoreManuscriptActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.UserManuscriptListActivity;
import com.dalmelia.mzg.ws.react.activity.market.AccountActivity;
import com.dalmelia.mzg.ws.react.activity.market.CateActivity;
import com.dalmelia.mzg.ws.react.activity.market.CouponsWrapperActivity;
import com.dalmelia.mzg.ws.react.activity.market.MarketHomeCateActivity;
import com.dalmelia.mzg.ws.react.activity.market.MarketSpusActivity;
import com.dalmelia.mzg.ws.react.activity.market.ProductSearchAndCateActivity;
import com.dalmelia.mzg.ws.react.activity.market.SecKillActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.CommonMemberActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.OpenCommonMemberActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.OpenSuperMemberActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.SelectMembershipActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.SuperMemberActivity;
import com.dalmelia.mzg.ws.react.activity.mine.CuteHandActivity;
import com.dalmelia.mzg.ws.react.activity.mine.LikedTabActivity;
import com.dalmelia.mzg.ws.react.activity.mine.RecommendLikeActivity;
import com.dalmelia.mzg.ws.react.activity.order.MarketOrderActivity;
import com.dalmelia.mzg.ws.react.activity.order.MarketToOrderActivity;
import com.dalmelia.mzg.ws.react.activity.order.OrderDetailActivity;
import com.dalmelia.mzg.ws.react.activity.order.OrderPayActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.ImageDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.ImageLikeUserListActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NewCommodityTagViewActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NewPicturesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.NicePicturesActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesAddImageActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesBrowserActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesEditActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesListActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesSearchActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.RNGalleryActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.SearchMorePictureSetActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.SettingCoverActivity;
import com.dalmelia.mzg.ws.react.activity.product.AddProductSucceedActivity;
import com.dalmelia.mzg.ws.react.activity.question.QuestionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.IssueAnswerActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.react.activity.rank.StyleRankingActivity;
import com.dalmelia.mzg.ws.react.activity.recruit_student.RecruitStudentApplyActivity;
import com.dalmelia.mzg.ws.react.activity.recruit_student.RecruitStudentExplainActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesChoiceTabListActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyManagerActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyMessageActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ManageTeamActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopEnvActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopAllCommentsActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCommentChoicePeopleActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCommentDetailActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopSpecialTattoosActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopWorksActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopWorksIssueActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.CoverSelectActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.VideoEditActivity;
import com.dalmelia.mzg.ws.react.activity.shot_video.VideoPlayActivity;
import com.dalmelia.mzg.ws.react.activity.storeCoupon.StoreCouponListActivity;
import com.dalmelia.mzg.ws.react.activity.tags.ProductTagsActivity;
import com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.login.BindPhoneInputActivity;
import com.dalmelia.mzg.ws.react.activity.user.MineNotesActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.RNAppointmentActivity;
import com.dalmelia.mzg.ws.react.activity.user.RNNameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.SignActivity;
import com.dalmelia.mzg.ws.react.activity.user.TreasureBoxActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;
import com.dalmelia.mzg.ws.react.activity.webview.WebViewArticleFeedActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.LogisticsMessageActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteCommentActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteDetailActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteHomeActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteHomeNewActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteLookActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMarkActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMarkDetailActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMarkListActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMineActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMySignUpActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteNounActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteNounDetailActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteSignUpActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteSignUpSuccessActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteTeamActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteUploadActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteUploadEndActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteUploadNextActivity;
import com.dalmelia.mzg.ws.react.navigator.FanMarketNavigator;
import com.dalmelia.mzg.ws.react.navigator.FoundNavigator;
import com.dalmelia.mzg.ws.react.navigator.TattooClassNavigator;
import com.dalmelia.mzg.ws.react.navigator.ThousandPlanNavigator;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.MapUtil;

/**
 * Holds no fields of its own. Every route reads getCurrentActivity() again when it runs, so a
 * screen is started from whichever activity is in front when the JavaScript call arrives. The
 * framework can return null for that activity while the app has no foreground activity.
 */
public class NavigatorModule extends ReactContextBaseJavaModule {

    /**
     * Only passes the context to the base class. That class supplies getCurrentActivity() and
     * getReactApplicationContext(), which every method below relies on.
     */
    public NavigatorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Entry point for JavaScript navigation by page name. Because the routing tables are tried in
     * a fixed order, a name that one table handles is never seen by the tables after it. Adding a
     * name to a later table has no effect while an earlier table still matches it.
     */
    @ReactMethod
    public void push(String page, ReadableMap params) {
        // One catch covers the whole chain, so an exception thrown by any route is logged instead
        // of reaching JavaScript. In that case no screen opens and the caller gets no error back.
        // An example is a null params on a route that reads keys from it.
        try {
            // The native table runs first. Its false result comes only from its final else, which
            // means the page name matched none of its branches.
            boolean processed = toNativeActivity(page, params);
            if (!processed) {
                // Each feature navigator returns true when it recognizes the name and has handled
                // it. False passes the same page and params on to the next navigator.
                processed = TattooClassNavigator.push(page, params, getCurrentActivity());
            }
            if (!processed) {
                processed = ThousandPlanNavigator.push(page, params, getCurrentActivity());
            }
            if (!processed) {
                processed = FoundNavigator.push(page, params, getCurrentActivity());
            }
            if (!processed) {
                processed = FanMarketNavigator.push(page, params, getCurrentActivity());
            }
            // This is the last step, and its return value is ignored. toReactActivity opens
            // CommonActivity for any name it does not list, so every name that reaches this point
            // opens some screen.
            if (!processed) {
                toReactActivity(page, params);
            }
        } catch (Exception e) {
            // The log tag "crash" is the only trace of a failed navigation, because nothing is
            // sent back to JavaScript.
            Log.e("crash", e.getMessage());
        }
    }

    /**
     * Runs the market web routes first, then compares the page name against a long if-else chain.
     * A page name that matches no branch goes to CommonActivity along with the original params.
     * The method returns true in all cases except three: the BindPhone failure path,
     * WorkVoteNounDetail and BindPhoneInput. A null page throws at the first equals call.
     */
    public boolean toReactActivity(String page, ReadableMap params) {
        // RN Market buy
        if (toReactMarketWebViewActivity(page, params)) {
            return true;
        }
        if (page.equals("Login")) {
            LoginActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("BindPhone")) {
            // BindPhone is the only route in this chain with its own try. A failure there is
            // logged under the tag "auth" and turns into a false return, so it never reaches the
            // catch in push.
            try {
                BindPhoneActivity.startActivity(getCurrentActivity(), params);
            } catch (Exception e) {
                Log.e("auth", e.getMessage());
                return false;
            }
        } else if (page.equals("ForgetPassword")) {
            ForgetPasswordActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("User")) {
            // Only the presence of the showExam key is checked, and its value is never read. For
            // example, {showExam:false, userId:"u1"} still opens the exam view for user u1.
            if (params.hasKey("showExam")) {
                UserActivity.startActivityShowExam(getCurrentActivity(), params.getString("userId"));
            } else {
                // Both flags are true whenever the key exists, whatever its value. For example,
                // {userId:"u1", isMine:false} gives isMine = true and showWorks = false.
                boolean isMine = params.hasKey("isMine");
                boolean showWorks = params.hasKey("showWorks");
                UserActivity.startActivity(getCurrentActivity(), params.getString("userId"), "0", isMine, showWorks);
            }
        } else if (page.equals("TattooProducts")) {
            UserActivity.startActivityShowWorks(getCurrentActivity(), params.getString("userId"));
        } else if (page.equals("healthExamination")) {
            // Ignores params and uses the logged-in account's id. The route therefore depends on
            // AccountProvider already holding an account.
            UserActivity.startActivityShowExam(getCurrentActivity(), AccountProvider.getInstance().getAccount().getId());
        } else if (page.equals("UserFeeds")) {
            // Like healthExamination, this uses the current account id, so the feeds tab always
            // belongs to the logged-in user.
            UserActivity.startActivityShowFeeds(getCurrentActivity(), AccountProvider.getInstance().getAccount().getId());
        } else if (page.equals("SelectSector")) {
            SelectSectorActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketNoviciate")) {
            // The seven market shortcut routes differ only in the fixed category string they pass.
            // For example, MarketSecKill opens the product list with "seckills". MarketProducts,
            // further down, passes the caller's whole params instead.
            MarketProductsActivity.startActivity(getCurrentActivity(), "noviciate");
        } else if (page.equals("MarketPromotion")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "salePromotion");
        } else if (page.equals("MarketSecKill")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "seckills");
        } else if (page.equals("MarketFreeDeliver")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "freeDeliver");
        } else if (page.equals("MarketRebate")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "rebate");
        } else if (page.equals("MarketLeastGood")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "leastGood");
        } else if (page.equals("MarketHot")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), "hotGoods");
        } else if (page.equals("MarketProductDetail")) {
            MarketProductDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketProducts")) {
            MarketProductsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopApprove")) {
            // The approval routes ignore params completely. Any keys that JavaScript sends for
            // these pages are dropped.
            ShopApproveActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ShopYearApprove")) {
            ShopYearApproveActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MarketCoupons")) {
            MarketCouponsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketAddresses")) {
            MarketAddressesActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketEditAddress")) {
            MarketEditAddressActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NewSchedule")) {
            NewScheduleActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("AllSchedule")) {
            AllScheduleActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CalendarSetting")) {
            CalendarSettingActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("EmployeeManager")) {
            EmployeeManagerActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ManageTeam")) {
            ManageTeamActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ScheduleDetail")) {
            ScheduleDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ChoiceClerk")) {
            ChoiceClerkActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("AttentionServe")) {
            AttentionServeActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RemindSetting")) {
            RemindSettingActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("HomeSearch")) {
            HomeSearchActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CommonQuestion")) {
            CommonQuestionActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("HotComment")) {
            HotCommentActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WhiteComment")) {
            WhiteCommentActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Comment")) {
            CommentActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OrderSuccess")) {
            OrderSuccessActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OrderDetail")) {
            OrderDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ClerkSchedule")) {
            ClerkScheduleActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RemindSchedule")) {
            RemindScheduleActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSList")) {
            MSListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("UserManuscriptList")) {
            UserManuscriptListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSIssue")) {
            // Only an account whose isV() is true can open the upload screen. Every other account
            // gets the name-approval tip dialog with the message below, and no activity starts.
            // The route still returns true, so push treats it as handled.
            if (AccountProvider.getInstance().getAccount().isV()) {
                MSIssueActivity.startActivity(getCurrentActivity(), params);
            } else {
                String msg = "只有实名认证的纹身师可以上传手稿";
                // DialogUtil shows the tip on the current activity. It is meant to send the user
                // toward name approval instead of the upload screen.
                DialogUtil.getTipNameApproveDialog(getCurrentActivity(), msg);
            }
        } else if (page.equals("MSIssueNew")) {
            // Unlike MSIssue, MSIssueNew has no account check. It opens the new issue screen for
            // every account.
            MSIssueNewActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSSelectIssue")) {
            MSSelectIssueActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MSDetail")) {
            MSDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSDetailOld")) {
            MSDetailOldActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSPicturesBrowser")) {
            MSPicturesBrowserActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSSearch")) {
            MSSearchActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSBuySuccess")) {
            MSBuySuccessActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSChoiceTags")) {
            MSChoiceTagsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OrderAndIncome")) {
            OrderAndIncomeActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("InTrade")) {
            InTradeActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CanWithdrawCash")) {
            CanWithdrawCashActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("InWithdraw")) {
            InWithdrawActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("HasWithdrawCash")) {
            HasWithdrawCashActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("AccountDetails")) {
            // AccountDetails receives no params. Account details are not chosen by anything
            // JavaScript sends.
            AccountDetailsActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MyBankCard")) {
            MyBankCardActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("BandingBankCard")) {
            BandingBankCardActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CameraVideo")) {
            CameraVideoActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SearchMoreManuscript")) {
            SearchMoreManuscriptActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("BigVideo")) {
            BigVideoActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSCatalogue")) {
            MSCatalogueActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSCatalogueTwice")) {
            MSCatalogueTwiceActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MSSimpleList")) {
            MSSimpleListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketCart")) {
            MarketCartActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("QuestionAndAnswer")) {
            QuestionAndAnswerActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("IssueAnswer")) {
            IssueAnswerActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("InterLocutionList")) {
            InterLocutionListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ChoiceTicket")) {
            ChoiceTicketActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("TicketOredrDetail")) {
            TicketOredrDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ExhibitionDetail")) {
            ExhibitionDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ExhibitionComments")) {
            ExhibitionCommentsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteHome")) {
            WorkVoteHomeActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteDetail")) {
            WorkVoteDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteSignUp")) {
            WorkVoteSignUpActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteUpload")) {
            WorkVoteUploadActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteSignUpSuccess")) {
            WorkVoteSignUpSuccessActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteUploadNext")) {
            WorkVoteUploadNextActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteUploadEnd")) {
            WorkVoteUploadEndActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteMySignUp")) {
            WorkVoteMySignUpActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteLook")) {
            WorkVoteLookActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteMark")) {
            WorkVoteMarkActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteMarkList")) {
            WorkVoteMarkListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteMarkDetail")) {
            WorkVoteMarkDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteComment")) {
            WorkVoteCommentActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteNoun")) {
            WorkVoteNounActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteTeam")) {
            WorkVoteTeamActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteMine")) {
            WorkVoteMineActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SalesChoiceTabList")) {
            SalesChoiceTabListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SalesTattooList")) {
            SalesTattooListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RNShop")) {
            RNShopActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CompanyMessage")) {
            CompanyMessageActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WebViewArticleFeed")) {
            WebViewArticleFeedActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopSpecialTattoos")) {
            ShopSpecialTattoosActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CollectMoney")) {
            CollectMoneyActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NameApprove")) {
            NameApproveActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("TattooRankListTabs")) {
            TattooRankListTabsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopCommentDetail")) {
            ShopCommentDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopAllComments")) {
            ShopAllCommentsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopCommentChoicePeople")) {
            ShopCommentChoicePeopleActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteNounDetail")) {
            // The activity is started, and then the method reports false anyway. push discards
            // this result, so the screen still opens and no other table runs. Only a caller that
            // checks the return value sees the difference.
            WorkVoteNounDetailActivity.startActivity(getCurrentActivity(), params);
            return false;
        } else if (page.equals("PublishRecruit")) {
            // PublishRecruit has no verification gate, unlike PublishJob just below.
            AddInviteFeedActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PublishJob")) {
            // The tip dialog appears only when both flags are false. For example, an account with
            // isV() false but isCanPublicJob() true still reaches AddApplyFeedActivity.
            if (!AccountProvider.getInstance().getAccount().isV()
                    && !AccountProvider.getInstance().getAccount().isCanPublicJob()) {
                String msg = "为确保交易安全\n通过实名认证后才可发布信息";
                DialogUtil.getTipNameApproveDialog(getCurrentActivity(), msg);
            } else {
                AddApplyFeedActivity.startActivity(getCurrentActivity(), params);
            }
        } else if (page.equals("SelectCities")) {
            SelectCitiesActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("JobDetail")) {
            JobDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MyFeedsWrapper") || page.equals("MyFeeds")) {
            // Index defaults to 0 and is read only when params is non-null, has the key, and the
            // value is not JSON null. For example, {index:2} opens tab 2, while {index:null} or no
            // params opens tab 0.
            int index = 0;
            if (params != null && params.hasKey("index") && !params.isNull("index")) {
                index = params.getInt("index");
            }
            MyFeedsActivity.startActivity(getCurrentActivity(), index);
        } else if (page.equals("OpenRecruit")) {
            OpenRecruitActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CompanyApproveExplain")) {
            CompanyApproveExplainActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Recruits")) {
            RecruitListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Jobs")) {
            JobListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SameCityJobs")) {
            SameCityJobListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SameCityRecruits")) {
            SameCityRecruitListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SelectPublishJob")) {
            // These pages take no params. Whatever JavaScript sends is dropped, and the screen
            // loads its own data.
            JobActivity.startActivity(getCurrentActivity());
        } else if (page.equals("CuteHand")) {
            CuteHandActivity.startActivity(getCurrentActivity());
        } else if (page.equals("LikedTab")) {
            LikedTabActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ProductTags")) {
            ProductTagsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MineNotes")) {
            MineNotesActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("TreasureBox")) {
            TreasureBoxActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RNAppointment")) {
            RNAppointmentActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RNNameApprove")) {
            RNNameApproveActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("essence2")) {
            // essence2 passes 1 to EssenceActivity. The plain "essence" route in toNativeActivity
            // uses the overload that takes no number.
            EssenceActivity.startActivity(getCurrentActivity(), 1);
        } else if (page.equals("MarketHasBack")) {
            MarketActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MyCollections")) {
            MyCollectionsActivity.startActivity(getCurrentActivity());
        } else if (page.equals("Sign")) {
            SignActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("LogisticsMessage")) {
            LogisticsMessageActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Chapter")) {
            ChapterActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("FinishStudy")) {
            FinishStudyActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Questions")) {
            QuestionsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("AnswerSheet")) {
            AnswerSheetActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Grade")) {
            GradeActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WrongQuestionSheet")) {
            WrongQuestionSheetActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WrongQuestions")) {
            WrongQuestionsActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CompanyManager")) {
            CompanyManagerActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopWorksIssue")) {
            ShopWorksIssueActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopWorks")) {
            ShopWorksActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RNShopEnv")) {
            RNShopEnvActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MoreBestTattoo")) {
            MoreBestTattooActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ShopCheckState")) {
            ShopCheckStateActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("AddGallery")) {
            AddGalleryActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ImageDetail")) {
            ImageDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NewCommodityTagView")) {
            NewCommodityTagViewActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NewPictures")) {
            NewPicturesActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NicePictures")) {
            NicePicturesActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesAddImage")) {
            PicturesAddImageActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesBrowser")) {
            PicturesBrowserActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesDetailActivity")) {
            // The page name here includes the Activity suffix. JavaScript must send exactly
            // "PicturesDetailActivity", because "PicturesDetail" would fall through to
            // CommonActivity.
            PicturesDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesEdit")) {
            PicturesEditActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesList")) {
            PicturesListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RNGallery")) {
            RNGalleryActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SettingCover")) {
            SettingCoverActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PicturesSearch")) {
            PicturesSearchActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SearchMorePictureSet")) {
            SearchMorePictureSetActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PublishQuestion")) {
            // 发布提问
            AddQuestionFeedActivity.startActivity(getCurrentActivity());
        } else if (page.equals("OpenCustomer")) {
            // The remaining routes without params start their screen from the activity alone. Only
            // the ones that forward params can receive ids or options from JavaScript.
            OpenCustomerActivity.startActivity(getCurrentActivity());
        } else if (page.equals("CouponsWrapper")) {
            CouponsWrapperActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SelectMembership")) {
            SelectMembershipActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SuperMember")) {
            SuperMemberActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CommonMember")) {
            CommonMemberActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OpenSuperMember")) {
            OpenSuperMemberActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OpenCommonMember")) {
            OpenCommonMemberActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Cate")) {
            CateActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("Account")) {
            AccountActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SecKill")) {
            SecKillActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("ProductSearchAndCate")) {
            ProductSearchAndCateActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketHomeCate")) {
            MarketHomeCateActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("OrderPay")) {
            OrderPayActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketSpus")) {
            MarketSpusActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RecruitStudentExplain")) {
            RecruitStudentExplainActivity.startActivity(getCurrentActivity());
        } else if (page.equals("RecruitStudentApply")) {
            // 招生入口
            RecruitStudentApplyActivity.startActivity(getCurrentActivity());
        } else if (page.equals("TouristLogin")) {
            // 游客登录
            CoverActivity.startActivity(getCurrentActivity());
        } else if (page.equals("CreateSquare")) {
            // CreateSquare forwards params to AddFeedActivity. PublishQuestion, above, starts its
            // screen without any params.
            AddFeedActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("SelectTopic")) {
            // 选话题
            SelectTopicActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("RecommendLike")) {
            // 首页 猜你喜欢
            RecommendLikeActivity.startActivity(getCurrentActivity());
        } else if (page.equals("HeadlinesAll")) {
            // 查看全部 资讯头条
            HeadlinesAllActivity.startActivity(getCurrentActivity());
        } else if (page.equals("StyleRanking")) {
            // 首页发现风格排
            StyleRankingActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("DismissAdCard")) {
            // 关闭广告弹窗
            DismissAdCardActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("WorkVoteHomeNew")) {
            // 作品集大赛首页New
            WorkVoteHomeNewActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("StoreCouponList")) { //首页店铺代金券列表
            // Forwards the caller's params unchanged. The coupon list decides for itself which
            // keys it needs.
            StoreCouponListActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PlayVideoDetail")) { //首页 视频大图模式
            // PlayVideoDetail opens FeedVideoDetailActivity. The similarly named PlayVideo route
            // in toNativeActivity opens VideoPlayActivity instead.
            FeedVideoDetailActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("BindPhoneInput")) {
            // Starts the input screen and then returns false, as WorkVoteNounDetail does. push
            // ignores the value, so nothing else is launched.
            BindPhoneInputActivity.startActivity(getCurrentActivity(), params);
            // A false result here does not mean that no screen was opened.
            return false;
        } else {
            // Any other name is treated as a React page and shown inside the generic
            // CommonActivity container. Because of this, a misspelled page name still opens a
            // screen rather than failing.
            CommonActivity.startActivity(getCurrentActivity(), page, params);
        }
        // Reached by every branch that did not return early, including MSIssue and PublishJob when
        // they showed a dialog instead of a screen.
        return true;
    }

    /**
     * Builds the share settings for NativeWebView from the url, content and title keys. Missing
     * keys become empty strings, so ShareParams never gets null for an absent key. For example,
     * {url:"x"} gives title "" and content "".
     */
    private ShareActivity.ShareParams getShareParams(ReadableMap params) {
        ShareActivity.ShareParams shareParams = new ShareActivity.ShareParams();
        String url = params.hasKey("url") ? params.getString("url") : "";
        String content = params.hasKey("content") ? params.getString("content") : "";
        String title = params.hasKey("title") ? params.getString("title") : "";
        shareParams.setContent(content);
        shareParams.setTargetUrl(url);
        shareParams.setTitle(title);
        return shareParams;
    }

    /**
     * Maps page names to native screens. Many routes read one or two keys from params and pass
     * plain values rather than the map. Every matched branch returns true, even one that ends up
     * launching nothing. Only the final else returns false, and that false is what lets push try
     * the feature navigators.
     */
    public boolean toNativeActivity(String page, ReadableMap params) {
        if (page.equals("WebView")) {
            // WebView uses the React-side WebViewActivity with the whole map. NativeWebView,
            // below, uses the h5 package's WebViewActivity with only the url and the share
            // settings built by getShareParams.
            WebViewActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("NativeWebView")) {
            com.dalmelia.mzg.ws.module.h5.WebViewActivity.startActivity(getCurrentActivity(), "", params.getString("url"), getShareParams(params), "", -1);
        } else if (page.equals("JSWebView")) {
            // Wraps the url in a Banner of type "2". JSActivity.go then receives the bridge
            // arguments that the banner builds from it.
            Banner banner = new Banner();
            banner.setUrl(params.getString("url"));
            banner.setType("2");
            JSActivity jsActivity = new JSActivity();
            jsActivity.go(banner.getJSBridgeAgrs(), getCurrentActivity());
        } else if (page.equals("JSWebView2")) {
            //跳转作品集大赛界面
            String url = params.getString("url");
            // Appends "&ios=1" to the url as given. For example, "…/vote?id=5" becomes
            // "…/vote?id=5&ios=1". The url must already contain a query string for this to yield a
            // valid parameter.
            JSWebViewWorkVoteActivity.startUrlFromReact(getCurrentActivity(), url + "&ios=1");
        } else if (page.equals("Appointment")) {
            AppointmentTattooActivity.startActivity(getCurrentActivity(), params.getString("userId"));
        } else if (page.equals("Company")) {
            // Company reads only the "_id" key. The RNShop route in toReactActivity opens the same
            // activity with the full params map.
            RNShopActivity.startActivity(getCurrentActivity(), params.getString("_id"));
        } else if (page.equals("Following")) {
            FollowingActivity.startActivity(getCurrentActivity(), params.getString("userId"));
        } else if (page.equals("Follower")) {
            FollowerActivity.startActivity(getCurrentActivity(), params.getString("userId"));
        } else if (page.equals("Chat")) {

            // Chat sends only a minimal User carrying the id and, when present, the nickname.
            // Fields missing from the map stay at the User defaults.
            User user = new User();
            user.setId(params.getString("userId"));
            if (params.hasKey("nickname")) {
                user.setNickname(params.getString("nickname"));
            }
            ChatActivity.startActivityWithDialog(getCurrentActivity(), user);
        } else if (page.equals("SpecialPriceChat")) {

            User user = new User();
            user.setId(params.getString("userId"));
            if (params.hasKey("nickname")) {
                user.setNickname(params.getString("nickname"));
            }
            // Without a "map" key this branch starts nothing, yet the method still returns true.
            // The later tables never get a chance at SpecialPriceChat.
            if (params.hasKey("map")) {
                String map = params.getString("map");
                ChatActivity.startActivityWithDialog(getCurrentActivity(), user, map);
            }
        } else if (page.equals("ChatHistory")) {
            // Builds the same minimal User as Chat. Here it opens the chat history instead of a
            // chat dialog.
            User user = new User();
            user.setId(params.getString("userId"));
            if (params.hasKey("nickname")) {
                user.setNickname(params.getString("nickname"));
            }
            ChatHistoryActivity.startActivity(getCurrentActivity(), user);
        } else if (page.equals("SignTattoo")) {
            SignTattooActivity.startActivity(getCurrentActivity());
        } else if (page.equals("NameApproveExplainRN")) {
            NameApproveExplainRNActivity.startActivity(getCurrentActivity());
        } else if (page.equals("SkillApprove")) {
            SkillApproveExplainActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ToSkillApprove")) {
            SkillApproveActivity.startActivity(getCurrentActivity());
        } else if (page.equals("RankExplain")) {
            RankExplainActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MarketKeFu")) {
            // MarketKeFu takes no params. ChatActivity picks the service conversation itself.
            ChatActivity.startKeFuActivity(getCurrentActivity());
        } else if (page.equals("UserEdit")) {
            UserSettingRNActivity.startActivity(getCurrentActivity());
        }
        else if (page.equals("AddProduct")) {
            // Started for a result, so the outcome goes to the current activity's onActivityResult
            // with REQUEST_CREATE_PRODUCT. finishEditProduct below is where that result is set.
            EditProductActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.REQUEST_CREATE_PRODUCT);
        } else if (page.equals("tattooPreferentialList")) {
            SalesTattooFilterActivity.startActivity(getCurrentActivity());
        } else if (page.equals("feedDetail")) {
            // Only the id is set on the Feed, and the detail screen works from that id. Putting
            // the constant first in the equals call means a missing isFrom value opens the regular
            // FeedDetailActivity without throwing.
            Feed feed = new Feed();
            feed.setId(params.getString("_id"));
            if ("gallery".equals(params.getString("isFrom"))) {
                GalleryFeedDetailActivity.startActivity(getCurrentActivity(), feed);
            } else {
                FeedDetailActivity.startActivity(getCurrentActivity(), feed);
            }
        } else if (page.equals("questionFeedDetail")) {
            Feed feed = new Feed();
            feed.setId(params.getString("_id"));
            QuestionFeedDetailActivity.startActivity(getCurrentActivity(), feed);
        } else if (page.equals("job")) {
            // This check looks only at whether the key exists. Unlike the MyFeeds route, it does
            // not test for a JSON null value before calling getInt.
            int index = 0;
            if (params != null && params.hasKey("index")) {
                index = params.getInt("index");
            }
            JobTabsActivity.startActivity(getCurrentActivity(), index);
        } else if (page.equals("JSh5SourceView")) {
            // Ignores params and opens the React page "RecommendTraining" in CommonActivity.
            CommonActivity.startActivity(getCurrentActivity(), "RecommendTraining");
        } else if (page.equals("QuestionListFeed")) {
            ListQuestionActivity.startActivity(getCurrentActivity());
        } else if (page.equals("AddTopicFeed")) {
            AddTopicFeedActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("QuestionList")) {
            QuestionListActivity.startActivity(getCurrentActivity());
        } else if (page.equals("SameCityQuestions")) {
            ListQuestionCityActivity.startActivity(getCurrentActivity());
        } else if (page.equals("CalendarHome")) {
            //跳转日程页面 此时日程消息一定被看过 清除原生日程通知
            JSUnreadMessageCount.saveUnreadCalendarCountToNative(0);
            // Both steps run before the calendar opens. The stored count and every
            // CALENDAR_UN_READ observer are at zero by the time the new screen appears, which
            // clears any badge showing calendar messages.
            ObserverManager.getInstance().notify(ObserverType.CALENDAR_UN_READ, 0L, 0L, null);
            CalendarActivity.startActivity(getCurrentActivity());
        } else if (page.equals("jishiqi")) {
            String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
            // Each of the three mini-program routes builds a WeChat API with the app id and sends
            // a launch request for one mini program, using its original id and the release type.
            // They differ only in the userName value.
            IWXAPI api = WXAPIFactory.createWXAPI(getCurrentActivity(), appId);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_1"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            // The boolean that sendReq returns is not checked. The route reports handled even if
            // WeChat did not accept the request.
            api.sendReq(req);
        } else if (page.equals("wsspaihang")) {
            String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(getCurrentActivity(), appId);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_2"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else if (page.equals("essence")) {
            EssenceActivity.startActivity(getCurrentActivity());
        } else if(page.equals("fanShow")) {
            RNFansShowActivity.startActivity(getCurrentActivity());
        } else if (page.equals("SearchTattooList")) {
            // The four search routes pass only searchContent. GallerySearchResult and
            // SearchMoreProduct both open ListGalleryActivity with that text.
            SearchListUserActivity.startActivity(getCurrentActivity(), params.getString("searchContent"));
        } else if (page.equals("SearchCompanyList")) {
            SearchListCompanyActivity.startActivity(getCurrentActivity(), params.getString("searchContent"));
        } else if (page.equals("SearchEssenceList")) {
            SearchListEssenceActivity.startActivity(getCurrentActivity(), params.getString("searchContent"));
        } else if (page.equals("GallerySearchResult")) {
            ListGalleryActivity.startActivity(getCurrentActivity(), params.getString("searchContent"));
        } else if (page.equals("OrderInfoNoCommodity")) {
            // isFans chooses between the fan order screen and the store order screen, and both
            // receive the same orderId. For example, {isFans:true, orderId:"o1"} opens
            // OrderVer3Activity for o1.
            Boolean isFans = params.getBoolean("isFans");
            String orderId = params.getString("orderId");
            if(isFans) {
                OrderVer3Activity.startActivity(getCurrentActivity(), orderId);
            } else {
                OrderVer3StoreActivity.startActivity(getCurrentActivity(), orderId);
            }
        } else if (page.equals("TopicDetail")) {
            TopicActivity.startActivity(getCurrentActivity(), params);
        } else if(page.equals("youZanKeTang")) {
            String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(getCurrentActivity(), appId);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_3"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else if(page.equals("EditCompany")) {
            // companyInfo arrives as a JSON string inside the map. fastjson maps it onto a
            // Company, so its keys must match the Company field names.
            String json = params.getString("companyInfo");
            Company company = JSONObject.parseObject(json, Company.class);
            EditCompanyActivity.startActivity(getCurrentActivity(), company);
        } else if (page.equals("PreviewProduct")) {
            String url = params.getString("link_url");
            // Builds share data from title, content, link_url and imageUrl. The same link_url is
            // both the page loaded and the share target.
            ShareActivity.ShareParams shareParams = MicroSiteWebViewActivity.getShareParams(
                    params.getString("title"), params.getString("content"),
                    url, params.getString("imageUrl"));
            // The fixed title string is the screen header, and main_color sets the toolbar color.
            // The two null arguments are passed through as given.
            MicroSiteWebViewActivity.startActivity(getCurrentActivity(), "作品详情", url, shareParams, null, R.color.main_color, null);
        } else if (page.equals("SearchMoreProduct")) {
            String searchContent = params.getString("searchContent");
            ListGalleryActivity.startActivity(getCurrentActivity(),searchContent);
        } else if (page.equals("AddGalleryFinish")) {
            AddGalleryFinishActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ChangePhone")) {
            // 更换手机号
            ChangePhoneActivity.startActivity(getCurrentActivity());
        } else if (page.equals("ShopEnvironment")) {
            // 店铺环境
            String companyId = params.getString("companyId");
            // companyId is the only key read here, and it is passed as a plain string.
            ShopDetailActivity.startActivity(getCurrentActivity(), companyId);
        } else if (page.equals("ListMaterial")) {
            // 灵感市集
            ListMaterialActivity.startActivity(getCurrentActivity(), params.getString("tag"));
        } else if (page.equals("EditCompanyPhone")) {
            // 店铺编辑联系电话
            EditCompanyPhoneActivity.startActivity(getCurrentActivity(), params.getString("phoneNum"));
        } else if (page.equals("listRecommendTattooer")) {
            // 推荐纹身师列表
            ListRecommendTattooerActivity.startActivity(getCurrentActivity(), params.getString("region"));
        } else if (page.equals("bindThird")) {
            // 绑定第三方
            if (params != null && params.hasKey("from")) {
                // Both branches use the BINDTHIRDPART request code, so the caller's
                // onActivityResult handles them the same way. The "from" value is passed along
                // only when the key is present.
                String from = params.getString("from");
                BindThirdPartyActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.BINDTHIRDPART, from);
            } else {
                BindThirdPartyActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.BINDTHIRDPART);
            }
        } else if (page.equals("NewCommodityTag")) {
            // 新的商品标签
            SearcgByCategoryActivity.startActivity(getCurrentActivity());
        } else if (page.equals("feedChosen")) {
            // 主页推荐
            MainActivity.startActivity(getCurrentActivity(), 1);
        } else if (page.equals("CodeScanning")) {
            // 扫一扫：分享跳转
            CodeScanningActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("CoverSelect")) {
            // The video routes forward the whole params map. Each activity reads its own keys from
            // it.
            CoverSelectActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("VideoEdit")) {
            VideoEditActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("PlayVideo")) {
            VideoPlayActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("HotCommentToFeedDetail")) {   //跳转到动态详情页
            NewFeedDetailActivity.startActivity(getCurrentActivity(), params);
        } else {
            // This false is what lets push continue to the feature navigators and finally
            // toReactActivity.
            return false;
        }
        return true;
    }

    /**
     * Handles the market pages that toReactActivity checks before its own chain. Some names open
     * native activities, and the rest open JSWebViewActivity with either a short route name or a
     * full URL. It returns false for any name it does not list.
     */
    public boolean toReactMarketWebViewActivity(String page, ReadableMap params) {
        if (page.equals("MarketNeedKnow")) {
            // MarketNeedKnow loads the route "service". FanMarketNeedKnow passes its own page name
            // as the route.
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), "service");
        } else if (page.equals("FanMarketNeedKnow")) {
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), "FanMarketNeedKnow");
        } else if (page.equals("MarketOrder")) {
            MarketOrderActivity.startActivity(getCurrentActivity());
        } else if (page.equals("MarketAddress")) {
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), "addresses");
        } else if (page.equals("MarketToOrder")) {
            MarketToOrderActivity.startActivity(getCurrentActivity(), params);
        } else if (page.equals("MarketCoupon")) {
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), "coupons");
        } else if (page.equals("MarketPathLink")) {
            // Gives native screens the first claim on the path. For example, path "orders" is
            // offered to the interceptor as "/#!/orders". If the interceptor declines, the
            // unprefixed "orders" is passed to the web view.
            String path = params.getString("path");
            if(WebToNativeInterceptor.tryIntercept("/#!/"+path)){
                // When the interceptor claims the path, the web view is never opened.
                return true;
            }
            // 未能匹配到本地路由时使用H5处理
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), path);
        } else if (page.equals("TurnTable")) { //集力转盘
            // Builds the turntable page URL from the caller's _id with type=order. For example,
            // _id "a1" produces a URL ending "?_id=a1&type=order".
            String turnTableUrl = "http://m.shop.example/turntable/?_id="+params.getString("_id")+"&type=order";
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), turnTableUrl);
        } else if (page.equals("ShareRedPacket")) {  //订单结果页分享领取红包
            // Same pattern as TurnTable, with the red-packet page. A missing _id puts the text
            // "null" into the query string.
            String shareRedPacketUrl = "http://m.shop.example/share_red_packet/?_id="+params.getString("_id")+"&type=order";
            JSWebViewActivity.startMarketFromReact(getCurrentActivity(), shareRedPacketUrl);
        } else {
            // Tells toReactActivity to go on to its own chain of page names.
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name. Renaming it breaks every navigator call
        // made from the JS side.
        return "navigator";
    }

    /**
     * Same idea as push, but properties is a JSON string that each branch parses on its own. There
     * is no catch here, so a parse error or a null string propagates out of the method.
     */
    @ReactMethod
    public void jsonPush(String page, String properties) {
        if (page.equals("CycleDetail")) {
            // fastjson maps the JSON straight onto Feed, so the JS object's keys must match the
            // Feed field names.
            Feed feed = JSON.parseObject(properties, Feed.class);
            FeedDetailActivity.startActivity(getCurrentActivity(), feed);
        } else if (page.equals("CycleGalleryDetail")) {
            Feed feed = JSON.parseObject(properties, Feed.class);
            GalleryFeedDetailActivity.startActivity(getCurrentActivity(), feed);
        } else if (page.equals("webViewArticle")) {
            JSONObject jsonobj = JSON.parseObject(properties);
            // Opens the article only when _id is present. The cast requires _id to be a JSON
            // string, since a number there would throw ClassCastException.
            if (jsonobj.containsKey("_id")) {
                String _id = (String) jsonobj.get("_id");
                WebBridgeActivity.startActivity(getCurrentActivity(), _id);
            }
        } else if (page.equals("EditProduct")) {
            // EditProduct and the two like-list routes pass the raw JSON string through. The
            // target activity parses it.
            EditProductActivity.startActivity(getCurrentActivity(), properties);
        } else if (page.equals("questionFeedDetail") || page.equals("QuestionDetail")) {
            // Two page names share this branch, and both open the question detail with the parsed
            // Feed.
            Feed feed = JSON.parseObject(properties, Feed.class);
            QuestionFeedDetailActivity.startActivity(getCurrentActivity(), feed);
        } else if (page.equals("FeedLikeUserList")) {
            FeedLikeUserListActivity.startActivity(getCurrentActivity(), properties);
        } else if (page.equals("AddProductSucceed")) {
            // The product JSON is mapped onto the Product class and passed to the success screen.
            Product product = JSON.parseObject(properties, Product.class);
            AddProductSucceedActivity.startActivity(getCurrentActivity(), product);
        } else if (page.equals("ImageLikeUserList")) {
            ImageLikeUserListActivity.startActivity(getCurrentActivity(), properties);
        } else if (page.equals("BaiduMap")) {
            // 地图跳转 创建店铺
            JSONObject object = JSONObject.parseObject(properties);
            // The three map routes pass the parsed JSONObject unchanged. Each map activity reads
            // its own keys from it.
            CreateShopPlaceChooseActivity.startActivity(getCurrentActivity(), object);
        } else if (page.equals("BaiduMapChange")) {
            // 地图跳转 修改店铺 更新位置信息
            JSONObject object = JSONObject.parseObject(properties);
            UpdateShopPlaceChooseActivity.startActivity(getCurrentActivity(), object);
        } else if (page.equals("BaiduMapShow")) {
            // 地图跳转 修改店铺 更新位置信息
            JSONObject object = JSONObject.parseObject(properties);
            UpdateShopBaiDuMapActivity.startActivity(getCurrentActivity(), object);
        } else if (page.equals("BaiDuMapMarker")) {

            JSONObject object = JSONObject.parseObject(properties);
            // location is read in longitude-then-latitude order. For example, [121.47, 31.23]
            // gives latitude 31.23 and longitude 121.47.
            JSONArray location = object.getJSONArray("location");
            double latitude = 0;
            double longitude = 0;
            // Without a location array both coordinates stay 0, and the map still opens with the
            // address as the marker name.
            if (location != null) {
                latitude = location.getDoubleValue(1);
                longitude = location.getDoubleValue(0);
            }
            // The address is used only as the marker label. It is null when the key is missing.
            String markName = object.getString("address");
            MapUtil.openMap(getCurrentActivity(), latitude, longitude, markName);
        } else {
            // Unknown names go to CommonActivity with the parsed object, mirroring the fallback in
            // toReactActivity.
            JSONObject object = JSONObject.parseObject(properties);
            CommonActivity.startActivity(getCurrentActivity(), page, object);
        }

    }

    /**
     * Replaces the whole back stack with one root screen.
     */
    @ReactMethod
    public void reset(String page) {
        // The match is on a prefix. For example, "MainTab" also resets to MainActivity. A name
        // that starts with neither prefix does nothing.
        if (page.startsWith("Main")) {
            AppManager.finishAllActivity();
            // Starts from the application context rather than from an activity that has just been
            // finished.
            MainActivity.startActivity(getReactApplicationContext());
        } else if (page.startsWith("Cover")) {
            AppManager.finishAllActivity();
            CoverActivity.startActivity(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void getBack(boolean animated) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void getBackTime(Integer pages) {
        // -1 finishes everything except the main screen. Any other count finishes that many top
        // activities, one by one. For example, 2 closes the top two screens, and 0 or a negative
        // number other than -1 closes none. A null Integer throws when it is unboxed for the
        // comparison.
        if (pages == -1) {
            AppManager.finishAllActivityExceptMain();
        } else {
            for (int i = 0; i < pages; i++) {
                AppManager.finishCurrentActivity();
            }
        }
    }

    @ReactMethod
    public void finishEditProduct(String properties) {
        // The Intent carries no extras, so the opener only learns that the result was RESULT_OK.
        Intent data = new Intent();
        Activity activity = getCurrentActivity();
        // The result has to be set before finish. The screen that started the editor with
        // REQUEST_CREATE_PRODUCT receives it once this activity closes.
        activity.setResult(Activity.RESULT_OK, data);

        // 跳往 添加商品成功的页面
        Product product = JSON.parseObject(properties, Product.class);
        // The success screen is started before the editor finishes, so it takes the editor's place
        // on the stack.
        AddProductSucceedActivity.startActivity(getCurrentActivity(), product);

        activity.finish();
    }

    @ReactMethod
    public void finishAddFeed(String properties) {
        // Parses the feed and returns it to the opener under the extra "feed". putExtra accepts
        // Feed only as a Serializable or Parcelable.
        Feed feed = JSON.parseObject(properties, Feed.class);
        Intent data = new Intent();
        data.putExtra("feed", feed);
        Activity activity = getCurrentActivity();
        // RESULT_OK and the data are set before finish, so the caller's onActivityResult receives
        // the new feed.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @ReactMethod
    public void stroll() {
        // Closes the top screen only when another one is below it. With a single activity,
        // MainActivity is opened instead, so the app is never left without a screen.
        if (AppManager.getActivityCount() > 1) {
            AppManager.finishCurrentActivity();
        } else {
            MainActivity.startActivity(getCurrentActivity());
        }
    }
}
