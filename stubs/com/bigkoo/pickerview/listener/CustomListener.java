// Stand-in for Android-PickerView's CustomListener (library not served).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Gets the view inflated from the builder's setLayoutRes, to wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
