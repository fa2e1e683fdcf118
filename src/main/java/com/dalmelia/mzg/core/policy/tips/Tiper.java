/*
 * Tracks whether one kind of tip badge should be shown, keeps that flag in a SharedPreferences
 * file per tag, and reports it to a single registered listener. refreshTip decides when to run the
 * subclass's performRefresh, which fetches asynchronously and reports back through
 * completeRefresh(boolean); that call can only switch the flag on, while clearTips or setIsShow
 * switch it off. refreshNow must be called before refreshTip to skip the throttle once.
 */
package com.dalmelia.mzg.core.policy.tips;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * 提示
 *
 */
public abstract class Tiper {
    private static boolean DEBUG;
    private final String tag;
    private TipsManager.OnTipsListener listener;
    /**
     * Updated only when a fetch reports through completeRefresh(boolean), so a fetch that never
     * reports leaves the throttle open and the next refreshTip fetches again.
     */
    private long latestRefreshTime = 0L;
    private long intervalTime = 1000L;   // 一秒
    boolean refreshNow = false;

    private final SharedPreferences sp;
    private boolean isShow;
    

    public Tiper(String tag) {
        this.tag = tag;
        sp = TipsSPHelper.create(tag);
        isShow = TipsSPHelper.getShowStatus(sp);
    }

    public void register(TipsManager.OnTipsListener listener) {
        this.listener = listener;
    }

    /**
     * 防止刷新过于频繁
     */
    public void refreshTip() {
        long currentTime = System.currentTimeMillis();
        if(DEBUG) {
            Log.i(tag, "refreshTip");
        }
        // The forced path sends no cached state first, so the listener hears nothing until the
        // fetch turns the flag from false to true.
        if(refreshNow) {
            refreshNow = false;
            performRefresh();
        } else if(currentTime - latestRefreshTime > intervalTime) {
            // 先返回当前状态，再刷新
            completeRefresh();
            performRefresh();
        } else {
            completeRefresh();
        }
    }

    public void refreshNow() {
        refreshNow = true;
    }

    void completeRefresh() {
        if(listener != null) {
            listener.onTipsResult(isShow());
        }
    }

    /**
     * A false result changes nothing and notifies no one; a true result notifies only on the
     * false-to-true change, so an already shown tip gets no second callback.
     */
    void completeRefresh(boolean hasTips) {
        if(DEBUG) {
            Log.i(tag, "completeRefresh："+hasTips);
        }
        latestRefreshTime = System.currentTimeMillis();
        if(hasTips) {
            if(!isShow()) {
                setIsShow(true);
                if(listener != null) {
                    listener.onTipsResult(true);
                }
            }
        }
    }

    public void clearTips() {
        if(DEBUG) {
            Log.i(tag, "clearTips");
        }
        setIsShow(false);

        if(listener != null) {
            listener.onTipsResult(isShow());
        }
    }

    protected abstract void performRefresh();

    public void unregister() {
        if(DEBUG) {
            Log.i(tag, "unregister");
        }

        listener = null;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        // Skips the synchronous preferences write when the value is unchanged.
        if(this.isShow == isShow) {
            return;
        }

        this.isShow = isShow;
        TipsSPHelper.changeShowStatus(sp, isShow);
    }
}
