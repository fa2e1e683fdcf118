/*
 * Sets up a two-tab screen for recruitment and job-seeking feeds with a send button that opens the
 * add-feed screen matching the current tab. Lists and titles are filled only when empty, so index
 * 0 is the invite list and index 1 is the apply list, in line with the titles. Publishing requires
 * the account check to pass, and a successful ADD_FEED result is forwarded to every tab.
 */
package com.dalmelia.mzg.ws.module.community.feed.job;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.ws.module.community.feed.BaseTabsWithSendBtnFragment;
import com.dalmelia.mzg.ws.module.community.feed.ListApplyFeedFragment;
import com.dalmelia.mzg.ws.module.community.feed.ListInviteFeedFragment;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class JobTabsFragment extends BaseTabsWithSendBtnFragment {
    @Override
    protected ArrayList<Fragment> getFragmentList(ArrayList<Fragment> fragmentList) {
        // Fills only an empty list, so repeated calls return the same two fragments instead of
        // adding duplicates.
        if (fragmentList.size() < 1) {
            //tab1:只看招聘
            ListInviteFeedFragment fragment1 = new ListInviteFeedFragment();
            fragmentList.add(fragment1);
            //tab2:只看求职
            ListApplyFeedFragment fragment2 = new ListApplyFeedFragment();
            fragmentList.add(fragment2);
        }
        return fragmentList;
    }

    @Override
    protected List<String> getTitleList(List<String> titleList) {
        // The title order must match the fragment order above: invite first, then apply.
        if (titleList.size() < 1) {
            titleList.add("招聘");
            titleList.add("求职");
        }
        return titleList;
    }

    public void moveToInviteTab() {
        // Switches to each matching fragment; the list built here holds one invite fragment, so
        // that is a single move.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ListInviteFeedFragment) {
                moveToTab(fragment);
            }
        }
    }

    public void moveToApplyTab() {
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof ListApplyFeedFragment) {
                moveToTab(fragment);
            }
        }
    }

    @Override
    protected boolean needBackBtn() {
        return true;
    }

    @Override
    protected void onClickSendBtn(View v) {
        if (isNameApproveTattoo()) {
            // A negative current index is treated as the first tab, the invite list.
            if (current < 0) {
                current = 0;
            }
            if (current >= 0 && current < fragmentList.size()) {
                Fragment fragment = fragmentList.get(current);
                if (fragment instanceof ListApplyFeedFragment) {
                    AddApplyFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
                } else if (fragment instanceof ListInviteFeedFragment) {
                    AddInviteFeedActivity.startActivityForResult(this, Constants.RequestCode.ADD_FEED);
                }
            }
        } else {
            // Shown whenever the account check fails, and nothing is opened.
            DialogUtil.getTipNameApproveDialog(context, "为确保交易安全\n通过实名认证后才可发布信息");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.ADD_FEED) {
                // Forwarded to every tab so each list can react to the new post, whichever tab is
                // showing.
                for (Fragment fragment : fragmentList) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private boolean isNameApproveTattoo() {
        Account account = AccountProvider.getInstance().getAccount();
        // True only when isFans is false and isV is true; every other combination shows the tip
        // dialog instead.
        return !account.isFans() && account.isV();
    }
}
