/*
 * Shows a splash screen for a third-party ad and closes it as the ad flow and lifecycle allow. The
 * ad type comes from the "splashAdType" extra, defaulting to 1; only values other than 1 look up
 * the GDT containers and call the GDT loader. onStop marks the page as left, so a type 1 page that
 * comes back to the front finishes. For type 2, canJump is cleared in onPause and set in onResume,
 * and next() finishes only when called while it is set, or at the next onResume if it was called
 * while paused.
 */
package com.dalmelia.mzg.ws.thirdAd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.thirdAd.AdActionRecordRequest;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.thirdAd.CodeIdList;
import com.dalmelia.mzg.ws.utils.MarketUtils;

public class AdSplashActivity extends AppCompatActivity {

    private int splashAdType;
    private ViewGroup gdtSplashAdContainer;
    private View ivSplash;
    private View gdtContainer;
    private View ttContainer;
    private FrameLayout ttSplashAdContainer;
    // 整个开屏页面是否已经暂停了，不再跳转Main
    private boolean mForceGoMain;

    // 开屏拉取广告超时时长
    private static final int AD_TIME_OUT = 3000;

    private int screenHeight;
    private int adViewHeight;
    private int bottomViewHeight = ContextUtils.dip2px(128);

    /**
     * The type passed here is what initData reads; the lifecycle code checks only the values 1 and
     * 2.
     */
    public static void startActivity(Context context, int splashAdType) {
        Intent intent = new Intent(context, AdSplashActivity.class);
        intent.putExtra("splashAdType", splashAdType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initData();
        init();
        loadSplashAd();
    }

    private void initData() {
        if(getIntent() != null) {
            // A missing extra gives type 1, which skips GDT setup and loading.
            splashAdType = getIntent().getIntExtra("splashAdType", 1);
        }
    }

    private void init() {
        ivSplash = findViewById(R.id.ivSplash);
        if(splashAdType != 1) {
            initGDT();
        }
    }

    private void loadSplashAd() {
        if(splashAdType != 1) {
            loadGDTSplashAd();
        }
    }


    private void initGDT() {
        gdtContainer = findViewById(R.id.gdt_container);
        gdtSplashAdContainer = findViewById(R.id.gdt_splash_ad_container);
    }

    private void loadGDTSplashAd() {
    }

    /**
     * True between onResume and onPause, or after next() ran while false, so a later call to
     * next() or onResume finishes the page.
     */
    public boolean canJump = false;

    /**
     * A call while canJump is false only sets it; finishing happens on a call made while it is
     * true.
     */
    public void next() {
        if (canJump) {
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        // For type 1, returning after onStop closes the page instead of showing it again.
        if (splashAdType == 1) {
            if (mForceGoMain) {
                finish();
            }
        }
        super.onResume();
        // onPause has already cleared canJump, so it is true here only if next() ran while paused,
        // and then the page finishes; otherwise it is set so a later next() finishes at once.
        if (splashAdType == 2) {
            if (canJump) {
                next();
            }
            canJump = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * Reports a splash action for the TT network with its splash id and the device id; the GDT
     * variant below differs only in network and id.
     */
    private void adTTActionRecord(AdActionRecordRequest.Action action) {
        new AdActionRecordRequest(this).setSplashParam(AdActionRecordRequest.AdType.TT, action,CodeIdList.TT_SPLASH_CODE_ID, MarketUtils.getDeviceId(this)).execute();
    }

    private void adGDTActionRecord(AdActionRecordRequest.Action action) {
        new AdActionRecordRequest(this).setSplashParam(AdActionRecordRequest.AdType.GDT, action,CodeIdList.GDT_SPLASH_CODE_ID, MarketUtils.getDeviceId(this)).execute();
    }

}
