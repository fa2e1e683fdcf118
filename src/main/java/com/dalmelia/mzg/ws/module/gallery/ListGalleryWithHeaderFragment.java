/*
 * For non-fan accounts, wraps a contribute view in a LinearLayout as the list header and refreshes
 * its count on every resume. Fan accounts get no header and no count request.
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

public class ListGalleryWithHeaderFragment extends ListGalleryFragment {
    protected GalleryContributeView galleryContributeView;

    @Override
    public List<View> getViewHeads() {
        // Returns an empty list when no header is needed.
        ArrayList<View> arr = new ArrayList<>();
        if (needHeader()) {
            LinearLayout layout = new LinearLayout(context);
            layout.addView(getGalleryContributeView());
            arr.add(layout);
        }
        return arr;
    }

    private GalleryContributeView getGalleryContributeView() {
        // Created once and reused on later calls. It starts with the text 999+, which onResume
        // replaces with the fetched count when the request succeeds.
        if (galleryContributeView == null) {
            galleryContributeView = new GalleryContributeView(context);
            galleryContributeView.setActivity(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ContextUtils.dip2px(7), 0, ContextUtils.dip2px(9));
            galleryContributeView.setLayoutParams(layoutParams);
            galleryContributeView.setContributeNum("999+");

        }
        return galleryContributeView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needHeader()) {
            // A new count request is sent on each resume. Only success is handled, so a failure
            // leaves the previous text.
            new FeedCountRequest(context).setType("galleryCount").execute(new AbsRequest.Callback<Integer>() {
                @Override
                public void onSuccess(int code, Integer count) {
                    // The view exists only after getViewHeads has created it, so a count arriving
                    // earlier is dropped.
                    if (galleryContributeView != null) {
                        galleryContributeView.setContributeNum(count + "");
                    }
                }
            });
        }
    }

    private boolean needHeader() {
        return !AccountProvider.getInstance().getAccount().isFans();
    }
}
