/*
 * Maps a wheel position to a whole number by offsetting it from minValue, and renders that number
 * with the format string when one is given or as plain decimal text when it is not.
 */
package com.dalmelia.viewlib.valuepicker.adapters;

import android.content.Context;

/**
 * The whole numbers from minValue to maxValue, each formatted with format (e.g. "%02d").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // Both bounds are counted, so minValue 0 and maxValue 59 give 60 items.
        return maxValue - minValue + 1;
    }
}
