/*
 * Single-fragment screen hosting ListFeedByUserFragment; UserInfoActivity opens it with a "user"
 * extra, which the fragment reads from this activity's intent.
 */
package com.dalmelia.mzg.ws.module.community.user;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class UserListFeedsActivity extends SingleFragmentActivity {
    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListFeedByUserFragment.class};
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        // Runs after the base action bar setup, then sets a fixed title.
        actionBar.setTitle("圈子动态");
    }

}
