package com.dalmelia.mzg.ws.react.fragment;

import com.dalmelia.mzg.core.AppRuntime;

/**
 * The Mine tab of a logged-in account. While it is resumed, NotifycationManager sends it the
 * unread counts ("sendCount").
 */
public class RNMineFragment extends BaseReactFragment {

    @Override
    public void onResume() {
        super.onResume();
        AppRuntime.mineFragmentOnResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppRuntime.mineFragmentOnResume = false;
    }

    @Override
    protected String getComponentName() {
        return "RNMine";
    }
}
