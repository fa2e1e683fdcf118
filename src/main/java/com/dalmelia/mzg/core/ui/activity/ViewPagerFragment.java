/*
 * Fragment base for tabbed pagers: onCreateView only inflates the layout, and handleCreateView
 * stores the view it receives and passes tabs, cursor, ViewPager, fragments and an optional
 * page-selected listener to ViewPagerProcess along with the host activity.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.frame.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle bundle) {
        View rootView = View.inflate(context, getLayoutResId(), null);

        return rootView;
    }
    protected View view;
    @Override
    public View handleCreateView(View view) {
        // Stored first so getTabViews and the other getters can look up their children in it.
        this.view=view;
        ViewPagerProcess.getInstance()
                .processViewPager(getActivity(), getTabViews(), getCursorImageView(), getCursorResId(), getViewPager(),
                        getFragments(),getOnPageSelected());
        return view;
    }

    protected abstract int getLayoutResId();
    /**
     * Null by default, so no page-selected listener is passed.
     */
    protected ViewPagerProcess.OnPageSelected getOnPageSelected(){
        return null;
    }
    protected abstract List<TextView> getTabViews();

    protected abstract ImageView getCursorImageView();

    protected abstract int getCursorResId();

    protected abstract ViewPager getViewPager();

    protected abstract ArrayList<Fragment> getFragments();
}
