/*
 * Gallery home screen with a search button, an optional back button and two tabs, "新图" and "热门",
 * that drive a ViewPager of a new-images list and a hot list. The "hide" argument, read in
 * onCreateView, controls whether the back button is shown. Tab taps move the pager through
 * onClickTab, and page swipes select the matching tab. handleCreateView selects tab 0 once the
 * pager and its listener are in place.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.CustomFragmentPagerAdapter;
import com.dalmelia.viewlib.LinearLayout.TabsLinearLayout;

import java.util.ArrayList;

/**
 * 图库主页面 fragment
 */
public class GalleryFragment extends BaseFragment implements View.OnClickListener, TabsLinearLayout.OnClickTabsLinearListener {

    /**
     * Defaults to hiding the back button; only an argument "hide" set to false shows it.
     */
    private boolean hideBack = true;
    private View ivBack;

    /**
     * Starts at -1 so that the first onClickTab, for any index including 0, passes the equality
     * guard.
     */
    private int current = -1;
    private TabsLinearLayout tabsLinear;
    private ViewPager viewPager;

    private CustomFragmentPagerAdapter customFragmentPagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * 图库新图列表
     */
    private ListGalleryFragment listGalleryFragment;

    private ListHotGalleryFragment listHotGalleryFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Arguments are read here, before handleCreateView uses hideBack to set the back button's
        // visibility.
        disposeIntentArguments(getArguments());
        return View.inflate(context, R.layout.fragment_gallery, null);
    }

    private void disposeIntentArguments(Bundle arguments) {
        if (arguments != null) {
            this.hideBack = arguments.getBoolean("hide", true);
        }
    }

    @Override
    public View handleCreateView(View v)  {
        v.findViewById(R.id.ivSearch).setOnClickListener(this);
        ivBack = v.findViewById(R.id.ivBack);
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        ivBack.setVisibility(hideBack?View.GONE:View.VISIBLE);
        ivBack.setOnClickListener(this);
        tabsLinear = (TabsLinearLayout) v.findViewById(R.id.tabsLinear);
        tabsLinear.setTitles("新图", "热门");
        tabsLinear.setClickTabsLinearListener(this);

        viewPager = (ViewPager) v.findViewById(R.id.viewpagerGallery);
        // Each call to getFragments builds fresh fragment instances and replaces the stored
        // references.
        customFragmentPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), getFragments());
        viewPager.setAdapter(customFragmentPagerAdapter);
        // A swipe selects the matching tab, which updates current.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabsLinear.setSelected(position);
            }
        });

        // Selected only after the adapter and page listener are attached, so the pager exists when
        // the selection reaches it.
        tabsLinear.setSelected(0);

        return super.handleCreateView(v);
    }


    /**
     * List order must match the tab titles: index 0 is the new-images list and index 1 is the hot
     * list. listGalleryFragment holds a ListGalleryWithMaterialFragment.
     */
    protected ArrayList<Fragment> getFragments() {
        fragments = new ArrayList<>();
        listGalleryFragment = new ListGalleryWithMaterialFragment();
        fragments.add(listGalleryFragment);
        listHotGalleryFragment = new ListHotGalleryFragment();
        fragments.add(listHotGalleryFragment);
        return fragments;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSearch) {
            SearcgByCategoryActivity.startActivity(this.getActivity());
        }else if (id == R.id.ivBack) {
            getActivity().finish();
        }
    }

    @Override
    public void onClickTab(int index) {
        // Skips setCurrentItem when the index equals the last one applied, for example a tap on
        // the tab that is already selected.
        if (index == current) return;
        current = index;
        viewPager.setCurrentItem(current);
    }
}
