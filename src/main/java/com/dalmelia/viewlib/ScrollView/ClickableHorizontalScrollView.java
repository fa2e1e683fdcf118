package com.dalmelia.viewlib.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that turns a short tap (small movement, under one second) into a click.
 */
public class ClickableHorizontalScrollView extends HorizontalScrollView {


    /**
     * Position and wall-clock time of the most recent ACTION_DOWN. The tap test on ACTION_UP
     * measures against these.
     */
    private long lastTouchTime;
    private float lastTouchX;
    private float lastTouchY;

    public ClickableHorizontalScrollView(Context context) {
        super(context);
    }

    public ClickableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN keeps this view as the target for the rest of the gesture,
        // so ACTION_UP arrives here. Super also receives that DOWN.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // A tap moves under 20 raw pixels on each axis and lasts under 1000 ms. It is
                // consumed, so super never sees that UP. Any other UP falls through to super.
                if (Math.abs(ev.getX() - lastTouchX) < 20
                        && Math.abs(ev.getY() - lastTouchY) < 20
                        && System.currentTimeMillis() - lastTouchTime < 1000) {
                    Log.e("evX", "" + ev.getX());
                    Log.e("evY", "" + ev.getY());
                    Log.e("lastX", "" + lastTouchX);
                    Log.e("lastY", "" + lastTouchY);
                    Log.e("lastTime", "" + lastTouchTime);
                    Log.e("nowTime", "" + System.currentTimeMillis());
                    performClick();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                lastTouchTime = System.currentTimeMillis();
                super.onTouchEvent(ev);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
