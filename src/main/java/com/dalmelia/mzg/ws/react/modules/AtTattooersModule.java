/*
 * Bridges the React Native module "AtTattooers" to native actions. It places phone calls behind a
 * permission check, relays selections through EventBus and an observer, shows dialogs, opens
 * consult and ranking screens, reports ad clicks and reads or writes small preferences. Most
 * methods act on getCurrentActivity(), the activity in front when JS calls in. The calling module
 * and the phone number are kept in static fields, so callPhone can repeat a dial later. JSON from
 * JS is parsed with fastjson into the app's ad models.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.eventbus.EventBusHelper;
import com.dalmelia.mzg.core.http.analytics.AdvertiseStatisticsRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.HomeAdBanner;
import com.dalmelia.mzg.core.model.HxMsgServiceUserInfo;
import com.dalmelia.mzg.core.model.home.HomeItemAdvertisement;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.manager.AtTattooersObserver;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.react.activity.question.MineQuestionsActivity;
import com.dalmelia.mzg.ws.react.activity.shop.TattooRankListTabsActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.DynamicPermissionApplyUtils;
import com.dalmelia.mzg.ws.utils.RequirePermissionUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class AtTattooersModule extends ReactContextBaseJavaModule {

    public AtTattooersModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    /**
     * Set on every call() invocation, so native code outside the bridge can reach the last module
     * that asked to dial.
     */
    public static AtTattooersModule singleAtTattooersModule;
    public  static String mPhone;
    @ReactMethod
    public void atTattooers(String tattooer){
        AtTattooersObserver.getInstance().notify(tattooer);
    }

    @ReactMethod
    public void call(String phone){
        singleAtTattooersModule=this;
        mPhone=phone;
        // When CALL_PHONE is already granted, ACTION_DIAL opens the dialer with "tel:" plus the
        // number filled in; the user still places the call.
        if(ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getCurrentActivity().startActivity(intent);
        }else{

            // Without the permission, a dialog is shown and CALL_PHONE is requested under
            // REQUEST_PERMISSIONS_PHONE. The result goes to the activity, not here, which is why
            // the number is stored for callPhone.
            DialogUtil
                    .showSingleAlertDialogPhone(getCurrentActivity());
            ActivityCompat.requestPermissions(getCurrentActivity(),
                    new String[] { Manifest.permission.CALL_PHONE }, Constants.PermissionCode.REQUEST_PERMISSIONS_PHONE);
        }
    }

    /**
     * Repeats call() with the stored number; if call() never ran, mPhone is null and the URI
     * becomes "tel:null".
     */
    public void callPhone(){
        call(mPhone);
    }

    @ReactMethod
    public void choicePerson(String id){
        // Only the nickname is set, and it holds the id; subscribers receive the object by its
        // HxMsgServiceUserInfo type.
        HxMsgServiceUserInfo userInfo=new HxMsgServiceUserInfo();
        userInfo.setNickname(id);
        EventBusHelper.getInstance().post(userInfo);
    }

    @ReactMethod
    public void showWeixinAndPhoneDialogView(){
        DialogUtil.getSignDialog(getCurrentActivity(), AppRuntime.signTattooistKefuWx, AppRuntime.signTattooistKefuPhone)
                .show();
    }
    @ReactMethod
    public void shopPayPush(){
        EventBus.getDefault().post(new Company());
    }
    @ReactMethod
    public void showNoticePermission(){
        DynamicPermissionApplyUtils.getInstance().openNotifySetting(getCurrentActivity());
    }

    @ReactMethod
    public void isShowNoticePermission(Promise promise){
        promise.resolve(DynamicPermissionApplyUtils.getInstance().isShowMineDynamicFirst(getCurrentActivity()));
    }

    @ReactMethod
    public void setMineDynamicInVersion(){
        DynamicPermissionApplyUtils.getInstance().setMineDynamicInVersion(getCurrentActivity());
    }
    @ReactMethod
    public void agreementUse(){
        SharePrefrenceManager.getInstance().getSharedPreferences().edit().putBoolean("notShowAgreement", true).commit();
    }

    @ReactMethod
    public void homeWszx(){
        // Logs the analytics event first. Accounts flagged for public consultation go to their
        // question list. Others open the question form for a result under ADDQUESTIONFEED, which
        // the activity receives.
        UMengUtils.onEvent(getCurrentActivity(), "home_consult");

        if (AccountProvider.getInstance().getAccount().isPublicConsultation()) {
            MineQuestionsActivity.startActivity(getCurrentActivity());
        }else{
            Intent intent = new Intent(getCurrentActivity(), AddQuestionFeedActivity.class);
            getCurrentActivity().startActivityForResult(intent,  Constants.RequestCode.ADDQUESTIONFEED);
        }
    }

    @ReactMethod
    public void nearByTattoo(){
        // The preference becomes true after the first prompt. The first tap without location
        // permission shows the location dialog, but only when MainActivity is in front, sets the
        // flag and opens nothing. Later taps, or any tap with permission, log the event and open
        // the ranking tabs at index 0.
        boolean firstClickHomeTattooRank= SharePrefrenceManager.getInstance().getNotFirstClickHomeTattooRank();
        Log.i("hsf", "notFirstClickHomeTattooRank:"+firstClickHomeTattooRank);
        if(!firstClickHomeTattooRank&&!RequirePermissionUtil.hasLocationPermission(getCurrentActivity())){
            Activity activity=getCurrentActivity();
            if(activity!=null&&activity instanceof MainActivity){
                ((MainActivity)activity).showRequireLocationDialog();
            }
            SharePrefrenceManager.getInstance().setNotFirstClickHomeTattooRank();
        }else {
            UMengUtils.onEvent(getCurrentActivity(), "home_near_shop");
            TattooRankListTabsActivity.startActivity(getCurrentActivity() , 0);
        }
    }

    /**
     * 点击调用js
     */
    @ReactMethod
    public void onClickAd(String json){
        // Only the first ad in the JSON array is used. Its bridge arguments drive navigation
        // through JSActivity, then the whole ad is sent as a statistics request of type "6". A
        // null parse result becomes an empty array, so nothing happens, and any exception is
        // swallowed.
        try {
            com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(json);
            jsonArray = jsonArray == null ? new com.alibaba.fastjson.JSONArray() : jsonArray;

            List<HomeItemAdvertisement> list = com.alibaba.fastjson.JSON.parseArray(jsonArray.toString(), HomeItemAdvertisement.class);
            if (list.size() > 0) {
                HomeItemAdvertisement homeItemAdvertisement = list.get(0);
                Map<String, String> jsBridgeAgrs = homeItemAdvertisement.getJSBridgeAgrs();

                JSActivity jsActivity = new JSActivity();
                jsActivity.go(jsBridgeAgrs, getCurrentActivity());

                String jsonString = JSON.toJSONString(homeItemAdvertisement);
                AdvertiseStatisticsRequest advertiseStatisticsRequest = new AdvertiseStatisticsRequest(getCurrentActivity());
                advertiseStatisticsRequest.setParam("6", jsonString).execute();

            }
        }catch (Exception e){

        }
    }

    @ReactMethod
    public void showHomeAd(String json, Promise promise) {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);

        HomeAdBanner homeAdBanner = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), HomeAdBanner.class);
        // Resolves "1" when the limit exceeds the count getHomeAdPicCount gives for the image,
        // otherwise "0". For example, a limit of 3 with a count of 2 gives "1", and equal values
        // give "0".
        if (homeAdBanner.getLimit() > homeAdBanner.getHomeAdPicCount(homeAdBanner.getImg())) {
            promise.resolve("1");
        } else {
            promise.resolve("0");
        }
    }

    @ReactMethod
    public void saveHomeAdPic(String json) {
        // Parse or save errors are caught and ignored.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);

            HomeAdBanner homeAdBanner = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), HomeAdBanner.class);
            homeAdBanner.saveHomeAdPic(homeAdBanner.getImg());
        }catch (Exception e) {

        }
    }


    @ReactMethod
    public void onClickAdDialog(String json) {
        try {
            // The type "7" statistics request sends the raw JSON and is skipped for tourists;
            // navigation through the banner's bridge arguments runs either way.
            if (!AccountProvider.getInstance().getAccount().isTourist()) {
                AdvertiseStatisticsRequest advertiseStatisticsRequest = new AdvertiseStatisticsRequest(getCurrentActivity());
                advertiseStatisticsRequest.setParam("7", json).execute();
            }
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);

            HomeAdBanner homeAdBanner = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString(), HomeAdBanner.class);
            JSActivity jsActivity = new JSActivity();
            jsActivity.go(homeAdBanner.getJSBridgeAgrs(), getCurrentActivity());
        }catch (Exception e) {

        }
    }

    @ReactMethod
    public void selectTabController(final int index) {
        // The activity is captured once so the runnable uses the same one. The tab switch is
        // posted to the main thread because bridge methods run off it, and any activity other than
        // MainActivity is ignored.
        final Activity currentActivity = getCurrentActivity();
        if(currentActivity != null && currentActivity instanceof MainActivity) {
            ContextUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)currentActivity).onClickTabsFragment(index);
                }
            });
        }


    }

    @ReactMethod
    public void verifyPhoneSuccess() {
        AppRuntime.checkElseLogin = 0;
    }

	@Override
	public String getName() {
		return "AtTattooers";
	}
}
