package com.dalmelia.viewlib.datedialog;

import android.content.Context;

import com.dalmelia.viewlib.valuepicker.adapters.AbstractWheelTextAdapter;

/**
 * The twelve months. Index i shows month i + 1, so the index matches Calendar.MONTH.
 */
public class MonthAdapter extends AbstractWheelTextAdapter {

    protected MonthAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(index + 1);
    }

    @Override
    public int getItemsCount() {
        return 12;
    }
}
