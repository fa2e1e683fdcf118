package com.dalmelia.mzg.ws.module.community.feed;

/**
 * The community tab of the main screen: the circle's feed tabs. Tapping the tab again while it is
 * shown reloads the current feed list.
 */
public class CommunityFragment extends CircleFragment {

    public void refreshData() {
        refreshAndTop();
    }
}
