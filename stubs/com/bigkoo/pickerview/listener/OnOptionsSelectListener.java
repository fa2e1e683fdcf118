// Stand-in for Android-PickerView's OnOptionsSelectListener (library not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * The chosen index in each wheel; v is the clicked view, or null when the choice is returned
     * by code.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
