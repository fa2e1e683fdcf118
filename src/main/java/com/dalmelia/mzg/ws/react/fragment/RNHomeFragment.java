/*
 * Shows the "RNHome" component and reports its visibility to the JS side through handleAdView,
 * sending appear or disappear events on resume, pause and hide or show.
 */
package com.dalmelia.mzg.ws.react.fragment;

import com.dalmelia.mzg.base.AccountProvider;

public class RNHomeFragment extends BaseReactFragment {

	@Override
	public void onResume() {
		super.onResume();
		handleAdView("RNHomeViewWillAppear", null);

		// A tourist account gets the login banner event on the first resume only; isNotFirst is
		// per instance, so a new fragment sends it again.
		if (isTourist() && !isNotFirst) {
			isNotFirst = true;
			handleAdView("loginBannerShow", true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		handleAdView("RNHomeViewWillDisappear", null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden) {
			handleAdView("RNHomeViewWillDisappear", null);
		} else {
			handleAdView("RNHomeViewWillAppear", null);
		}
	}

	@Override
	protected String getComponentName() {
		return "RNHome";
	}

	private boolean isNotFirst;

	private boolean isTourist() {
		return AccountProvider.getInstance().getAccount().isTourist();
	}
}
