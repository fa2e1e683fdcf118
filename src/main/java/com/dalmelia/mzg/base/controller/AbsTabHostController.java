/*
 * Base for tab controllers: it holds the hosting activity, the currently selected tab view, a
 * cache of fragments keyed by class and an optional page-change listener, and leaves selecting and
 * switching tabs to subclasses. The constructor creates an empty cache before it stores the
 * activity, so a subclass can read both from its first call. Subclasses reach this shared state
 * through the protected getters and the currentTab field.
 */
package com.dalmelia.mzg.base.controller;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public abstract class AbsTabHostController {

    public interface OnTabPageChangeListener {
        public void onTabPageChange(int position);
    }

    /**
     * Activity
     */
    private FragmentActivity activity;

    /**
     * 选中的View
     */
    protected View currentTab;

    /**
     * Fragment缓存池
     */
    private HashMap<Class<? extends Fragment>, Fragment> fragmentCache;

    /**
     * 当前页面改变
     */
    private OnTabPageChangeListener mOnTabPageChangeListener;

    public AbsTabHostController(FragmentActivity activity) {
        fragmentCache = new HashMap<>();
        setActivity(activity);
    }

    /**
     * Marks the given view as the selected tab; the view-pager subclass deprecates this in favour
     * of a position-based overload.
     */
    public abstract void setCurrentTab(View view);

    /**
     * 切页方法
     * @param position
     *            tab的position
     * @param tabView
     *            tab的view
     * @param fragmentClass
     *            切换的Fragment
     */
    public abstract void tabChange(int position, View tabView, Class<? extends Fragment> fragmentClass);

    protected FragmentActivity getActivity() {
        return activity;
    }

    protected void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    protected HashMap<Class<? extends Fragment>, Fragment> getFragmentCache() {
        return fragmentCache;
    }

    protected void setFragmentCache(HashMap<Class<? extends Fragment>, Fragment> fragmentCache) {
        this.fragmentCache = fragmentCache;
    }

    public OnTabPageChangeListener getOnTabPageChangeListener() {
        return mOnTabPageChangeListener;
    }

    public void setOnTabPageChangeListener(OnTabPageChangeListener mOnTabPageChangeListener) {
        this.mOnTabPageChangeListener = mOnTabPageChangeListener;
    }
}
