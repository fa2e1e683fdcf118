/*
 * Drives banner auto-rotation on the main message queue. MSG_UPDATE_IMAGE advances the
 * IBannerView's pager one page and re-posts itself every MSG_DELAY ms. MSG_KEEP_SILENT cancels the
 * pending tick, and MSG_BREAK_SILENT schedules a new one. MSG_PAGE_CHANGED copies the page the
 * user landed on into currentItem. The view is held weakly, so once it is collected every message
 * is dropped and the loop stops.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BannerHandler extends Handler {

    public static final int MSG_UPDATE_IMAGE = 1;
    public static final int MSG_KEEP_SILENT = 2;
    public static final int MSG_BREAK_SILENT = 3;
    public static final int MSG_PAGE_CHANGED = 4;

    //轮播间隔时间
    public static final long MSG_DELAY = 3000;
    /**
     * Page index that the next tick increments; MSG_PAGE_CHANGED keeps it in step with the pager.
     */
    private int currentItem = 0;
    private WeakReference<IBannerView> weakReference;

    public BannerHandler(WeakReference<IBannerView> reference) {
        this.weakReference = reference;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        IBannerView bannerView = weakReference.get();
        if (bannerView == null)
            return;

        // Removes other queued ticks so only one timer chain runs, even after a scroll-idle event
        // posted an extra one.
        if (msg.what == MSG_UPDATE_IMAGE && hasMessages(MSG_UPDATE_IMAGE)) {
            removeMessages(MSG_UPDATE_IMAGE);
        }

        switch (msg.what) {
            case MSG_UPDATE_IMAGE:
                currentItem++;
                bannerView.getViewPager().setCurrentItem(currentItem);
                sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            case MSG_KEEP_SILENT:
                removeMessages(MSG_UPDATE_IMAGE);
                break;
            case MSG_BREAK_SILENT:
                sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                break;
            case MSG_PAGE_CHANGED:
                currentItem = msg.arg1;
                break;
        }
    }

    /**
     * 设置轮播图小圆点
     */
    @SuppressWarnings("deprecation")
    private void setDot(ArrayList<TextView> dots, int position) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_normal);
            }
        }
    }
}
