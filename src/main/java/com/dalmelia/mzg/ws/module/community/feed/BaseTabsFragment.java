/*
 * Hosts a swipeable row of tabs over a ViewPager of child fragments supplied by a subclass.
 * onCreateView inflates the layout; handleCreateView runs the extraHandle hook and then initView,
 * which binds the pager, tab titles and listeners. The current field follows the selected page,
 * and tapping the tab that is already selected refreshes it. A tab index set through setCurrent
 * before the view is built is selected once the tabs exist.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.viewlib.ScrollView.ScrollTabView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsFragment extends BaseFragment {

    private View actionBar;
    private View ivBack;
    protected ScrollTabView scrollTabView;
    private ViewPager viewPager;
    /**
     * The selected tab index, updated by page-selection events; setCurrent may set it before views
     * exist to choose the starting tab.
     */
    protected int current = 0;
    private List<String> titleList = new ArrayList<>();
    protected ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        disposeIntentArguments(getArguments());
        return View.inflate(context, getLayoutResource(), null);
    }

    @Override
    public View handleCreateView(View parent) {
        extraHandle();
        initView(parent);
        return super.handleCreateView(parent);
    }

    protected void initView(View parent) {
        initBackBtn(parent);
        actionBar = parent.findViewById(R.id.actionBar);
        scrollTabView = (ScrollTabView) parent.findViewById(R.id.llRootTitle);
        viewPager = (ViewPager) parent.findViewById(R.id.viewpagerBaseTabs);
        // The subclass fills and returns the list that this call hands to the pager, and
        // fragmentList must hold those same fragments, because index lookups read fragmentList.
        scrollTabView.setViewPager(viewPager, getFragmentList(fragmentList), getChildFragmentManager());
        scrollTabView.setOnPageSelected(new ScrollTabView.OnPageSelected() {
            @Override
            public void onPageSelected(int position) {
                current = position;
            }
        });
        scrollTabView.setOnTitleViewClicked(new ScrollTabView.OnTitleViewClicked() {
            @Override
            public void onTitleViewClicked(int current, int position) {
                // Here current is the listener's own parameter, not the field; equal values mean
                // the selected tab was tapped again.
                if (current == position) {
                    refreshAndTop();
                }
            }
        });
        scrollTabView.setData(getTitleList(titleList));
        scrollTabView.setTabItemColor(R.color.main_color, R.color.white, R.color.tabItemSelected);
        scrollTabView.setSelectedBar(R.color.tabItemSelected);
        if (current > 0) {
            moveToTabAtIndex(current);
        }
    }

    /**
     * Only a ListFeedFragment at the current index is refreshed; other fragment types and an
     * out-of-range index do nothing, and any exception is dropped.
     */
    public void refreshAndTop() {
        try {
            if (current >= 0 && current < fragmentList.size()) {
                Fragment fragment = fragmentList.get(current);
                if (fragment != null && fragment instanceof ListFeedFragment) {
                    ToastUtils.showToastSafe("刷新中。。。");
                    ((ListFeedFragment) fragment).refreshData();
                }
            }
        } catch (Exception e) {
        }
    }

    private void initBackBtn(View parent) {
        if (needBackBtn()) {
            ivBack = parent.findViewById(R.id.ivBack);
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host activity, not only this fragment.
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Takes a color resource id; it needs initView to have run first, so that actionBar is set.
     */
    protected void setActionBarColor(int resid) {
        actionBar.setBackgroundColor(ContextUtils.getColor(resid));
    }

    /**
     * An index outside fragmentList is logged rather than thrown.
     */
    public void moveToTabAtIndex(int index) {
        try {
            moveToTab(fragmentList.get(index));
        } catch (Exception e) {
            Log.e("crash", e.getMessage());
        }
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * 如果没有该tab 则设置无效
     */
    public boolean moveToTabAtIndexWithResult(int index) {
        // Bounds are checked first, so false means no such tab, while an exception during the
        // scroll also gives false.
        if (index < 0) {
            return false;
        }
        if (index >= fragmentList.size()) {
            return false;
        }
        try {
            moveToTab(fragmentList.get(index));
        } catch (Exception e) {
            Log.e("crash", e.getMessage());
            return false;
        }
        return true;
    }

    public void moveToTab(Fragment fragment) {
        scrollTabView.scrollToTab(fragment);
    }

    private void disposeIntentArguments(Bundle arguments) {

    }

    protected void extraHandle() {

    }

    protected boolean needBackBtn() {
        return false;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_base_tabs;
    }

    protected abstract ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragmentList);

    protected abstract List<String> getTitleList(List<String> titleList);

}
