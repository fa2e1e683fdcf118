/*
 * Shows the "ManuscriptDetail" React Native component and drives rewarded-video ads for it through
 * EventBus. The activity is registered from onCreate until onDestroy. During that time, each
 * HashMap event that carries eventName, id and adType, and whose adTypeFrom equals getAdTypeFrom,
 * sets the id and adType fields and then triggers loadAd or showAd. When rewardVideoWatchValid is
 * called, the screen notifies React Native, reports adType to the server and flags a toast for the
 * next onResume.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.BaseRewardVideoReactActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MSDetailActivity extends BaseRewardVideoReactActivity {

    //激励视频观看有效后，是否需要在onResume时进行提示
    private boolean needShowTip;

    public static void startActivity(Context context, ReadableMap args) {
        Intent intent = new Intent(context, MSDetailActivity.class);
        toIntent(intent, args);
        context.startActivity(intent);
    }

    public static void startActivity(Context activity, String id) {
        Intent intent = new Intent(activity, MSDetailActivity.class);
        intent.putExtra("_id", id);
        activity.startActivity(intent);
    }

    public static void startActivityFromRecommend(Context activity, String id) {
        Intent intent = new Intent(activity, MSDetailActivity.class);
        intent.putExtra("_id", id);
        intent.putExtra("from", "recommend");
        activity.startActivity(intent);
    }




    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before the toast means one valid watch shows the message at most once,
        // on the first resume after it.
        if (needShowTip) {
            needShowTip = false;
            Toast.makeText(this, "已获取下载高清手稿的权限", Toast.LENGTH_LONG).show();
        }
    }



    @Override
    protected int getAdTypeFrom() {
        // Events reach loadAd or showAd only when their adTypeFrom equals this value.
        return 200;
    }

    @Override
    protected void loadAd(){
        switch (adType){
            case 1://穿山甲1
                break;
            case 2://优量汇1
                loadGDTAd("YOUR_GDT_POSITION_ID");
                break;
        }
    }

    @Override
    protected void showAd(){
        switch (adType){
            case 1://穿山甲1
                showTTAd();
                break;
            case 2://优量汇1
                showGDTAd();
                break;
        }
    }

    private int adType;
    private String id;
    @Override
    protected String getId(){
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(final HashMap<String, Object> event) {
        if(event == null || !event.containsKey("eventName") || !event.containsKey("id")|| !event.containsKey("adType")){
            return;
        }
        // The casts unbox, so adTypeFrom and adType must be stored as Integer values; events whose
        // adTypeFrom is missing or differs from getAdTypeFrom are dropped here.
        if(!event.containsKey("adTypeFrom") || (int)event.get("adTypeFrom") != getAdTypeFrom()){
            return;
        }
        String eventName = (String) event.get("eventName");
        String eventId = (String) event.get("id");
        int eventAdType = (int)event.get("adType");
        // id and adType are stored before dispatch, so getId, loadAd, showAd and a later
        // rewardVideoWatchValid see this event's values; an unrecognised eventName still updates
        // both fields but starts nothing.
        id = eventId;
        adType = eventAdType;
        if(eventName.equals("loadRewardVideoAd")){
            loadAd();
        }else if(eventName.equals("playRewardVideoAd")){
            showAd();
        }

    }

    @Override
    public void rewardVideoWatchValid() {
        needShowTip = true;
        sendMessageToRn("MSDetailRewardVideoWatchValid",null);
        postServerVideoWatchValid(adType);
    }

    @Override
    public String getMainComponentName() {
        return "ManuscriptDetail";
    }
}
