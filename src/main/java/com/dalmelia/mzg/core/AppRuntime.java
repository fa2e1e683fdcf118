/*
 * Holds process-wide login and configuration state in static fields, filled from the login
 * response JSON. init (full login) or touristModeInit (guest) first rewrites the ad switches
 * through resetAdOnOff, stores the object as loginInfo, hands it to AccountProvider and persists
 * it to the "login" preferences. init then unpacks lists, settings, ads, dialogs and cookies into
 * fields that the getters below read. checkSafe rebuilds this state from the persisted JSON when
 * loginInfo is null, and getDao calls it first so the account database helper exists.
 * clearLoginInfo empties the persisted copy and the cookies, so a later checkSafe restores
 * nothing.
 */
package com.dalmelia.mzg.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.loopj.android.http.PersistentCookieStore;
import com.dalmelia.Wm;
import com.dalmelia.core.http.AbsHttpRequest;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.user.FollowingRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Advertisement;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.EssenceTab;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.model.FeedRelativePictureRecommendList;
import com.dalmelia.mzg.core.model.Follow;
import com.dalmelia.mzg.core.model.Guide;
import com.dalmelia.mzg.core.model.HotChannel;
import com.dalmelia.mzg.core.model.HuanxinLoginError;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.model.dao.AccountDataHelper;
import com.dalmelia.mzg.core.utils.SharePrefrenceUtils;
import com.dalmelia.mzg.core.utils.StringUtils;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppRuntime {

    public static String clientId;
    public static String ketangKefuWX;
    public static int uploadPackage;
    /**
     * Starts empty and is replaced in init by the WebView cookie string for the login URL, which
     * can be null when the WebView holds none; saveCookie skips persisting in that case.
     */
    public static String cookie = "";

    /**
     * Both load thresholds come from setting via getLongValue, so they are 0 when the key is
     * absent.
     */
    private static long h5LoadThreshold;
    private static long apiLoadThreshold;
    public static int isShowHandicraftV;
    public static String deviceId = "";
    public static String qicaiKefuWx;

    public static int closeHX;
    /**
     * Guest-mode variant of init: it runs the same reset, account login and persisting steps but
     * unpacks only adOnOff, appealKefuWX and closeHX, taking closeHX from the top level of the
     * response rather than from its setting object. Keys that are absent leave the previous static
     * values in place.
     */
    public static void touristModeInit(JSONObject result) {
        // Must run before save so that the persisted copy and the adOnOff read below already hold
        // the closed switches.
        resetAdOnOff(result);
        AppRuntime.loginInfo = result;
        AccountProvider.getInstance().login(result);
        save(result);
        if(result.containsKey("adOnOff")){
            adOnOff = result.getJSONObject("adOnOff");
        }
        if(result.containsKey("appealKefuWX")){
            appealKefuWX = result.getString("appealKefuWX");
        }
        if(result.containsKey("closeHX")){
            closeHX = result.getIntValue("closeHX");
        }
        Wm.onAppRuntimeInit();
    }
    /**
     * 关闭除 freeManuscriptAdType 以外的所有广告开关
     */
    public static JSONObject resetAdOnOff(JSONObject result){
        // With no adOnOff key the response is returned untouched.
        if(!result.containsKey("adOnOff")){
            return result;
        }
        // Builds a fresh map rather than editing entries in place; for example
        // {bigPictureAdType:{open:1,showIndex:3}} becomes
        // {bigPictureAdType:{open:0,showIndex:1,showSpace:1}}, while a freeManuscriptAdType entry
        // is copied over unchanged.
        JSONObject tmpAdOnOff = new JSONObject();

        JSONObject adOnOff = result.getJSONObject("adOnOff");
        for(Map.Entry<String,Object> entry : adOnOff.entrySet()){
            if("freeManuscriptAdType".equals(entry.getKey())){
                tmpAdOnOff.put(entry.getKey(),entry.getValue());
            }else {
                JSONObject adOf = new JSONObject();
                adOf.put("open",0);
                adOf.put("showIndex",1);
                adOf.put("showSpace",1);
                tmpAdOnOff.put(entry.getKey(),adOf);
            }
        }
        // Replaces the key on the caller's object, so the argument itself is mutated and the same
        // instance is returned.
        result.put("adOnOff",tmpAdOnOff);
        return result;
    }
    public static String tmpMessageCount = "0";
    public static String tmpPictureSetCount = "0";
    public static int tmpDynamicCount;
    public static int hotFeedCount;
    // 是否滚动至热门专栏
    public static int scrollToListHotFeedItem;
    public static boolean circleFragmentOnResume;
    public static boolean mineFragmentOnResume;
    /**
     * Cached copy of the reset ad switch map; set only when the response contains adOnOff, and
     * cleared by setLoginInfoWithThirdAd.
     */
    public static JSONObject adOnOff;
    // 热点问答是否打开
    public static String openQuestionCheck;
    public static int freeAdAction;

    public static String appealKefuWX = "";
    /**
     * Value of the last persisted client cookie whose domain equals the API host, set near the end
     * of init.
     */
    public static String sessionId;

    /**
     * 提交审核状态
     */
    public static int submitReview;

    /**
     * Full-login unpacking. Order matters: loginInfo is assigned before initAppStoreTip and
     * initOfficialAccountList, which read AppRuntime.loginInfo rather than the argument, and
     * AccountProvider.login runs before getAccount is used for circleName and the per-account
     * database helper.
     */
    public static void init(final JSONObject result) {
        resetAdOnOff(result);

        AppRuntime.loginInfo = result;
        AccountProvider.getInstance().login(result);

        save(result);

        // Joins the account's sector string with the suffix 圈, replacing the default circle name.
        circleName = StringUtils.join(AccountProvider.getInstance().getAccount().getSectorStr(), "圈");

        // Opens the database helper keyed by account id; getDao builds every DAO on this helper's
        // connection source.
        accountDataHelper = new AccountDataHelper(AccountProvider.getInstance().getAccount().getId());
        unVlimit = result.getIntValue("unVlimit");

        // Each list key below follows the same pattern: a missing array is replaced by an empty
        // one, so the parsed list is empty rather than null.
        JSONArray hotChannels = result.getJSONArray("hotCircles");
        if(hotChannels == null){
            hotChannels = JSONArray.parseArray("[]");
        }
        hotChannelList = JSON.parseArray(hotChannels.toString(), HotChannel.class);

        JSONArray essenceTabs = result.getJSONArray("wonderfulTabs");
        if(essenceTabs == null){
            essenceTabs = JSONArray.parseArray("[]");
        }
        essenceTabList = JSON.parseArray(essenceTabs.toString(), EssenceTab.class);
        JSONArray topics = result.getJSONArray("topics");
        if(topics == null){
            topics = JSONArray.parseArray("[]");
        }
        topicList = JSON.parseArray(topics.toString(), Topic.class);
        atTattooistLimitNum = result.getIntValue("attTattooistLimitNum");

        JSONArray bannedWordList   = result.getJSONArray("bannedWord");
        if(bannedWordList == null){
            bannedWordList = JSONArray.parseArray("[]");
        }
        AppRuntime.bannedWordList = JSON.parseArray(bannedWordList.toString(), String.class);
        discountTattooLimitNum = result.getIntValue("discountTattooLimitNum");
        discountTattooTotalNum = result.getIntValue("discountTattooTotalNum");

        // getObject leaves these fields null when the key is absent.
        recommendTopic = result.getObject("feedRecommendTopic", RecommendTopic.class);
        recommendListWithTitle = result.getObject("feedRecommendList", RecommendListWithTitle.class);
        manuscriptRecommendList = result.getObject("manuscriptRecommendList", FeedRelativeManuscriptRecommendList.class);
        feedRecommendInterLocution = result.getObject("feedRecommendInterLocution", FeedRecommendInterLocution.class);
        pictureSetRecommendList = result.getObject("pictureSetRecommendList", FeedRelativePictureRecommendList.class);

        // Reads the WebView cookie string for the login endpoint and mirrors it into the
        // Cookie_file preferences, where getSharePrefrenceCookie reads it back.
        CookieManager cookieManager = CookieManager.getInstance();
        String url = UrlConfig.Url.Api + "/new/login";
        AppRuntime.cookie = cookieManager.getCookie(url);

        saveCookie();

        JSONArray array = result.getJSONArray("systemAccountList");
        if(array == null){
            array = JSONArray.parseArray("[]");
        }
        systemAccountList = JSON.parseArray(array.toString(), String.class);

        if(result != null && result.containsKey("isOpenRecommendFollowTattooers")){
            isOpenRecommendFollowTattooers = result.getBoolean("isOpenRecommendFollowTattooers");
        }
        // Keys guarded by containsKey keep their previous value when the response omits them, so a
        // re-init does not reset them to zero.
        if(result.containsKey("uploadPackage")){
            uploadPackage = result.getIntValue("uploadPackage");
        }

        if(result.containsKey("checkElseLogin")){
            checkElseLogin = result.getIntValue("checkElseLogin");
        }

        // These helpers run after the fields above are set; initSetting and initAds read the
        // argument directly, the first two read loginInfo.
        initAppStoreTip();
        initOfficialAccountList();
        initFollowings();
        initSetting(result);
        initAds(result);
        initDialogList(result.getJSONObject("dialog"));

        // Taken after resetAdOnOff, so every switch except freeManuscriptAdType is already closed
        // here.
        if(result.containsKey("adOnOff")){
            adOnOff = result.getJSONObject("adOnOff");

        }
        // Scans the HTTP client's persisted cookies for the API host; when several match, the
        // value of the last one in the list ends up in sessionId. A malformed API URL only logs
        // the exception and leaves sessionId unchanged.
        PersistentCookieStore myCookieStore = new PersistentCookieStore(ContextUtils.getContext());
        try {
            URL url2 = new URL(UrlConfig.Url.Api);
            String host = url2.getHost();
            List<Cookie> list = myCookieStore.getCookies();
            for(Cookie cookie : list){
                Log.d("Cookie", cookie.getName());
                Log.d("Cookie Name", cookie.getClass().getSimpleName());
                if(cookie.getDomain().equals(host)){
                    sessionId = cookie.getValue();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Wm.onAppRuntimeInit();
    }
    /**
     * An empty or null cookie leaves any earlier stored value in place.
     */
    private static void saveCookie(){
        if(TextUtils.isEmpty(cookie)){
            return;
        }
        SharePrefrenceManager svm = new SharePrefrenceManager(ContextUtils.getContext(), "Cookie_file");
        svm.put("cookie", cookie);
    }
    /**
     * Returns the empty string when nothing has been saved yet.
     */
    public static String getSharePrefrenceCookie(){
        SharePrefrenceManager svm = new SharePrefrenceManager(ContextUtils.getContext(), "Cookie_file");
        return (String)svm.getSharedPreference("cookie", "");
    }

    /**
     * Counts app openings only while the store-comment switch in setting equals the string 1: a
     * stored count of "4" becomes 5 and is written back; otherwise the count is read but not
     * advanced. androidAppStoreTipShowed is reset to false on every call.
     */
    private static void initAppStoreTip(){
        JSONObject setting = AppRuntime.loginInfo.getJSONObject("setting");
        androidAppStoreTipShowed = false;
        String tmp = SharePrefrenceUtils.getInstance().getAppOpenCount();
        appOpenCount = Integer.parseInt(TextUtils.isEmpty(tmp) ? "0" : tmp);
        if(setting != null && setting.containsKey("androidAppStoreCommentOn") && "1".equals(setting.getString("androidAppStoreCommentOn"))){
            appOpenCount ++;
            SharePrefrenceUtils.getInstance().setAppOpenCount(appOpenCount);
        }
        if(AppRuntime.loginInfo != null && AppRuntime.loginInfo.containsKey("isAndroidAppStoreCommentTip")){
            isAndroidAppStoreCommentTip = AppRuntime.loginInfo.getBoolean("isAndroidAppStoreCommentTip");
        }
        if(setting != null && setting.containsKey("androidAppStoreExtra")){
            androidAppStoreExtra = setting.getInteger("androidAppStoreExtra");
        }

        if(setting != null && setting.containsKey("openQuestionCheck")){
            openQuestionCheck = setting.getString("openQuestionCheck");
        }
        if(setting != null && setting.containsKey("workVoteWxNum")){
            workVoteWxNum = setting.getString("workVoteWxNum");
        }
    }

    /**
     * Rebuilds the list on each call, so it is empty, not null, when the key is missing.
     */
    private static void initOfficialAccountList(){
        officialAccountList = new ArrayList<String>();
        JSONArray array = loginInfo.getJSONArray("officialAccountList");
        if(array != null){
            for(int i = 0; i < array.size(); i++){
                officialAccountList.add(array.getString(i));
            }
        }
    }

    /**
     * A null dialog object or a failed conversion leaves dialogList at its previous value;
     * conversion errors are swallowed.
     */
    private static void initDialogList(JSONObject result){
        try{
            if(result != null){
                dialogList = TypeUtils.castToJavaBean(result, DialogList.class);
            }
        }catch(Exception e){ }
    }

    /**
     * Starts an asynchronous request for the account's followings; the callback here stores
     * nothing from the result.
     */
    private static void initFollowings(){
        FollowingRequest followingRequest = new FollowingRequest(ContextUtils.getContext());
        followingRequest.execute(new AbsRequest.Callback<List<Follow>>() {
            @Override
            public void onSuccess(int status, List<Follow> data) {
            }
        });
    }
    /**
     * Each of these flags is true only when the stored setting value equals 1.
     */
    public static boolean canNotChat(){
    	return canNotChat2 == 1;
    }
    public static boolean bdUpdate(){
        return bdUpdate == 1;
    }
    public static boolean notIncomeH5(){
    	return notIncomeH5 == 1;
    }
    /**
     * Inverted test: the hot tab is shown for any squareType other than 1, including the default
     * 0.
     */
    public static boolean isShowHotTab(){
        return squareType != 1;
    }
    /**
     * Ad lists come from the ad object under the type keys hotAds ("1") and sameCityAds ("2"); the
     * hot list parses into AdFeed and the same-city list into Advertisement. Without an ad object,
     * existing lists are emptied in place so callers already holding them see the change.
     */
    private static void initAds(JSONObject result){
        JSONObject ads = result.getJSONObject("ad");
        try{
            if(ads != null){
                JSONArray advertisementArray = ads.getJSONArray(hotAds);
                if(advertisementArray == null){
                    advertisementArray = JSONArray.parseArray("[]");
                }
                hotAdvertisements = JSON.parseArray(advertisementArray.toString(), AdFeed.class);
                JSONArray sameCityAdvertisementArray = ads.getJSONArray(sameCityAds);
                if(sameCityAdvertisementArray == null){
                    sameCityAdvertisementArray = JSONArray.parseArray("[]");
                }
                sameCityAdvertisements = JSON.parseArray(sameCityAdvertisementArray.toString(), Advertisement.class);
            }else{
                if(hotAdvertisements != null){
                    hotAdvertisements.clear();
                }
                if(sameCityAdvertisements != null){
                    sameCityAdvertisements.clear();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies setting and userInfo values into static fields. All reads share one try block: if
     * setting or userInfo is missing, or a value fails to convert, the first failure skips every
     * later assignment while the earlier ones stay.
     */
    private static void initSetting(JSONObject result){
        JSONObject setting = result.getJSONObject("setting");
        JSONObject userInfo = result.getJSONObject("userInfo");
        try{
        	bdUpdate = setting.getIntValue("bdUpdate");
            canNotChat2 = setting.getIntValue("canNotChat2");
        	notIncomeH5 = setting.getIntValue("notIncomeH5");
        	squareType = setting.getIntValue("squareType");
        	hideQuestionList = setting.getIntValue("hideQuestionList");
        	fansQicai = setting.getString("fansQicai");

        	JSONArray bannerList = setting.getJSONArray("galleryBanner");
            if(bannerList == null){
                bannerList = JSONArray.parseArray("[]");
            }
        	galleryBanners = JSON.parseArray(bannerList.toString(), Banner.class);

        	JSONArray sbList = setting.getJSONArray("squareBanner");
            if(sbList == null){
                sbList = JSONArray.parseArray("[]");
            }
        	squareBanner = JSON.parseArray(sbList.toString(), Banner.class);

        	JSONArray recommendList = setting.getJSONArray("recommendationSetting");
            if(recommendList == null){
                recommendList = JSONArray.parseArray("[]");
            }
        	recommends = JSON.parseArray(recommendList.toString(), Recommend.class);

        	JSONArray guides = setting.getJSONArray("guide");
            if(guides == null){
                guides = JSONArray.parseArray("[]");
            }
        	guideList = JSON.parseArray(guides.toString(), Guide.class);

        	kefuNum = setting.getString("kefuNumber");
        	kefuWX = setting.getString("kefuWX");
        	kefuTelphone = setting.getString("kefuTelphone");
        	signTattooistKefuWx = setting.getString("signTattooistKefuWx");
        	signTattooistKefuPhone = setting.getString("signTattooistKefuPhone");
            ketangKefuWX = setting.getString("ketangKefuWX");
            qicaiKefuWx = setting.getString("qicaiKefuWx");
        	cityRank = setting.getString("cityRank");
        	loadNoCache = setting.getString("loadNoCache");
        	logManager = setting.getString("logManager");
        	needNameApprove = userInfo.getBooleanValue("needNameApprove");
        	h5LoadThreshold = setting.getLongValue("h5LoadThreshold");
        	apiLoadThreshold = setting.getLongValue("apiLoadThreshold");
            isShowHandicraftV = setting.getIntValue("isShowHandicraftV");
            youZan = setting.getString("youZan");

        	// Passes the log switch and API threshold to the HTTP layer; h5LoadThreshold is only
        	// exposed through its getter.
        	AbsHttpRequest.setLogData(logManager,apiLoadThreshold);
        	//设置城市
        	Account account = AccountProvider.getInstance().getAccount();
        	AbsHttpRequest.setCity(account.getProvince(),account.getCity(),account.getArea());

            if(setting.containsKey("DownLoadPictureQuality")){
                downLoadPictureQuality = setting.getString("DownLoadPictureQuality");
            }
            if(setting.containsKey("submitReview")){
                submitReview = setting.getIntValue("submitReview");
            }
            if(setting.containsKey("ketangNewArrival")){
                ketangNewArrival = setting.getIntValue("ketangNewArrival");
            }
            if(setting.containsKey("freeAdAction")){
                freeAdAction = setting.getIntValue("freeAdAction");
            }
            if(setting.containsKey("appealKefuWX")){
                appealKefuWX = setting.getString("appealKefuWX");
            }
            if(setting.containsKey("visitFeedListStatistics")){
                visitFeedListStatistics = setting.getIntValue("visitFeedListStatistics");
            }
            if(setting.containsKey("closeHX")){
                closeHX = setting.getIntValue("closeHX");
            }
            // When the key is absent 0 is stored, so a missing setting overwrites any previously
            // stored value.
            if(setting.containsKey("newEmoticon")){
                saveNewEmoticon(setting.getIntValue("newEmoticon"));
            }else{
                saveNewEmoticon(0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private static void saveNewEmoticon(int open){
        // commit() writes synchronously on the calling thread.
        ContextUtils.getContext().getSharedPreferences("newEmoticon", Context.MODE_PRIVATE).edit().putInt("newEmoticon", open).commit();
    }
    /**
     * Persists the whole response under info in the login preferences; checkSafe parses it back
     * when loginInfo is null.
     */
    private static void save(JSONObject result){
        String json = result.toJSONString();
        ContextUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("info", json).commit();
    }
    /**
     * Restores state only while loginInfo is null. A missing info key yields "{}", which is parsed
     * and passed to init as an empty object. Followings are restored from the followings key of
     * the same preferences, and any parse failure there is ignored.
     */
    public static void checkSafe(){
        if(loginInfo == null){
            SharedPreferences sp = ContextUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String json = sp.getString("info", "{}");
            if(TextUtils.isEmpty(json)){
                // Logged out (clearLoginInfo stores ""): nothing to restore.
                return;
            }
            loginInfo = JSONObject.parseObject(json);
            init(loginInfo);
            try{
                List<Follow> list = JSONArray.parseArray(sp.getString("followings", "[]"), Follow.class);
                AccountProvider.getInstance().initFollowings(list);
            }catch(Exception e){
                //no care
            }

        }
    }

    /**
     * Order: the HTTP helper's cookies are cleared, then the persisted login JSON is blanked, then
     * all WebView cookies are removed and written out, and finally Wm is notified. The in-memory
     * loginInfo and other static fields are not reset here.
     */
    public static void clearLoginInfo(){
    	/**清空登录保存cookie的信息*/
    	HttpHelper.getInstance().clearCookie();
        ContextUtils.getContext().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("info", "").commit();
        try
        {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // CookieSyncManager is the persistence path before Lollipop; from Lollipop on,
            // CookieManager.flush writes the cookie store.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Wm.onLogout();
    }
    /**
     * Falls back to a fixed id when the setting gave no kefuNumber.
     */
    public static String getCsID(){
    	return kefuNum == null ? "100074" : kefuNum;
    }
	/**
	 * Calls checkSafe first so accountDataHelper is built from persisted login data when needed;
	 * returns null when DAO creation throws SQLException.
	 */
	public static <D extends Dao<T,?>,T> D getDao(Class<T> clazz){
    	checkSafe();
        try {
        	return DaoManager.createDao(accountDataHelper.getConnectionSource(), clazz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        return null;
    }

    public static List<Banner> getGalleryBanners() {
    	return galleryBanners;
    }
    public static List<Banner> getSquareBanner(){
    	return squareBanner;
    }
    public static List<Recommend> getRecommends() {
        return recommends;
    }
    /**
     * 是否隐藏回答列表，0-不隐藏，1-隐藏
     */
    public static int getHideQuestionList(){
    	return hideQuestionList;
    }

    public static List<AdFeed> getHotAdvertisements(){
        return hotAdvertisements;
    }

    public static List<Advertisement> getSameCityAdvertisements(){
        return sameCityAdvertisements;
    }

    public static HuanxinLoginError getHuanxinLoginError() {
        return huanxinLoginError;
    }

    public static void setHuanxinLoginError(HuanxinLoginError huanxinLoginError) {
        AppRuntime.huanxinLoginError = huanxinLoginError;
    }

    public static String getKefuWX() {
        return kefuWX;
    }

    public static void setKefuWX(String kefuWX) {
        AppRuntime.kefuWX = kefuWX;
    }

    public static List<Guide> getGuideList() {
        return guideList;
    }

    public static void setGuideList(List<Guide> guideList) {
        AppRuntime.guideList = guideList;
    }

    public static String getKefuTelphone() {
        return kefuTelphone;
    }

    public static void setKefuTelphone(String kefuTelphone) {
        AppRuntime.kefuTelphone = kefuTelphone;
    }

    public static List<HotChannel> getHotChannelList() {
        return hotChannelList;
    }

    public static List<EssenceTab> getEssenceTabList() {
        return essenceTabList;
    }

    public static String getFansQicai() {
        return fansQicai;
    }

    public static DialogList getDialogList() {
        return dialogList;
    }

    /**
     * True only for the exact string 1; null, empty or any other value gives false.
     */
    public static boolean isLogManagerOpen(){
    	return (!TextUtils.isEmpty(logManager) && "1".equals(logManager)) ? true : false;
    }

    public static long getH5LoadThreshold() {
		return h5LoadThreshold;
	}

	public static long getApiLoadThreshold() {
		return apiLoadThreshold;
	}

	/**
     * 城市排名，0不显示，1-显示，默认0
     */
    public static int getCityRank(){
    	if(!TextUtils.isEmpty(cityRank)){
    	int rank = Integer.parseInt(cityRank);
    	if(rank == 1){
    		return rank;
    	}
    	}
    	return 0;
    }

    /**
     * 请求关闭缓存
     */
    public static boolean isLoadNoCache(){
    	// Same rule as isLogManagerOpen: only the exact string 1 turns caching off.
    	return (!TextUtils.isEmpty(loadNoCache) && "1".equals(loadNoCache)) ? true : false;
    }

    public static List<Topic> getTopicList() {
        return topicList;
    }

    public static int getAtTattooistLimitNum() {
        return atTattooistLimitNum;
    }

    /**
     * Uses the remaining count; with discountTattooLimitNum at 0 or below it returns false.
     */
    public static boolean canSendDisCountTattoo() {
        return discountTattooLimitNum > 0;
    }

    /**
     * Builds the message from the weekly total, e.g. a total of 3 gives 每周只能发布3条特价信息.
     */
    public static String canNotSendDisCountTattooDesc() {
        return "每周只能发布" + discountTattooTotalNum + "条特价信息";
    }

    /**
     * Reads loginInfo live rather than a cached field, so it reflects the latest loginInfo and is
     * false when loginInfo or its setting is null.
     */
    public static boolean getCloseHXKeFuWX() {
        JSONObject info = AppRuntime.loginInfo;
        if (info == null) {
            return false;
        }
        JSONObject setting = info.getJSONObject("setting");
        return setting != null && "1".equals(setting.getString("closeHXKeFuWX"));
    }

    /**
     * Membership test against the systemAccountList from the login response; a null list or an
     * empty id gives false.
     */
    public static boolean isSystemMessageUserId(String userId) {
        return systemAccountList != null && !TextUtils.isEmpty(userId) && systemAccountList.contains(userId);
    }

    public static void setLocation(CustomLocation location) {
        AppRuntime.location = location;
    }

    public static CustomLocation getLocation() {
        return location;
    }

    /**
     * Reads open from adOnOff.bigPictureAdType; a null adOnOff, a missing entry or a missing open
     * key all give 0.
     */
    public static int getBigPictureAdOpen() {
        JSONObject adOnOff = AppRuntime.adOnOff;
        if (adOnOff != null && adOnOff.containsKey("bigPictureAdType")) {
            JSONObject bigPictureAd = AppRuntime.adOnOff.getJSONObject("bigPictureAdType");
            if (bigPictureAd != null && bigPictureAd.containsKey("open")) {
                return bigPictureAd.getIntValue("open");
            }
        }
        return 0;
    }

    /**
     * Drops the ad switches from memory: adOnOff becomes null and the loginInfo key is set to
     * null, so getBigPictureAdOpen returns 0 afterwards. The persisted login JSON is not
     * rewritten.
     */
    public static void setLoginInfoWithThirdAd() {
        JSONObject info = AppRuntime.loginInfo;
        if (info != null) {
            adOnOff = null;
            if (info.containsKey("adOnOff")) {
                AppRuntime.loginInfo.put("adOnOff", null);
            }
        }
    }

    private static AccountDataHelper accountDataHelper;
    /**
     * The response as last passed to init or touristModeInit (after resetAdOnOff), or restored by
     * checkSafe; null until one of these runs.
     */
    public static JSONObject loginInfo;
    public static String versionName;
    /**
     * Default name used until init joins the sector string.
     */
    public static String circleName = "圈子";
    private static HuanxinLoginError huanxinLoginError;
    private static String kefuNum;
    public static String signTattooistKefuWx; //签约引导微信号
    public static String signTattooistKefuPhone;//签约引导电话
    public static String downLoadPictureQuality;
    private static String kefuWX;
    private static String kefuTelphone;
    private static List<HotChannel> hotChannelList;
    private static List<EssenceTab> essenceTabList;
    private static List<Banner> galleryBanners;
    private static List<Banner> squareBanner;
    private static List<Guide> guideList;
    private static List<Recommend> recommends;
    private static String hotAds = "1"; // 推荐页广告类型,和后台管理端设置一致
    private static String sameCityAds = "2"; // 同城页广告类型,和后台管理端设置一致
    private static List<AdFeed> hotAdvertisements;
    private static List<Advertisement> sameCityAdvertisements;
    public static List<String> bannedWordList;
    private static List<Topic> topicList;
	/** 限制@纹身师的纹身师数量 */
	private static int atTattooistLimitNum;
	/** 七彩工商数据信息，默认为0（隐藏），1（显示） */
	private static String fansQicai;
	/** 隐藏熟人圈的提问列表,0-不隐藏，1-隐藏 */
	private static int hideQuestionList;
	private static int bdUpdate;
	// 是否不能进行私聊
	private static int canNotChat2;
	// 收益是否开启
	private static int notIncomeH5;
	// hot square tab open(0,1)=1 close
	private static int squareType;
	private static String cityRank;
	private static String loadNoCache;
	private static String logManager;
	private static DialogList dialogList;
	private static CustomLocation location;
	public static List<String> systemAccountList;
	public static List<String> officialAccountList;
	public static boolean needNameApprove;
	public static boolean isOpenRecommendFollowTattooers;
	public static String workVoteWxNum;

	/** 特价纹身的剩余可发布数量和每周可发布总数 */
	public static int discountTattooLimitNum;
	public static int discountTattooTotalNum;

	public static String youZan = "youZanKeTang";
	public static RecommendTopic recommendTopic;
	public static RecommendListWithTitle recommendListWithTitle;
    public static FeedRecommendInterLocution feedRecommendInterLocution;
    public static FeedRelativeManuscriptRecommendList manuscriptRecommendList;
    public static FeedRelativePictureRecommendList pictureSetRecommendList;

    public static int ketangNewArrival;

    public static boolean homeLogo = true;

    public static boolean isAndroidAppStoreCommentTip; // 是否显示过应用市场评分的弹窗
    public static boolean androidAppStoreTipShowed; // 是否在应用市场评过分
    public static int appOpenCount; //应用打开的次数，记录到本地
    public static int androidAppStoreExtra = -1; //是否在评分后显示提示窗口

    public static int visitFeedListStatistics;

    public static int checkElseLogin;//是否关闭第三方登录 注册等入口 0 显示 1关闭

    /**
     * Read with getIntValue, so 0 when absent; unlike the containsKey-guarded fields it is
     * overwritten on each init.
     */
    public static int unVlimit;
}
