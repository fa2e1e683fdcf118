// Stand-in for Android-PickerView's PickerOptions (library not served): the settings a builder
// collects for its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** A layout shown above the wheels instead of the default cancel/confirm bar; 0 for none. */
    public int layoutRes;
    public CustomListener customListener;

    /** Wheel text size in sp and colour; 0 keeps the platform's. */
    public int textSizeContent;
    public int textColorCenter;
    public int bgColorWheel = Color.WHITE;
    /** Colour of the screen area around the picker. */
    public int outSideColor = Color.TRANSPARENT;
    /** Colours of the default bar's buttons; 0 keeps the platform's. */
    public int textColorCancel;
    public int textColorConfirm;

    public int option1;
    public int option2;
    /** When the first wheel changes, the second goes back to its first item. */
    public boolean isRestoreItem;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;
}
