package com.dalmelia.mzg.ws.module.appointment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.feed.BaseTabsFragment;
import com.dalmelia.mzg.ws.module.order.fragment.ListOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs: orders waiting for confirmation, then all orders.
 */
public class OrdersFragment extends BaseTabsFragment {

  @Override
  protected void initView(View rootView) {
    super.initView(rootView);
    ((View)scrollTabView.getParent()).setBackgroundColor(ContextUtils.getColor(R.color.white));
    scrollTabView.setTabItemColor(R.color.white, R.color.text_gray, R.color.black_14);
    scrollTabView.setSelectedBar(R.color.black_14);
  }

  @Override
  protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragments) {
    // Fills only when the list is empty, so repeated calls add no duplicates. The order must match
    // getTitleList.
    if (fragments.size() < 1) {
      fragments.add(getWaitForConfirmFragment());
      fragments.add(getAllOrderFragment());
    }
    return fragments;
  }

  @Override
  protected List<String> getTitleList(List<String> titles) {
    // Titles line up by index with getFragmentList: new orders first, all orders second.
    if (titles.size() < 1) {
      titles.add("新订单");
      titles.add("全部订单");
    }
    return titles;
  }



  private Fragment getAllOrderFragment() {
    return new ListOrderFragment();
  }

  private Fragment getWaitForConfirmFragment() {
    return new WaitForConfirmFragment();
  }
}
