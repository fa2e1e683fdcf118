/*
 * Base waterfall list of Feed items, paged by CreatedPagerModel over ListGalleryRequest, drawn
 * with FeedWaterFlowHolder in the fragment_waterflow_gray layout. Subclasses swap the request,
 * holder or headers by overriding these hooks. After each first page it shows the rlImage view
 * when nothing came back. Pull-to-refresh follows a flag that callers set with
 * setCanPullToRefresh.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.view.View;

import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.mzg.core.http.gallery.ListGalleryRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.PLA_SimplePagerFragment;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.IListFeedMvpView;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedWaterFlowHolder;

import java.util.List;

public class ListGalleryFragment extends PLA_SimplePagerFragment<Feed> implements IListFeedMvpView {
    private View rlImage;
    @Override
    protected void init(View rootView){
        // showDefaultImage uses this view, so init must run before the first page arrives.
        rlImage = rootView.findViewById(R.id.rlImage);
    }

    @Override
    protected PagerModel getPagerModel(PagerModel.Callback callback) {
        return new CreatedPagerModel(callback, ListGalleryRequest.class);
    }

    @Override
    protected Class<? extends BaseViewHolder<Feed>> getViewHolder() {
        return FeedWaterFlowHolder.class;
    }

    @Override
    protected boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_waterflow_gray;
    }

    /**
     * Restarts paging from the first page and scrolls to the top. It does nothing while pagerModel
     * is null.
     */
    public void refreshData() {
        if (pagerModel != null) {
            pagerModel.goFirstPage();
            listView.setSelection(0);
        }
    }

    @Override
    public void onFirstPageSuccess(List model) {
        // A null or empty page shows rlImage, and one or more items hide it.
        showDefaultImage(model == null || model.size() < 1);
        super.onFirstPageSuccess(model);
    }

    private void showDefaultImage(boolean visibility) {
        rlImage.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Defaults to true, so refresh is allowed until a caller turns it off.
     */
    private boolean canPullToRefresh = true;

    public void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }
}
