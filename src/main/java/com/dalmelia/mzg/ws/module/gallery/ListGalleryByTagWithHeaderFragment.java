/*
 * Extends the tag-filtered gallery list with an optional header that holds a contribution view,
 * shown only when the current account is not a fan. The header view is built lazily once and then
 * reused. onResume requests a fresh count and writes it into that view. Each tag search passes the
 * tag to the view before the list search runs.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.count.FeedCountRequest;

import java.util.ArrayList;
import java.util.List;

public class ListGalleryByTagWithHeaderFragment extends ListGalleryByTagFragment {

	private GalleryContributeView galleryContributeView;

	@Override
	public List<View> getViewHeads() {
		List<View> viewList = new ArrayList<>();

		// needHeader is evaluated on every call, so the header list follows the account's current
		// fan state.
		if (needHeader()) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.addView(getGalleryContributeView());
			viewList.add(linearLayout);
		}

		return viewList;
	}

	private GalleryContributeView getGalleryContributeView() {
		if (galleryContributeView == null) {
			galleryContributeView = new GalleryContributeView(context);
			galleryContributeView.setActivity(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, ContextUtils.dip2px(17), 0, ContextUtils.dip2px(9));
			galleryContributeView.setLayoutParams(lp);
			// This text is shown until the count request in onResume succeeds and overwrites it.
			galleryContributeView.setContributeNum("999+");
		}

		return galleryContributeView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count is requested on every resume, so the shown number is refreshed each time the
		// screen returns.
		if (needHeader()) {
			new FeedCountRequest(context)
					.setType("galleryCount")
					.execute(new AbsRequest.Callback<Integer>() {
						@Override
						public void onSuccess(int status, Integer value) {
							// If the header was never built, the count result is dropped.
							if (galleryContributeView != null) {
								galleryContributeView.setContributeNum("" + value);
							}
						}
					});
		}
	}

	@Override
	protected void searchForPicByTag(String tag) {
		// The tag reaches the header only once the header has been created.
		if (galleryContributeView != null) {
			galleryContributeView.setTag(tag);
		}
		super.searchForPicByTag(tag);
	}

	private boolean needHeader() {
		// Fan accounts get no header and no count request.
		return !AccountProvider.getInstance().getAccount().isFans();
	}

}
