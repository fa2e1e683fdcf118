/*
 * Keeps a row of tab views and a ViewPager in step in both directions. A tab click goes through
 * tabChange, which selects the tab view, sets isTabChanged and moves the pager. A swipe reaches
 * onPageSelected, which passes the position to the subclass's setCurrentTab(position, false). When
 * isTabChanged is set, pagerChange given a different view only clears the flag and does not change
 * the selection.
 */
package com.dalmelia.mzg.base.controller;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPageTabHostController extends AbsTabHostController implements ViewPager.OnPageChangeListener {

    /**
     * ViewPage
     */
    private ViewPager viewPager;

    /**
     * Set by tabChange when the selected view changes; cleared by pagerChange the next time it
     * sees a different view, which it then leaves unselected.
     */
    boolean isTabChanged = false;

    @Override
    @Deprecated
    public void setCurrentTab(View view) {
    }

    public abstract void setCurrentTab(int position, boolean isSmooth);

    public ViewPageTabHostController(FragmentActivity activity, ViewPager viewPager) {
        super(activity);
        this.viewPager = viewPager;
        // Runs before this object is registered as the pager's listener, and before the subclass
        // constructor body and field initialisers have run, so the subclass override must not rely
        // on its own fields.
        setCurrentTab(0, true);
        viewPager.setOnPageChangeListener(this);
    }

    public void tabChange(int position, View tabView) {
        // A null fragment class is fine here because the override below never reads it.
        tabChange(position, tabView, null);
    }

    public void pagerChange(int position, View tabView) {
        this.pagerChange(position, tabView, null);
    }

    /**
     * 当选中的TABView改变
     *
     * @param position
     * @param tabView
     * @param fragmentClass
     */
    @Override
    public void tabChange(int position, View tabView, Class<? extends Fragment> fragmentClass) {
        //选项不相同，表示选中的Tab改变
        if (!tabView.equals(this.currentTab)) {
            if (this.currentTab != null) {
                currentTab.setSelected(false);
            }
            this.currentTab = tabView;
            this.currentTab.setSelected(true);
            isTabChanged = true;
        }
        //如果当前以选中的TAB和viewPager当前的currentItem不相同
        if (position != this.viewPager.getCurrentItem()) {
            this.viewPager.setCurrentItem(position);
            if (getOnTabPageChangeListener() != null) {
                getOnTabPageChangeListener().onTabPageChange(position);
            }
        }
    }

    /**
     * 当ViewPage改变时
     *
     * @param position
     * @param tabView
     * @param fragmentClass
     */
    public void pagerChange(int position, View tabView, Class<? extends Fragment> fragmentClass) {
        if (!tabView.equals(this.currentTab)) {
            if (!this.isTabChanged) {
                if (currentTab != null) {
                    currentTab.setSelected(false);
                }
                this.currentTab = tabView;
                this.currentTab.setSelected(true);
            } else {
                this.isTabChanged = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //NOP
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //NOP
    }
}
