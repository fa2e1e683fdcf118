/*
 * Opens the micro site screen, a single-fragment host that supplies MicroSiteFragment as its one
 * fragment class and turns the action bar off.
 */
package com.dalmelia.mzg.ws.module.micro;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * @description 微站activity，隐藏了actionbar
 */
public class MicroSiteActivity extends SingleFragmentActivity {

    /**
     * Starts the screen from any context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MicroSiteActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{MicroSiteFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }
}
