/*
 * Hosts one CompanyAndTattooFragment with no action bar and can open it on a chosen tab. The tab
 * position travels as the string extra "index". initData reads it, and the next onResume parses
 * it, hands it to the fragment and then clears it.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 同城界面
 */
public class CompanyAndTattooActivity extends SingleFragmentActivity {
    private String scrollTo;

    public static void startActivity(Context context) {
        // "0" selects the first tab, which is the shop list.
        startActivity(context, "0");
    }

    public static void startActivity(Context context, String scrollTo) {
        Intent intent = new Intent(context, CompanyAndTattooActivity.class);
        intent.putExtra("index", scrollTo);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{CompanyAndTattooFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initData() {
        scrollTo = getIntent().getStringExtra("index");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(scrollTo)) {
            // parseInt throws NumberFormatException if the extra is not a plain integer string.
            Integer integer = Integer.parseInt(scrollTo);
            ((CompanyAndTattooFragment)currentFragment).scrollTo(integer);
            // The value is cleared so later resumes, such as returning from another screen, keep
            // the tab the user is on.
            scrollTo = "";
        }
    }
}
