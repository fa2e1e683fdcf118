/*
 * Base screen with a collapsible header above a tab strip and a ViewPager of fragments. Subclasses
 * supply the layout, the fragments and the tab titles. onWmCreate sets the layout, looks up the
 * views and then wires the pager. StickyLayout reports header movement through onHeaderChange and
 * asks giveUpTouchEvent for the intercepted flag. That flag is set and cleared by scroll callbacks
 * from ListFeedFragment pages.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.core.ui.StickyLayout;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.ListFeedFragment;
import com.dalmelia.viewlib.ScrollView.ScrollTabView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAndTabsActivity extends BaseActivity implements StickyLayout.OnHeaderChangeListener, StickyLayout.OnGiveUpTouchEventListener, OnScrollChangeListener2 {

    private ViewPager viewPager;

    private ScrollTabView scrollTabView;

    private View rlHeaderContent;

    private StickyLayout stickyLayout;

    /**
     * Index of the selected page; it stays -1 until the first page-selected callback arrives.
     */
    private int current = -1;

    /**
     * Set to true when a feed page reports it reached its top. It is cleared by any other scroll,
     * or when onHeaderChange sees current equal to max.
     */
    private boolean intercepted;

    private List<String> titleList = new ArrayList<>();

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    protected abstract int getLayoutId();

    /**
     * Subclasses should add their fragments to the list passed in and return it.
     * setCanPullToRefresh and setScrollChangeListenerToFragments loop over this field, so
     * fragments put into a different list get no listeners.
     */
    protected abstract ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragmentList);

    protected abstract List<String> getTitleList(List<String> titleList);

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // initView must come before initData, because setDataToScrollTabView uses scrollTabView
        // and viewPager.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected void initData() {
        setDataToScrollTabView();
    }

    protected void setDataToScrollTabView() {
        // getFragmentList fills fragmentList here, which is why the scroll listeners are attached
        // only after this call.
        scrollTabView.setViewPager(viewPager, getFragmentList(fragmentList), getSupportFragmentManager());
        setScrollChangeListenerToFragments();
        scrollTabView.setOnPageSelected(new ScrollTabView.OnPageSelected() {
            @Override
            public void onPageSelected(int position) {
                current = position;
            }
        });
        scrollTabView.setData(getTitleList(titleList));
    }

    protected void initView() {
        stickyLayout = (StickyLayout) findViewById(R.id.stickyLayout);
        stickyLayout.setOnHeaderChangeListener(this);
        stickyLayout.setOnGiveUpTouchEventListener(this);
        rlHeaderContent = findViewById(R.id.rlHeaderContent);
        scrollTabView = (ScrollTabView) findViewById(R.id.llRootTitle);
        viewPager = (ViewPager) findViewById(R.id.viewpagerBaseTabs);

        scrollTabView.setTabItemColor(R.color.white, R.color.black_28, R.color.black_28);
        scrollTabView.setSelectedBar(R.color.black_28);
    }

    @Override
    public void onHeaderChange(int current, int max) {
        ((RelativeLayout.LayoutParams)rlHeaderContent.getLayoutParams()).setMargins(0, max - current, 0, 0);
        setCanPullToRefresh(current == max);
        if (current == max) {
            intercepted = false;
        }
    }

    private void setCanPullToRefresh(boolean canPullTofresh) {
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ListFeedFragment) {
                ((ListFeedFragment) fragment).setCanPullToRefresh(canPullTofresh);
            }
        }
    }


    private void setScrollChangeListenerToFragments() {
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ListFeedFragment) {
                ((ListFeedFragment) fragment).setOnScrollChangeListener(this);
            }
        }
    }

    public void scrollToTab(Fragment fragment) {
        scrollTabView.scrollToTab(fragment);
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent ev) {
        // Hands StickyLayout the flag that the page scroll callbacks below keep up to date.
        return intercepted;
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        // The feed page has reached its top.
        intercepted = true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any ordinary scroll in a feed page clears the flag again.
        intercepted = false;
    }
}
