/*
 * ViewPager that reports each down, move, up and cancel touch action to an optional EvenCallBack.
 * It then hands the event to normal ViewPager handling, so callers can react to the gesture
 * without changing paging.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.ws.module.EvenCallBack;

public class BannerViewPager extends ViewPager {
    /**
     * May be null; each callback is skipped until setCallBack supplies one.
     */
    private EvenCallBack callBack;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (callBack!=null){
                    callBack.onDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (callBack!=null){
                    callBack.onMove();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (callBack!=null){
                    callBack.onCancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (callBack!=null){
                    callBack.onUp();
                }
                break;
        }
        // Returns the result of the usual ViewPager handling unchanged; other actions, such as
        // extra pointers, are not reported.
        return super.onTouchEvent(ev);
    }



    public void setCallBack(EvenCallBack callBack) {
        this.callBack = callBack;
    }
}
