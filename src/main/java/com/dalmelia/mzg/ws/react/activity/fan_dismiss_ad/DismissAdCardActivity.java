/*
 * Opens a React Native screen for dismissing an ad card and plays reward videos for it. The screen
 * learns what to do from EventBus map events: each accepted event stores its ad type, then either
 * preloads an ad or, with a new id, shows one. When the base class reports a valid watch, the
 * screen tells the JS side at once, reports to the server, and sets a flag. The next onResume
 * turns that flag into one follow-up message.
 */
package com.dalmelia.mzg.ws.react.activity.fan_dismiss_ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.BaseRewardVideoReactActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 消除广告卡片
 */

public class DismissAdCardActivity extends BaseRewardVideoReactActivity {
    /**
     * Launches the screen with extras built from the JS params by toIntent.
     */
    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, DismissAdCardActivity.class);
        toIntent(intent, params);
        context.startActivity(intent);
    }

    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DismissAdCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Picks the ad network for loadAd, showAd and the server report. It is overwritten by every
     * accepted event, so it always holds the last requested type.
     */
    private int adType;
    /**
     * Returned by getId. It changes only on a play request, so a load request keeps the previous
     * id.
     */
    private String id;

    /**
     * Set once a reward video counts as watched. It is cleared on the first resume afterwards, so
     * the follow-up message goes to JS once per valid watch.
     */
    private boolean needShowTip;
    @Override
    public void onResume() {
        super.onResume();
        if (needShowTip) {
            needShowTip = false;
            sendMessageToRn("DismissAdCardRewardVideoWatchValidBack", null);
        }
    }

    @Override
    protected void loadAd() {
        // Only GDT (2) preloads; TT (1) has nothing to load here
        switch (adType) {
            case 2:
                loadGDTAd("YOUR_GDT_REWARD_VIDEO_POS_ID");
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 shows a TT ad and type 2 shows a GDT ad. Any other type shows nothing.
     */
    @Override
    protected void showAd() {
        if (adType == 1) {
            showTTAd();
        } else if (adType == 2) {
            showGDTAd();
        }
    }

    @Override
    protected String getId() {
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for events for the whole activity lifetime. The unregister in onDestroy is its
        // pair, so a destroyed screen stays out of the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. Events missing any of the four keys, or with an
     * adTypeFrom other than this screen's 300, are dropped, so other screens' requests are
     * ignored. adTypeFrom and adType must be Integer values for the casts to work. For example,
     * {eventName:"playRewardVideoAd", id:"x", adType:1, adTypeFrom:300} stores id "x" and shows a
     * TT ad.
     */
    public void onEventMainThread(HashMap<String, Object> event) {
        if (event == null
                || !event.containsKey("eventName")
                || !event.containsKey("id") || !event.containsKey("adType")
                || !event.containsKey("adTypeFrom") || (int)event.get("adTypeFrom") != getAdTypeFrom()) {
            return;
        }

        String eventName = (String) event.get("eventName");
        // Stored before the event name is checked. Any accepted event changes adType, even one
        // whose name matches neither branch.
        adType = (int) event.get("adType");
        if (eventName.equals("loadRewardVideoAd")) {
            loadAd();
        } else if (eventName.equals("playRewardVideoAd")) {
            id = (String) event.get("id");
            showAd();
        }
    }

    @Override
    public void rewardVideoWatchValid() {
        // Defers the second message to onResume, which runs when this activity returns to the
        // foreground.
        needShowTip = true;
        sendMessageToRn("DismissAdCardRewardVideoWatchValid", null);
        // Uses the current adType, which is the type of the last accepted event.
        postServerVideoWatchValid(adType);
    }

    @Override
    public String getMainComponentName() {
        return "DismissAdCard";
    }

    @Override
    protected int getStatusBarColor() {
        return ContextUtils.getColor(R.color.gray_f8);
    }

    @Override
    protected int getAdTypeFrom() {
        return 300;
    }
}
