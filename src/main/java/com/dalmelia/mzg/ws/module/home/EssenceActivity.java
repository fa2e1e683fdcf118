/*
 * Hosts one EssenceFragment full-screen without an action bar, and lets callers open it on a
 * chosen tab passed as the tabsIndex extra.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class EssenceActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EssenceActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int tabsIndex) {
        Intent intent = new Intent(context, EssenceActivity.class);
        intent.putExtra("tabsIndex", tabsIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to tab 0 when started without an index. It is read after super.initView, where
        // currentFragment is expected to be set, and the cast holds because getFragmentClazz
        // supplies only EssenceFragment.
        int tabsIndex = getIntent().getIntExtra("tabsIndex", 0);
        if (currentFragment != null) {
            ((EssenceFragment) currentFragment).setCurrent(tabsIndex);
        }
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[] {EssenceFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }
}
