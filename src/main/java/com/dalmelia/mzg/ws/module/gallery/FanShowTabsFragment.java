/*
 * Defines a two-tab screen of latest and hot fan-show lists on top of BaseTabsWithSendBtnFragment,
 * with a send button hidden from non-fan accounts. Send opens AddFanShowFeedActivity for a result.
 * When that returns OK with a Feed, the feed becomes the hosting activity's result and the
 * activity finishes. The fragment and title lists are filled only when empty and in matching
 * order: index 0 is latest, index 1 is hot.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.feed.AddFanShowFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.BaseTabsWithSendBtnFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FanShowTabsFragment extends BaseTabsWithSendBtnFragment {
  @Override
  protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragmentList) {
    // Filling only an empty list stops repeated calls from adding duplicate tabs. The order must
    // line up with getTitleList.
    if (fragmentList.size() < 1) {
      ListFanShowFragment listFanShowFragment = new ListFanShowFragment();
      fragmentList.add(listFanShowFragment);
      ListHotFanShowFragment hotFanShowFragment = new ListHotFanShowFragment();
      fragmentList.add(hotFanShowFragment);
    }
    return fragmentList;
  }

  @Override protected List<String> getTitleList(List<String> titleList) {
    if (titleList.size() < 1) {
      titleList.add("最新");
      titleList.add("热门");
    }
    return titleList;
  }

  @Override protected boolean needBackBtn() {
    return true;
  }

  @Override protected boolean hideSendBtn() {
    // The button is hidden when the current account is not a fan.
    return (!AccountProvider.getInstance().getAccount().isFans());
  }

  @Override protected void onClickSendBtn(View v) {
    AddFanShowFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == Constants.RequestCode.ADD_FEED) {
        // add success
        Serializable result = data.getSerializableExtra("feed");
        // A missing or non-Feed extra leaves the activity open. The result reuses the "feed" key,
        // so whoever started FanShowActivity for a result receives the same extra.
        if (result != null && result instanceof Feed) {
          Intent intent = new Intent();
          intent.putExtra("feed", result);
          if(getActivity() != null){
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
          }
        }
      }
    }
  }

}
