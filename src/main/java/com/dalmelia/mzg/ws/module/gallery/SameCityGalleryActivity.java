/*
 * Opens a single-fragment screen with no action bar that hosts SameCityGalleryTabsFragment and can
 * jump to a tab. The tab index travels in the "index" intent extra, and initData reads it into
 * scrollTo. onResume applies it once the current fragment is the tabs fragment.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 同城商品
 */
public class SameCityGalleryActivity extends SingleFragmentActivity {
    /**
     * -1 means no tab move is pending; any other value is the tab index still to select, reset
     * after use so later resumes leave the tab alone.
     */
    private int scrollTo = -1;
    public static void startActivity(Context context){
        startActivity(context, 0);
    }
    public static void startActivity(Context context, int toindex){
        Intent intent = new Intent(context, SameCityGalleryActivity.class);
        intent.putExtra("index",toindex);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{SameCityGalleryTabsFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initData() {
        scrollTo = getIntent().getIntExtra("index", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(scrollTo != -1 && currentFragment instanceof SameCityGalleryTabsFragment){
            ((SameCityGalleryTabsFragment) currentFragment).moveToTabAtIndex(scrollTo);
            scrollTo = -1;
        }
    }

}
