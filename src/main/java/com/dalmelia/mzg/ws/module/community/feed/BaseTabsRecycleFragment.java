package com.dalmelia.mzg.ws.module.community.feed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.CircleViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 圈子
 */
public abstract class BaseTabsRecycleFragment extends BaseFragment {

    //viewpager
    protected ViewPager circleViewPager;

    //tablayout
    protected TabLayout tabLayout;

    //viewpager的数据源
    protected ArrayList<FeedListFragment> fragmentList = new ArrayList<>();
    protected List<String> titleList;
    protected List<String> fragmentTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Arguments are handled before the view is inflated, so they are available by the time
        // initView runs.
        disposeIntentArguments(getArguments()); // 处理Fragment之间传递的内容
        // The layout comes from getLayoutResource and must contain circleViewPager and
        // circleTabLayout, since initView looks both up without null checks.
        return View.inflate(context, getLayoutResource(), null); // 初始化Fragment时的View
    }

    @Override
    public View handleCreateView(View rootView) {
        // extraHandle runs before initView, so subclass setup such as observer registration
        // happens before any view exists.
        extraHandle();              // 任何初始化操作，View无关。
        initView(rootView);
        return super.handleCreateView(rootView);
    }

    protected void initView(View rootView) {
        //初始viewPager和tableLayout
        circleViewPager = rootView.findViewById(R.id.circleViewPager);



        // The tab layout is bound before the adapter is set, and TabLayout then builds its tabs
        // from the adapter's page titles. Titles and fragments go to the adapter together and
        // should list pages in the same order.
        tabLayout = rootView.findViewById(R.id.circleTabLayout);

        //绑定viewpager和tablayout
        tabLayout.setupWithViewPager(circleViewPager);

        //适配viewpager
        circleViewPager.setAdapter(new CircleViewPagerAdapter(getChildFragmentManager(),
                getFragmentTitle(), getFragmentList()));


    }

    /**
     * 刷新并置顶
     */
    public void refreshAndTop () {
        try {
            // getSelectedTabPosition returns -1 when no tab is selected, so both bounds are
            // checked before indexing fragmentList.
            if (getCurrentIndexFragment() >= 0 && getCurrentIndexFragment() < fragmentList.size()) {
                Fragment fragment = fragmentList.get(getCurrentIndexFragment());
                if (fragment != null && fragment instanceof FeedListFragment) {
                    ToastUtils.showToastSafe("刷新中。。。");
                    ((FeedListFragment)fragment).refreshData();
                }
            }

        } catch (Exception e) {

        }

    }


    /**
     * 当前页的下标
     */
    public int getCurrentIndexFragment () {
        // The index follows the tab layout, not the pager; -1 means no tab is selected.
        return tabLayout.getSelectedTabPosition();
    }

    /**
     * 跳转到某个表
     * @param index
     */
    public void moveToTabAtIndex (int index) {
        try {
            moveToTab(index);

        } catch (Exception e) {
            Log.e("crash", e.getMessage());

        }

    }

    /**
     * 跳转到某个表
     * @param index
     */
    public boolean moveToTabAtIndexWithResult (int index) {
        // The range is checked here because ViewPager clamps an out-of-range item instead of
        // failing, so without these checks true would be returned for a page that was not
        // requested.
        if (index < 0) {
            return false;
        }

        if (index >= fragmentList.size()) {
            return false;
        }

        try {
            moveToTab(index);

            return true;

        } catch (Exception e) {
            Log.e("crash", e.getMessage());

        }

        return false;
    }

    /**
     * 跳转到tab
     * @param index
     */
    public void moveToTab (int index) {
        // An empty list leaves the pager untouched. A non-empty one gets the index as given, with
        // no range check here.
        if (fragmentList != null && fragmentList.size() > 0) {
            circleViewPager.setCurrentItem(index);

        }
    }





    protected void extraHandle() {
    }

    private void disposeIntentArguments(Bundle arguments) {           // 处理Fragment之间传递的内容

    }

    /**
     * Called from initView when the adapter is built.
     */
    protected abstract List<FeedListFragment> getFragmentList();

    protected abstract List<String> getFragmentTitle();

    protected int getLayoutResource() {
        return 0;
    }

    protected boolean needBackBtn () {
        return false;
    }
}
