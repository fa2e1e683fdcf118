/*
 * Base activity that splits onCreate into a pre step, the subclass's own setup and a post step,
 * and relays lifecycle events to registered LifecycleAble listeners and to Wm. onCreate first
 * registers the activity with AppManager and runs ProtectApp.checkIn. When that check returns
 * false, creation stops before the status bar and onWmCreate. onDestroy removes the activity from
 * AppManager again.
 */
package com.dalmelia.frame.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmelia.Wm;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.frame.component.LifecycleAble;
import com.dalmelia.frame.component.ProtectApp;

import java.util.ArrayList;
import java.util.List;

public abstract class WmBaseActivity extends AppCompatActivity {

    /**
     * Always true, so every lifecycle step below is logged at error level under TAG.
     */
    protected final boolean DEBUG = true;
    protected final String TAG = "WmBaseActivity";

    protected Context context;


    /**
     * Listeners get onStart, onResume, onPause and onDestroy in registration order; onStop is not
     * forwarded. The list has no removal and keeps duplicates, so a listener added twice is called
     * twice.
     */
    private List<LifecycleAble> lifecycleAbleCache = new ArrayList<>();

    /**
     * 前置处理，返回true时不再继续创建
     */
    protected boolean onPreWmCreate(Bundle savedInstanceState) {
        // Runs before the check, so an activity whose creation stops is still registered with
        // AppManager.
        AppManager.addActivity(WmBaseActivity.this);
        // When checkIn returns true this yields false and creation continues; when it returns
        // false this yields true and onCreate returns early.
        return !protectApp();
    }

    /**
     * 保护App安全
     */
    protected boolean protectApp() {
        return ProtectApp.checkIn(this);
    }

    /**
     * 业务处理
     */
    protected abstract void onWmCreate(Bundle savedInstanceState);

    /**
     * 后置处理
     */
    protected void onPostWmCreate(Bundle savedInstanceState) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onPreWmCreate, so the pre hook of a subclass can already use context.
        context = WmBaseActivity.this;
        if (onPreWmCreate(savedInstanceState)) {
            return;
        }
        setWindowStatusBarColor();
        onWmCreate(savedInstanceState);
        onPostWmCreate(savedInstanceState);
    }


    /**
     * 设置状态栏颜色，默认空
     */
    protected void setWindowStatusBarColor() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onResume");
        }
        for (LifecycleAble lifecycleAble : lifecycleAbleCache) {
            lifecycleAble.onResume();
        }
        // Listeners hear of the resume before Wm does.
        Wm.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onPause");
        }
        for (LifecycleAble lifecycleAble : lifecycleAbleCache) {
            lifecycleAble.onPause();
        }
        Wm.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onDestroy");
        }
        // The activity leaves AppManager before its listeners get onDestroy.
        AppManager.finishActivity(WmBaseActivity.this);
        for (LifecycleAble lifecycleAble : lifecycleAbleCache) {
            lifecycleAble.onDestroy();
        }
    }

    @Override
    protected void onStart() {
        try {
            // Any exception from super.onStart is dropped, and the listeners below are not told
            // the activity started.
            super.onStart();
        } catch (Exception e) {
            return;
        }
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onStart");
        }
        for (LifecycleAble lifecycleAble : lifecycleAbleCache) {
            lifecycleAble.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onStop");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onSaveInstanceState");
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (DEBUG) {
            Log.e(TAG, this.getClass().getSimpleName() + " onRestoreInstanceState");
        }

    }


    protected void registerLifecycle(LifecycleAble lifecycle) {
        lifecycleAbleCache.add(lifecycle);
    }

}
