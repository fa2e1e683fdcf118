/*
 * Defines the same-city gallery tabs as a fragment list and a title list filled in the same order,
 * so title N labels page N. GM accounts get a fourth tab, ListCountryProductFragment titled 全国最新.
 */
package com.dalmelia.mzg.ws.module.gallery;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.module.community.feed.BaseTabsFragment;

import java.util.ArrayList;
import java.util.List;

public class SameCityGalleryTabsFragment extends BaseTabsFragment {
    @Override
    protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragmentlist) {
        // Fills only an empty list, so repeated calls return the existing fragments rather than
        // appending duplicates.
        if(fragmentlist.size()<1){
            fragmentlist.add(new ListSameCityProductFragment());
            fragmentlist.add(new ListHotSameCityProductFragment());
            fragmentlist.add(new ListHotProductFragment());
            if(isGM()){
                fragmentlist.add(new ListCountryProductFragment());
            }
        }
        return fragmentlist;
    }
    @Override
    protected List<String> getTitleList(List<String> titlelist) {
        if(titlelist.size() < 1){
            titlelist.add("同城最新");
            titlelist.add("同城热门");
            titlelist.add("全国热门");
            // Must match the check in getFragmentList, or titles and pages fall out of step.
            if(isGM()){
                titlelist.add("全国最新");
            }
        }
        return titlelist;
    }

    private boolean isGM() {
        return AccountProvider.getInstance().getAccount().isGM();
    }
    @Override
    protected boolean needBackBtn() {
        return true;
    }
}
