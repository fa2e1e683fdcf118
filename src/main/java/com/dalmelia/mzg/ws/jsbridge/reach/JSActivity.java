/*
 * Routes navigation requests that reach the JS bridge to native screens, web views, WeChat mini
 * programs and the main tab bar. go is the main entry: it reads a map of strings holding "type",
 * "url" and optionally "params" (a JSON string), handles a few special urls first, then dispatches
 * on type, starting many screens itself and handing the rest to getIntent. getIntent turns the
 * same map into an Intent, using optionMap for type "1" names and tabMap for type "4" tabs, and
 * copies each params entry into the extras. For some names it instead calls goBrowser,
 * goFeedDetail or goQuestionFeedDetail and returns null, so callers must check for null. Two
 * helpers, the image selection service and the H5 page stack manager, are created lazily and kept
 * across calls.
 */
package com.dalmelia.mzg.ws.jsbridge.reach;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.service.SelectImageService;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSRequest;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.SignTattooActivity;
import com.dalmelia.mzg.ws.module.appointment.AppointmentTattooActivity;
import com.dalmelia.mzg.ws.module.approve.SkillApproveExplainActivity;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.chat.ConversationActivity;
import com.dalmelia.mzg.ws.module.city.CompanyAndTattooActivity;
import com.dalmelia.mzg.ws.module.collect.ListCollectActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.FeedPicDetailActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListDiscountTattooActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.community.feed.question.QuestionFeedDetailActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowerActivity;
import com.dalmelia.mzg.ws.module.community.follow.FollowingActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.module.company.CompanyLocationActivity;
import com.dalmelia.mzg.ws.module.company.CreateStoreStepOneActivity;
import com.dalmelia.mzg.ws.module.company.EditCompanyPhoneActivity;
import com.dalmelia.mzg.ws.module.company.RankExplainActivity;
import com.dalmelia.mzg.ws.module.company.ShopApproveActivity;
import com.dalmelia.mzg.ws.module.company.SkillApproveActivity;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewWorkVoteActivity;
import com.dalmelia.mzg.ws.module.h5.WebViewArticleActivity;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.module.order.ListOrderActivity;
import com.dalmelia.mzg.ws.module.setting.BindThirdPartyActivity;
import com.dalmelia.mzg.ws.module.setting.SystemSettingActivity;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicActivity;
import com.dalmelia.mzg.ws.module.topic.TopicActivity;
import com.dalmelia.mzg.ws.react.ReactEventBus;
import com.dalmelia.mzg.ws.react.WebToNativeInterceptor;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;
import com.dalmelia.mzg.ws.react.activity.CompanyApproveExplainActivity;
import com.dalmelia.mzg.ws.react.activity.ExhibitionActivity;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.NameApproveExplainRNActivity;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.CalendarActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.EmployeeManagerActivity;
import com.dalmelia.mzg.ws.react.activity.calendar.ScheduleDetailActivity;
import com.dalmelia.mzg.ws.react.activity.exhibition_activities.ExhibitionDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.CommodityDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketHomeActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketSkuListActivity;
import com.dalmelia.mzg.ws.react.activity.feed.FeedVideoDetailActivity;
import com.dalmelia.mzg.ws.react.activity.feed.NewFeedDetailActivity;
import com.dalmelia.mzg.ws.react.activity.home.RNFansShowActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.market.membership.SelectMembershipActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.pictures.PicturesListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.QuestionAndAnswerActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.shop.CompanyManagerActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;
import com.dalmelia.mzg.ws.react.activity.shop.ShopWorksActivity;
import com.dalmelia.mzg.ws.react.activity.storeCoupon.StoreCouponListActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.ClassDescriptionActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.HomeTabActivity;
import com.dalmelia.mzg.ws.react.activity.user.MineNotesActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.react.activity.user.SignActivity;
import com.dalmelia.mzg.ws.react.activity.user.TreasureBoxActivity;
import com.dalmelia.mzg.ws.react.activity.user.UserSettingRNActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteDetailActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteHomeActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteMyTeamActivity;
import com.dalmelia.mzg.ws.react.activity.workVote.WorkVoteTeamActivity;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bridge handler whose public go* and toast methods act on requests from the JS side, and whose
 * getIntent also serves go as a fallback.
 */
public class JSActivity extends JSBaseReach {
    /**
     * Maps a type "1" url name to the activity class getIntent targets. Several names share one
     * class, such as "secKill", "onePicture" and "groupBuying". An entry pointing at JSActivity
     * itself means "call a go method here by reflection" rather than start an activity.
     */
    private Map<String, Class> optionMap = new HashMap<String, Class>();
    /**
     * Maps type "4" url names to main tab indexes, e.g. "tab3" -> 3. A url not in this map gives
     * null, which is unboxed when passed to MainActivity.startActivity.
     */
    private Map<String, Integer> tabMap = new HashMap<String, Integer>();

    /**
     * Fills both lookup tables once per instance. Later puts win on duplicate keys, but each key
     * here is put only once.
     */
    public JSActivity() {
        optionMap.put("userHome", UserActivity.class);
        optionMap.put("healthExamination", UserActivity.class);
        optionMap.put("discography", UserInfoActivity.class);
        optionMap.put("conversation", ConversationActivity.class);
        optionMap.put("chat", ChatActivity.class);
        optionMap.put("collection", ListCollectActivity.class);
        optionMap.put("orders", ListOrderActivity.class);
        optionMap.put("company", RNShopActivity.class);
        optionMap.put("companyManage", CompanyManagerActivity.class);
        optionMap.put("clerksManage", EmployeeManagerActivity.class);
        optionMap.put("companyWorks", ShopWorksActivity.class);
        optionMap.put("companyApplication", RankExplainActivity.class);
        optionMap.put("kefu", ChatActivity.class);
        optionMap.put("setting", SystemSettingActivity.class);
        optionMap.put("toOrder", AppointmentTattooActivity.class);
        optionMap.put("following", FollowingActivity.class);
        optionMap.put("follower", FollowerActivity.class);
        // These two names resolve in getIntent to goBrowser and goFeedDetail by building "go" plus
        // the name with its first letter upper-cased.
        optionMap.put("browser", JSActivity.class);
        optionMap.put("feedDetail",JSActivity.class);
        optionMap.put("commonFeedDetail",NewFeedDetailActivity.class);
        optionMap.put("questionFeedDetail",QuestionFeedDetailActivity.class);
        optionMap.put("userSetting",UserSettingRNActivity.class);
        optionMap.put("fanUserSetting",UserSettingRNActivity.class);
        optionMap.put("realName",NameApproveExplainRNActivity.class);
        optionMap.put("skillApprove",SkillApproveExplainActivity.class);
        optionMap.put("skillApproveResult",SkillApproveActivity.class);
        optionMap.put("feedNotice",ConversationActivity.class);
        optionMap.put("Notice",ConversationActivity.class);
        optionMap.put("order",ListOrderActivity.class);
        optionMap.put("fanOrder",ListFansOrderActivity.class);
        optionMap.put("signTattoo",SignTattooActivity.class);
        optionMap.put("signResult",SignActivity.class);
        optionMap.put("fanShow",RNFansShowActivity.class);
        optionMap.put("CompanyAndTattoo",CompanyAndTattooActivity.class);
        optionMap.put("locationCompany",CompanyLocationActivity.class);
        optionMap.put("createCompany",CreateStoreStepOneActivity.class);
        optionMap.put("ShopCheckState",ShopCheckStateActivity.class);
        optionMap.put("approveCompany", ShopApproveActivity.class);
        optionMap.put("listDiscountTattoo", ListDiscountTattooActivity.class);
        optionMap.put("editCompany", EditCompanyPhoneActivity.class);
        optionMap.put("CompanyApproveExplain", CompanyApproveExplainActivity.class);
        optionMap.put("essence", EssenceActivity.class);
        optionMap.put("job",JobTabsActivity.class);
        optionMap.put("secondHand",ListSecondHandFeedActivity.class);
        optionMap.put("calendar",CalendarActivity.class);
        optionMap.put("ScheduleDetail",ScheduleDetailActivity.class);
        optionMap.put("manuscript",MSListActivity.class);
        optionMap.put("manuscriptDetail",MSDetailActivity.class);
        optionMap.put("treasureBox", TreasureBoxActivity.class);
        optionMap.put("bindThird", BindThirdPartyActivity.class);
        optionMap.put("mineNotes", MineNotesActivity.class);
        optionMap.put("topicList", ListAttentionTopicActivity.class);
        optionMap.put("PicturesList", PicturesListActivity.class);
        optionMap.put("PicturesDetail",PicturesDetailActivity.class);
        optionMap.put("secKill",SalesTattooListActivity.class);
        optionMap.put("onePicture",SalesTattooListActivity.class);
        optionMap.put("groupBuying",SalesTattooListActivity.class);
        optionMap.put("membership",SelectMembershipActivity.class);
        optionMap.put("tattooClassHome",HomeTabActivity.class);
        optionMap.put("tattooClassDescription",ClassDescriptionActivity.class);
        optionMap.put("freeManuscript",MSListActivity.class);
        optionMap.put("freeManuscriptDetail",MSDetailActivity.class);
        optionMap.put("FanMarketHome",FanMarketHomeActivity.class);
        optionMap.put("StoreCouponList",StoreCouponListActivity.class);
        optionMap.put("AddQuestionFeed", AddQuestionFeedActivity.class);

        // Keys are the literal strings sent as url for type "4"; values are the tab index passed
        // on to MainActivity.
        tabMap.put("tab0",0);
        tabMap.put("tab1", 1);
        tabMap.put("tab2",2);
        tabMap.put("tab3", 3);
        tabMap.put("tab4", 4);

    }

    /**
     * Created on the first goBrowser call and reused afterwards, so the max of 9 is set only that
     * once.
     */
    private SelectImageService selectImageService;
    /**
     * Fetched on the first type "3" getIntent call and then reused; its stackId is written into
     * every H5 intent.
     */
    private H5PageStackManger h5PageStackManger;

    /**
     * Shows a toast from a bridge call: reads the request stored under "toast", removes that
     * option, then shows the first argument.
     */
    public void toast() {
        JSRequest request = getRequest("toast");
        removeOption("toast");
        // The first argument is cast to String, so a non-string argument throws here, after the
        // option has already been removed.
        ToastUtils.showToastSafe((String) request.getArgs().get(0));
    }

    /**
     * Dispatches one navigation item. Order matters: the "wxApplet" check and the
     * "qicai_channel_tab" check run before any type check, so those urls are handled the same way
     * whatever type they carry. Type "7" opens the vote web view with "&ios=1" appended, which
     * assumes the url already has a query part. Types not matched by any branch, and type "3"
     * links that are not articles, fall through to getIntent.
     */
    public void go(Map<String,String> item,Context context) {
        String type = item.get("type");
        String url = item.get("url");
        // Calls url.equals, so url must be non-null here. If params lack any of the three keys,
        // control falls through to the checks below.
        if(url.equals("wxApplet") && item.containsKey("params")){
            JSONObject object = JSONObject.parseObject(item.get("params"));
            // All three keys are required; with only appId and path present, the item goes on to
            // normal dispatch instead.
            if(object.containsKey("appId") && object.containsKey("user_name") && object.containsKey("path"))
            {
                goWxApplet(context,object.getString("appId"),object.getString("user_name"),object.getString("path"));
                return;
            }
        }
        // A substring match, so any url containing this marker switches to the market tab,
        // whatever its type.
        if(url.contains("qicai_channel_tab")){
            goMarket(item,context);
            return;
        }
        // Because && binds tighter than ||, the type "1" and non-null checks cover only the first
        // group of seven names inside the inner parentheses. Each later name, from "feedDetail" to
        // "RankingHot", enters this branch whatever the type, so, for example, a type "2" item
        // with url "job" opens JobTabsActivity here and never reaches the web view path.
        if ("1".equals(type) && url!=null &&
                ("interLocution".equals(url)||"interLocutionDetail".equals(url)||"exhibition".equals(url)||"topicDetail".equals(url)
                        ||"essence".equals(url) || "exhibitionDetail".equals(url)|| "mall".equals(url))||"feedDetail".equals(url) ||
                "workVote".equals(url) ||"workVoteDetail".equals(url) ||"workVoteTeam".equals(url) || "workVoteTeamDetail".equals(url) ||
                "specialTattoo".equals(url) || "specialTattooDetail".equals(url) || "tattooMaterialList".equals(url) ||
                "job".equals(url) || "secondHand".equals(url) || "manuscript".equals(url) || "companyManage".equals(url) || "clerksManage".equals(url) ||
                "companyWorks".equals(url) || "healthExamination".equals(url) || "userHome".equals(url) || "discography".equals(url) || "commonFeedDetail".equals(url) ||
                "PlayVideoDetail".equals(url) ||"ShopCheckState".equals(url) || "PicturesDetail".equals(url) || "tattooTraining".equals(url) ||
                "secKill".equals(url) || "onePicture".equals(url) || "groupBuying".equals(url) || "nameApprove".equals(url) || "tattooClassDescription".equals(url)||"freeManuscriptDetail".equals(url) ||
                "TattooRankListTabs".equals(url) || "StoreRank".equals(url) || "TattooArtistsRank".equals(url) ||"CraftRanking".equals(url) ||"GirlTattooArtist".equals(url) ||  "CommonList".equals(url) ||
                "MyCoupons".equals(url) || "ActivityDetail".equals(url) || "FanMarketSkuList".equals(url) || "CommodityDetail".equals(url) || "VoteList".equals(url) || "RankingHot".equals(url)) {
            if("interLocution".equals(url)){
                Intent intent = new Intent(context,InterLocutionListActivity.class);
                context.startActivity(intent);
            }else if("interLocutionDetail".equals(url)){
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("interLocutionId");
                // An empty or missing interLocutionId opens nothing, and nothing is reported.
                if(!TextUtils.isEmpty(id))QuestionAndAnswerActivity.startActivity(context,id);
            }else if("exhibition".equals(url)){
                ExhibitionActivity.startActivity(context);
            }else if("topicDetail".equals(url)){
                if(item.containsKey("params")) TopicActivity.startActivity(context, JSONObject.parseObject(item.get("params")));
            }else if("essence".equals(url)){
                EssenceActivity.startActivity(context);
            }else if("exhibitionDetail".equals(url)) {
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("_id");
                ExhibitionDetailActivity.startActivity(context, id);
            }else if("mall".equals(url)) {
                //商城页面
                MarketActivity.startActivity(context, 1);
            }else if("feedDetail".equals(url)){
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                Feed feed = new Feed();
                feed.setId(jsonObject.getString("feedId"));
                // The Feed is built with only an id and a fixed type of 12, unlike the
                // PlayVideoDetail branch, which sets no type.
                feed.setType(12);
                FeedDetailActivity.startActivity(context, feed);
            }else if("commonFeedDetail".equals(url)){
                //动态详情load RN
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("_id");
                NewFeedDetailActivity.startActivity(context, id);
            }else if("PlayVideoDetail".equals(url)){
                //动态video详情
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("_id");
                Feed feed = new Feed();
                feed.setId(id);
                FeedVideoDetailActivity.startActivity(context, feed);

            }else if("workVote".equals(url)){
                WorkVoteHomeActivity.startActivity(context);
            }else if("workVoteDetail".equals(url)){
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("workVoteId");
                WorkVoteDetailActivity.startActivity(context, id);
            }else if("workVoteTeam".equals(url)){
                WorkVoteTeamActivity.startActivity(context);
            }else if("workVoteTeamDetail".equals(url)){
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("workVoteTeamId");
                WorkVoteMyTeamActivity.startActivity(context, id);
            }else if("specialTattoo".equals(url)){
                SalesTattooFilterActivity.startActivity(context);
            }else if("specialTattooDetail".equals(url)){
                JSONObject jsonObject = JSONObject.parseObject(item.get("params"));
                String id = jsonObject.getString("_id");
                SalesDetailActivity.startActivity(context,id);
            }else if("tattooMaterialList".equals(url)){
                ListMaterialActivity.startActivity(context);
            }else if("job".equals(url)){
                JobTabsActivity.startActivity(context);
            }else if("secondHand".equals(url)){
                ListSecondHandFeedActivity.startActivity(context);
            }else if("manuscript".equals(url)){
                // The list opens with a null argument, in contrast to the "freeManuscriptDetail"
                // branch, which passes an _id.
                MSListActivity.startActivity(context,null);
            }else if("companyManage".equals(url)){
                CompanyManagerActivity.startActivity(context, AccountProvider.getInstance().getAccount().getCompanyId());
            }else if("clerksManage".equals(url)){
                EmployeeManagerActivity.startActivity(context,true);
            }else if("companyWorks".equals(url)){
                // Defaults to the signed-in account's company; a "companyId" in params overrides
                // it. The same default-then-override pattern is used for "userHome" with userId.
                String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    if(obj.containsKey("companyId"))companyId = obj.getString("companyId");
                }
                ShopWorksActivity.startActivity(context,companyId);
            }else if("healthExamination".equals(url)){
                // Always shows the signed-in user's own exam view; params are ignored.
                UserActivity.startActivityShowExam(context, AccountProvider.getInstance().getAccount().getId());
            }else if("userHome".equals(url)){
                String userId = AccountProvider.getInstance().getAccount().getId();
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    if(obj.containsKey("userId"))userId = obj.getString("userId");
                }
                UserActivity.startActivity(context, userId);
            }else if("discography".equals(url)){
                String userId = AccountProvider.getInstance().getAccount().getId();
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    // With a userId, the works view of that user opens; in every other case, with
                    // or without params, the current user's page opens with the extra arguments
                    // "0", true, true.
                    if(obj.containsKey("userId"))UserActivity.startActivityShowWorks(context,obj.getString("userId"));
                    else UserActivity.startActivity(context, userId, "0", true, true);
                }else UserActivity.startActivity(context, userId, "0", true, true);
            }else if("ShopCheckState".equals(url)){
                ShopCheckStateActivity.startActivity(context);
            }else if("PicturesDetail".equals(url)){
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    if(obj.containsKey("_id"))PicturesDetailActivity.startActivity(context,obj.getString("_id"));
                }
            }else if("tattooTraining".equals(url)){
                CommonActivity.startActivity(context,"RecommendTraining");
            }else if("secKill".equals(url)){
                // The same list activity serves three url names, told apart only by this int:
                // secKill 1, groupBuying 2, onePicture 3.
                SalesTattooListActivity.startActivity(context,1);
            }else if("onePicture".equals(url)){
                SalesTattooListActivity.startActivity(context,3);
            }else if("groupBuying".equals(url)){
                SalesTattooListActivity.startActivity(context,2);
            }else if("nameApprove".equals(url)){
                NameApproveActivity.startActivity(context);
            }else if("tattooClassDescription".equals(url)){
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    if(obj.containsKey("_id"))ClassDescriptionActivity.startActivity(context,obj.getString("_id"));
                }
            }else if("freeManuscriptDetail".equals(url)){
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    if(obj.containsKey("_id"))MSDetailActivity.startActivity(context,obj.getString("_id"));
                }
            }else if("TattooRankListTabs".equals(url) || "StoreRank".equals(url) || "TattooArtistsRank".equals(url) ||"CraftRanking".equals(url) ||"GirlTattooArtist".equals(url) ||  "CommonList".equals(url)
                    || "MyCoupons".equals(url) || "ActivityDetail".equals(url) || "VoteList".equals(url) || "RankingHot".equals(url)){
                // These names share one generic RN host that gets the url as its page name.
                // Params, when present, are passed whole, so VoteList with params skips the
                // default index below.
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    CommonActivity.startActivity(context,url,obj);
                }else if("VoteList".equals(url)){
                    JSONObject obj = new JSONObject();
                    obj.put("index", 0);
                    CommonActivity.startActivity(context,url,obj);
                }else {
                    CommonActivity.startActivity(context,url);
                }
            }else if("FanMarketSkuList".equals(url)){
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    // Missing _id or title become empty strings rather than null; without params
                    // nothing opens at all.
                    FanMarketSkuListActivity.startActivity(context, obj.containsKey("_id") ? obj.getString("_id") : "",  obj.containsKey("title") ? obj.getString("title") : "");
                }
            }else if("CommodityDetail".equals(url)){
                if(item.containsKey("params")){
                    JSONObject obj = JSON.parseObject(item.get("params"));
                    String sku_id = obj.containsKey("_id") ? obj.getString("_id") : "";
                    CommodityDetailActivity.startActivity(context, obj.containsKey("spu_id") ? obj.getString("spu_id") : "", sku_id);
                }
            }
        } else if ("2".equals(type)) {
            //h5 支持原生js混合模式
            if(WebToNativeInterceptor.tryIntercept(url)) return;
            // Reached only when tryIntercept returned false. Since type is "2", getIntent targets
            // JSWebViewActivity with the url as an extra.
            Intent intent = getIntent(item,context,null);
            if(intent!=null){
                context.startActivity(intent);
            }
        }else if("5".equals(type)){ //小程序跳转类型
            // Type "5" ignores url and params and always launches the same release mini program at
            // its default page.
            IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }else if("7".equals(type)){
            //外链投票作品
            JSWebViewWorkVoteActivity.startUrlFromReact(context,url+"&ios=1");
        }else if("8".equals(type)){ //小程序跳转
            IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_BOOKING_MINI_PROGRAM_ID"; // 填小程序原始id
            // Takes everything after the first "=", e.g. "x?id=42&k=1" gives
            // "pages/index/index?id=42&k=1". With no "=" in the url, indexOf returns -1 and the
            // whole url is used.
            req.path = "pages/index/index?id=" + url.substring(url.indexOf("=")+1); //小程序待启动的页面 id 取 url 中 "=" 之后的部分
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }else if("3".equals(type) && url.contains("article") && url.contains("exampleapp") && url.contains("feedId")){
            // Everything after "feedId=" becomes the id, including any later parameters, e.g.
            // "...&feedId=99&x=1" gives "99&x=1". This branch needs all three substrings; a type
            // "3" url missing any of them goes to getIntent and H5WebViewActivity.
            String feedId = url.substring(url.indexOf("feedId=")+7);
            // The url is cut before the "&" or "?" that precedes "feedId=". The Essence keeps the
            // url without feedId, while the page opens the full url plus "&type=0".
            String Url = url.substring(0,url.indexOf("feedId=")-1);
            Essence essence = new Essence();
            essence.setTitle(item.get("title"));
            essence.setImg(item.get("img"));
            essence.setUrl(Url);
            // Appended after the Essence has copied the shortened url, so only the opened page
            // sees it.
            url +="&type=0"; //type == 0 是文身圈文章
            WebViewArticleActivity.startActivity(context, item.get("title"), url, essence, null, -1, feedId);
        }else{
            // Covers types "3" (non-article), "4" and any other value; getIntent returns null for
            // unknown types, and then nothing starts.
            Intent intent = getIntent(item,context,null);
            if(intent!=null){
                context.startActivity(intent);
            }
        }
    }

    /**
     * Switches to main tab 3, then waits 3000 ms on a Timer thread before firing
     * "MarketTabChangeWillAppear" with the url as "thenIndex", so the event goes out after the
     * main screen has been started, not straight away.
     */
    private void goMarket(Map<String,String> item,Context context){
        // Started synchronously, before the timer is scheduled.
        MainActivity.startActivity(context, 3);
        // A new Timer, with its own thread, per call. Two calls within 3 seconds fire two events
        // in order of scheduling.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                WritableMap jsData = Arguments.createMap();
                jsData.putString("thenIndex", item.get("url"));
                ReactEventBus.getInstance().fire("MarketTabChangeWillAppear", jsData);
                // Cancelling inside the one-shot task ends this timer's thread once the event has
                // been fired.
                timer.cancel();
            }
        },3000);
    }

    /**
     * Builds the Intent for one item, or returns null when the item was handled another way or
     * matched nothing. Fan accounts are redirected first: "userSetting" becomes "fanUserSetting"
     * and "orders" becomes "fanOrder", and the later lookups use the new name. Request may be
     * null; then the reflective go methods are skipped.
     */
    public Intent getIntent(Map<String,String> item,Context context,JSRequest request) {
        String url = item.get("url");
        //粉丝账号转换为 fanUserSetting / fanOrder 页面
        if(AccountProvider.getInstance().getAccount().isFans()){
            if("userSetting".equals(url))url="fanUserSetting";
            if("orders".equals(url))url="fanOrder";
        }
        String type = item.get("type");
        Intent intent = new Intent();
        // params is read only when the map has more than two entries. With exactly type and
        // params, but no url, the params are ignored.
        int size = item.size();
        String params = null;
        if (size>2) {
            params = item.get("params");
        }
        Class targetActivity = null;

        // Type "3" opens the in-app H5 host; the url and the shared stack id travel as extras.
        if ("3".equals(type)) {
            if (h5PageStackManger == null) {
                h5PageStackManger = H5PageStackManger.getInstance(null);
            }
            targetActivity = H5WebViewActivity.class;
            intent.putExtra("url", url);
            // The extra key contains a space, so the receiving screen must read it with exactly
            // "stack id".
            intent.putExtra("stack id", h5PageStackManger.stackId);
        } else if ("1".equals(type)) {
            // A name missing from optionMap leaves targetActivity null; params are still copied,
            // but null is returned at the end.
            targetActivity = optionMap.get(url);
            // The reflective path: e.g. url "browser" looks up goBrowser(JSRequest, JSONObject)
            // and invokes it on this instance. Any failure, such as a missing method, is printed
            // and swallowed, and null is returned either way.
            if (JSActivity.class.equals(targetActivity)) {
                try {
                    if (request != null) {
                        // The first letter is upper-cased, so the target name must match "go" plus
                        // the url exactly, with the rest of the url's case unchanged.
                        Method method = targetActivity.getDeclaredMethod("go" + url.substring(0,1).toUpperCase() + url.substring(1), JSRequest.class, JSONObject.class);
                        method.invoke(this, request, JSON.parseObject(params));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returned even when request is null and no method ran, so the caller starts
                // nothing.
                return null;
            }else if(QuestionFeedDetailActivity.class.equals(targetActivity)){
                // Handled here rather than through optionMap, because the detail screen needs a
                // Feed built from feedId.
                goQuestionFeedDetail(context,JSON.parseObject(params));
                return null;
            }

        } else if ("2".equals(type)) {
            // Type "2" web view; any params are still added as extras below.
            targetActivity = JSWebViewActivity.class;
            intent.putExtra("url", url);
        } else if("4".equals(type)){
           // Starts the tab directly and returns null, so params are not copied for tab items.
           MainActivity.startActivity(context, tabMap.get(url));
            return null;
        }
        // Each top-level JSON value is put as a Serializable extra under its own key. A parse
        // error or a failed cast is printed, and the extras added before it stay on the intent.
        if (params != null) {
            try {
                // 可能传不同类型的参数
                Map<String, Object> map = JSON.parseObject(params);
                Set<Map.Entry<String, Object>> set = map.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    intent.putExtra(entry.getKey(),(Serializable) entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The class is set last, so the extras are already in place when the intent is returned.
        if (targetActivity != null) {
            intent.setClass(context,targetActivity);
            return intent;
        }
        return null;
    }

    /**
     * Opens the picture viewer on a list of network images. The shared service is cleared, loaded
     * with params "urls", and the viewer starts at params "index"; with fastjson's getIntValue a
     * missing index reads as 0.
     */
    public void goBrowser(JSRequest request, JSONObject params) {
        if (selectImageService == null) {
            selectImageService = SelectImageService.getInstance();
            // Set only when the service is first obtained; later calls keep whatever limit the
            // shared instance has.
            selectImageService.setMaxSelectNumber(9);
        }
        // Clearing before loading keeps images from an earlier call out of this viewer.
        selectImageService.clear();
        JSONArray imgs = params.getJSONArray("urls");
        List<String> urls = new ArrayList();
        for (String url : (Iterable<String>) (Iterable) imgs) {
            urls.add(url);
        }
        selectImageService.setNetImagesList(urls);
        // Uses the delegate's fragment context, unlike go, which receives a context directly.
        FeedPicDetailActivity.startActivity(request.getDelegate().getFragmentContext(), params.getIntValue("index"));
    }

    /**
     * Reached by reflection for url "feedDetail" in getIntent. Unlike the branch in go, the Feed
     * gets no type.
     */
    public void goFeedDetail(JSRequest request, JSONObject params) {
        Feed feed = new Feed();
        feed.setId(params.getString("feedId"));
        FeedDetailActivity.startActivity(request.getDelegate().getFragmentContext(), feed);
    }

    /**
     * Opens the question detail only when feedId is non-empty; otherwise it does nothing. params
     * must be non-null, since getString is called on it at once.
     */
    public void goQuestionFeedDetail(Context context, JSONObject params) {
        if (!TextUtils.isEmpty(params.getString("feedId"))) {
            Feed feed = new Feed();
            feed.setId(params.getString("feedId"));
            QuestionFeedDetailActivity.startActivity(context, feed);
        }
    }

    /**
     * Launches the release build of a mini program chosen by the caller, with the SDK API created
     * for the given appid.
     */
    public void goWxApplet(Context context,String appid,String user_name,String path){
        IWXAPI api = WXAPIFactory.createWXAPI(context,appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = user_name; // 填小程序原始id
        req.path = path; //小程序待启动的页面
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
