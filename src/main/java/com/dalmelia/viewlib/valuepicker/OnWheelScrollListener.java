package com.dalmelia.viewlib.valuepicker;

/**
 * Told when a wheel starts moving and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
