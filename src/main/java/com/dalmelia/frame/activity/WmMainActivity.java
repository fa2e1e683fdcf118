/*
 * Base for the single main activity: the first subclass created is recorded statically, and a
 * different subclass throws RuntimeException. The base registration and ProtectApp check decide
 * whether creation continues, and Wm is told after onWmCreate has run.
 */
package com.dalmelia.frame.activity;

import android.os.Bundle;

import com.dalmelia.Wm;
import com.dalmelia.frame.component.ProtectApp;

public abstract class WmMainActivity extends WmBaseActivity {

    public static Class<? extends WmMainActivity> subClazz;

    @Override
    protected boolean onPreWmCreate(Bundle savedInstanceState) {
        Class<? extends WmMainActivity> aClass = getClass();
        // Static, so the record holds across instances for the life of the process; recreating the
        // same class passes.
        if (subClazz == null) {
            subClazz = getClass();
        } else {
            if (!subClazz.equals(aClass)) {
                throw new RuntimeException("不能同时定义两个WmMainActivity的基类");
            }
        }
        // Creation goes on only as the base check decides.
        return super.onPreWmCreate(savedInstanceState);
    }

    @Override
    protected boolean protectApp() {
        return ProtectApp.checkIn(this);
    }

    @Override
    protected void onPostWmCreate(Bundle savedInstanceState) {
        super.onPostWmCreate(savedInstanceState);
        // Reached only when creation was not stopped, since onCreate returns before onPostWmCreate
        // otherwise.
        Wm.onMainActivityCreate(this);
    }
}
