/*
 * Shows the "TattooistFound" component. When it becomes visible on resume or unhide, it sends
 * "handleTattooClassTip" to the JS side via handleAdView. When it leaves view on pause or hide, it
 * posts the string "handleFoundTip" on the default EventBus.
 */
package com.dalmelia.mzg.ws.react.fragment;

import de.greenrobot.event.EventBus;

public class TattooistFoundFragment extends BaseReactFragment {

	@Override
	public void onResume() {
		super.onResume();
		postHandleFoundTipToRn();
	}

	@Override
	public void onPause() {
		super.onPause();
		postHandleFoundTip();
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            postHandleFoundTip();
        } else {
			postHandleFoundTipToRn();
		}
    }

	@Override
	protected String getComponentName() {
		return "TattooistFound";
	}

    private void postHandleFoundTip() {
		EventBus.getDefault().post("handleFoundTip");
	}

	private void postHandleFoundTipToRn() {
		handleAdView("handleTattooClassTip", null);
	}
}
