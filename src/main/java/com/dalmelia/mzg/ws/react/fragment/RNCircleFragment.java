/*
 * Shows the "RNCircle" component, keeps a static handle to the latest instance, and sets a flag in
 * AppRuntime on each resume. Both ad-loading hooks are overridden with empty bodies, so calls to
 * them do nothing in this fragment.
 */
package com.dalmelia.mzg.ws.react.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalmelia.mzg.core.AppRuntime;

public class RNCircleFragment extends BaseReactFragment {
	/**
	 * Set to the most recently created instance, and cleared in onDestroy if it is still this one.
	 */
	public static RNCircleFragment instant;

	@Override
	public void onResume() {
		super.onResume();
		// Only ever set to true here; nothing in this class resets it.
		AppRuntime.circleFragmentOnResume = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instant = this;
	}

	@Override
	public void onDestroy() {
		// The handle is cleared only if it still points to this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (instant == this) {
			instant = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected String getComponentName() {
		return "RNCircle";
	}

	@Override
	public void loadGDTExpressAd(String uniqueId, int posY, int itemSpacing, FrameLayout container) {

	}

	@Override
	public void loadTTExpressAd(String uniqueId, int posY, int itemSpacing, FrameLayout container) {

	}
}
