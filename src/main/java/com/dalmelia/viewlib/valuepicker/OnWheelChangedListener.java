package com.dalmelia.viewlib.valuepicker;

/**
 * Told each time the current item of a wheel changes, while it scrolls or when it is set.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
