/*
 * Switches tabs by swapping fragments in one container view. Each fragment class is built once
 * through its no-argument constructor, put in the shared cache and reused on later switches.
 * tabChange clears the old tab's selected state, selects the new one, replaces the container
 * content in a fragment transaction and then notifies the listener. Choosing the tab that is
 * already current does nothing.
 */
package com.dalmelia.mzg.base.controller;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalmelia.core.utils.ResourcesUtils;

public abstract class BaseTabHostController extends AbsTabHostController {

    public BaseTabHostController(FragmentActivity activity) {
        super(activity);
    }

    //容器ViewId
    public final static String CONTAINER = "fragment_container";

    @Override
    public void tabChange(int position, View tabView, Class<? extends Fragment> fragmentClass) {
        try {
            //如果当前select和需要切换的View不同
            if (currentTab == null || !currentTab.equals(tabView)) {
                //从缓冲池获取指定的Fragment
                Fragment fragment = getFragmentCache().get(fragmentClass);
                if (fragment == null) {
                    //如果为null则新建并放入缓冲池
                    fragment = fragmentClass.newInstance();
                    getFragmentCache().put(fragmentClass, fragment);
                }
                //取消上一个Tab的选中状态
                if (currentTab != null) {
                    currentTab.setSelected(false);
                }
                //切换为当前选择的Tab项
                currentTab = tabView;
                currentTab.setSelected(true);
                //开始事务替换Fragment
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                //替换View
                transaction.replace(ResourcesUtils.id(CONTAINER), fragment);
                //提交事务完成替换
                transaction.commit();
                // The listener fires only after commit has been requested, and only when the tab
                // really changed.
                if (getOnTabPageChangeListener() != null) {
                    getOnTabPageChangeListener().onTabPageChange(position);
                }
            }
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }
    }


}
