/*
 * Builds the essence screen's tabs from the runtime's essence tab list, where each entry becomes a
 * title and a fragment at the same index. The topic entry becomes a ListAttentionTopicFragment,
 * and every other entry becomes a ListEssenceFragment that loads that entry's URL. A back button
 * is shown, and the bar and tab colors are set after the base view is built.
 */
package com.dalmelia.mzg.ws.module.home;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.EssenceTab;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.BaseTabsFragment;
import com.dalmelia.mzg.ws.module.topic.ListAttentionTopicFragment;

import java.util.ArrayList;
import java.util.List;

public class EssenceFragment extends BaseTabsFragment {

    @Override
    protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragments) {
        // Only an empty list is filled, so repeated calls add no duplicates. Iterating the same
        // tab list as getTitleList keeps fragment i paired with title i.
        if (fragments.size() < 1) {
            List<EssenceTab> essenceTabs = AppRuntime.getEssenceTabList();
            for (EssenceTab item : essenceTabs) {
                if (item.isTopicTab()) {
                    fragments.add(new ListAttentionTopicFragment());
                } else {
                    ListEssenceFragment fragment = new ListEssenceFragment();
                    fragment.setRequestUrl(item.getUrl());
                    fragments.add(fragment);
                }
            }
        }
        return fragments;
    }

    @Override
    protected List<String> getTitleList(List<String> stringList) {
        // The same empty-only guard as getFragmentList, so titles are added once and in tab-list
        // order.
        if (stringList.size() < 1) {
            List<EssenceTab> essenceTabs = AppRuntime.getEssenceTabList();
            for (EssenceTab item : essenceTabs) {
                stringList.add(item.getTitle());
            }
        }
        return stringList;
    }

    @Override
    protected boolean needBackBtn() {
        return true;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        setActionBarColor(R.color.white);
        scrollTabView.setTabItemColor(R.color.white, R.color.black_50, R.color.red_ff3b05);
        scrollTabView.setSelectedBar(R.color.red_ff3b05);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_essence;
    }
}
