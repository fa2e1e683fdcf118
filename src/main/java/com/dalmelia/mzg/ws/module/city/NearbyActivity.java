/*
 * Opens a single-fragment screen that hosts NearbyFragment and can carry a requested tab in the
 * "index" extra. initData reads that extra and, when the hosted fragment is a NearbyFragment,
 * passes it on as the "scrollTo" argument.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class NearbyActivity extends SingleFragmentActivity {

    private int scrollTo = -1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NearbyActivity.class));
    }

    public static void startActivity(Context context, int scrollTo) {
        Intent intent = new Intent(context, NearbyActivity.class);
        intent.putExtra("index", scrollTo);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives -1. NearbyFragment.init only acts on a value of 1, so -1 and 0
        // leave the first tab shown.
        this.scrollTo = intent.getIntExtra("index", -1);
        if (currentFragment instanceof NearbyFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("scrollTo", scrollTo);
            currentFragment.setArguments(bundle);
            // Reset once handed to the fragment, so the field no longer holds the request.
            this.scrollTo = -1;
        }
    }


    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{NearbyFragment.class};
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

}
