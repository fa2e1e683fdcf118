package com.hyphenate.easeui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalmelia.mzg.base.BaseActivity;

/**
 * Base of the chat activities: an app activity that can also hide the soft keyboard.
 */
public abstract class EaseBaseActivity extends BaseActivity {

    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
