/*
 * Base for React screens that show reward-video ads. On create it records the screen size in dp,
 * and ad callbacks set the loaded and cached flags. postServerVideoWatchValid reports a finished
 * watch to the server through one of two request types. Subclasses supply the id, the ad-type-from
 * value and how ads load and show, and processExtra lets them add fields to the reported JSON.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.thirdAd.RewardVideoAdRequest;
import com.dalmelia.mzg.core.http.thirdAd.TTRewardVideoAdRequest;
import com.dalmelia.mzg.ws.thirdAd.RewardAdListener;
import com.dalmelia.mzg.ws.utils.MarketUtils;

import java.util.HashMap;

public abstract class BaseRewardVideoReactActivity extends StatusBarReactActivity
        implements RewardAdListener {

    protected final String TAG = "BaseRewardVideoReact";
    /**
     * Width and height from ContextUtils.getScreenSize, each passed through px2dip, filled in by
     * initThirdAd during onCreate.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Set to true by onADLoad and onVideoCached respectively; nothing in this class resets them.
     */
    private boolean adLoaded;
    private boolean videoCached;
    private boolean mIsLoaded = false;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThirdAd();
    }

    private void initThirdAd() {
        int[] screen = ContextUtils.getScreenSize();
        screenWidth = ContextUtils.px2dip(screen[0]);
        screenHeight = ContextUtils.px2dip(screen[1]);
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
    }

    /**
     * The defaults for showGDTAd, showTTAd, loadGDTAd and processExtra do nothing; subclasses
     * override the ones they use.
     */
    protected void showGDTAd() {}

    protected void showTTAd() {}

    protected abstract String getId();

    protected abstract void showAd();

    protected abstract void loadAd();

    @Override
    public void onVideoCached() {
        videoCached = true;
    }

    protected void loadGDTAd(String id){};

    protected  void processExtra(HashMap<String, Object> params) {}

    /**
     * Builds the extra JSON in this order: "_id" from getId, "adTypeFrom" from getAdTypeFrom,
     * "deviceId" only when non-empty, then processExtra, which may add keys or overwrite the
     * earlier ones.
     */
    private String getExtra() {
        HashMap<String, Object> extra = new HashMap();
        extra.put("_id", getId());
        extra.put("adTypeFrom", getAdTypeFrom());
        String deviceId = MarketUtils.getDeviceId(this);
        if (!TextUtils.isEmpty(deviceId)) {
            extra.put("deviceId", deviceId);
        }
        processExtra(extra);
        // For example, id "a1", adTypeFrom 2 and no device id give a JSON string holding only the
        // keys "_id" and "adTypeFrom".
        JSONObject jsonObject = new JSONObject(extra);
        return jsonObject.toJSONString();
    }

    // 1: TT reward video, 2: GDT reward video
    protected void postServerVideoWatchValid(int adType) {
        // The extra is rebuilt for each call; any adType other than 1 or 2 sends nothing.
        if(adType == 1){
            new TTRewardVideoAdRequest(this).setParam(getId(), getExtra()).execute();
        }else if (adType == 2){
            new RewardVideoAdRequest(this).setParam(getId(), getExtra()).execute();
        }
    }

    protected abstract int getAdTypeFrom();

}
