/*
 * Base for the single first activity: the first subclass created is recorded in a static field,
 * creating any other subclass throws, and Wm is told once the subclass has finished onWmCreate.
 */
package com.dalmelia.frame.activity;

import android.os.Bundle;

import com.dalmelia.Wm;
import com.dalmelia.frame.component.ProtectApp;

public abstract class WmFirstActivity extends WmBaseActivity {

    public static Class<? extends WmFirstActivity> subClazz;

    @Override
    protected boolean onPreWmCreate(Bundle savedInstanceState) {
        Class<? extends WmFirstActivity> aClass = getClass();
        // The same class created again passes, e.g. when the activity is recreated; a second,
        // different subclass throws RuntimeException.
        if (subClazz == null) {
            subClazz = getClass();
        } else {
            if (!subClazz.equals(aClass)) {
                throw new RuntimeException("不能同时定义两个WmFirstActivity的基类");
            }
        }
        super.onPreWmCreate(savedInstanceState);
        // The base result is discarded, so creation goes on even when ProtectApp.checkIn returns
        // false.
        return false;
    }

    @Override
    protected boolean protectApp() {
        return ProtectApp.checkIn(this);
    }


    @Override
    protected void onPostWmCreate(Bundle savedInstanceState) {
        super.onPostWmCreate(savedInstanceState);
        Wm.onFirstActivityCreate(this);
    }

}
