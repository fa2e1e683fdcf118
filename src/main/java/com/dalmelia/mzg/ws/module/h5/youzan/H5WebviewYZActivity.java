package com.dalmelia.mzg.ws.module.h5.youzan;

import android.os.Bundle;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;

/**
 * The Youzan shop screen: hosts YouzanFragment, which opens YOUZAN_URL. Back goes back in the shop
 * pages first.
 */
public class H5WebviewYZActivity extends BaseActivity {

    /**
     * The shop's home page: Youzan's mobile site.
     */
    public static final String YOUZAN_URL = "https://h5.youzan.com/";

    private YouzanFragment youzanFragment;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_youzan_container);
        youzanFragment = (YouzanFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (youzanFragment == null) {
            youzanFragment = new YouzanFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, youzanFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!youzanFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
