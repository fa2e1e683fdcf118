/*
 * Shows the React Native component "Fond" and posts the plain string "handleFoundTip" on the
 * default EventBus whenever the fragment is paused or becomes hidden.
 */
package com.dalmelia.mzg.ws.react.fragment;

import de.greenrobot.event.EventBus;

public class FoundFragment extends BaseReactFragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            postHandleFoundTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        postHandleFoundTip();
    }

    @Override
    protected String getComponentName() {
        return "Fond";
    }

    private void postHandleFoundTip() {
        // Subscribers receive the String itself, so they must match on this exact text.
        EventBus.getDefault().post("handleFoundTip");
    }

}
