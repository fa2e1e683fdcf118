/*
 * Activity that only sets activity_register as its content, binding no views and attaching no
 * listeners.
 */
package com.dalmelia.mzg.ws.module.setting;

import android.os.Bundle;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;

public class HeartActivity extends BaseActivity {

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }
}
