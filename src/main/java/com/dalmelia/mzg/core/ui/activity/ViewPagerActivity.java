/*
 * Activity base for tabbed pagers: onWmCreate passes the layout id to useCustomActionBar, runs
 * initData, and then hands the tab TextViews, cursor image and resource, ViewPager and fragments
 * to ViewPagerProcess.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerActivity extends BaseActivity {
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        int layoutId = getLayoutResId();
        useCustomActionBar(layoutId);
        // initData runs before the getters below, so subclasses can fill the fields those getters
        // return.
        initData();
        ViewPagerProcess.getInstance()
                .processViewPager(this, getTabViews(), getCursorImageView(), getCursorResId(), getViewPager(),
                        getFragments());
    }

    protected void initData(){

    }
    protected abstract int getLayoutResId();

    protected abstract List<TextView> getTabViews();

    protected abstract ImageView getCursorImageView();

    protected abstract int getCursorResId();

    protected abstract ViewPager getViewPager();

    protected abstract ArrayList<Fragment> getFragments();


}
