/*
 * Lists gallery items for the host activity's tag, with a material header above the list and,
 * after a short first page, a "more works" footer. firstRequest reads the tag, sets it on the
 * contribute button and on the ListGalleryRequest, runs the inherited first request, and then
 * loads materials. An empty or failed material result removes the header. The footer holds a
 * two-column staggered RecyclerView filled by ListGalleryMoreWorkRequest, and mTime keeps the
 * updated value of the last item received. Touching the header's scroll view suspends
 * pull-to-refresh until the touch ends.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.gallery.ListGalleryMoreWorkRequest;
import com.dalmelia.mzg.core.http.gallery.ListGalleryRequest;
import com.dalmelia.mzg.core.http.home.ListMaterialRequest;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedWaterFlowByTagHolder;
import com.dalmelia.mzg.ws.ui.widget.recycleview.SuperRecyclerView;

import java.util.List;

public class ListGalleryByTagFragment extends ListGalleryWithMaterialFragment implements View.OnTouchListener, SuperRecyclerView.OnBottomCallback {
    private String tag;
    protected GalleryMaterialView galleryMaterialView;
    /**
     * Null whenever no footer is attached; removeFooterView and initGalleryMore keep it that way,
     * and onNextPageSuccess relies on it to avoid adding a second footer.
     */
    protected View footView;
    private SuperRecyclerView recyclerView;
    private ListGalleryAdapter listGalleryMoreAdapter;
    private String mTime = "0"; //上一页的更新时间

    @Override
    protected View getHeaderView() {
        // The header is created once and reused. Its scroll view reports touches to onTouch so
        // pull-to-refresh can be paused while it is dragged.
        if(needMaterialHeader()) {
            if (galleryMaterialView == null) {
                galleryMaterialView = new GalleryMaterialView(context);
                galleryMaterialView.galleryMaterialScrollView.setOnTouchListener(this);
            }
            return galleryMaterialView;
        } else {
            return null;
        }
    }

    @Override
    protected void firstRequest() {
        // Requires the host to be ListGalleryActivity. The tag is null when that activity was
        // started without one.
        this.tag = ((ListGalleryActivity) getActivity()).getTagName();
        // Runs before the inherited firstRequest so the pager's request already carries the tag.
        searchForPicByTag(tag);
        super.firstRequest();
        getListMaterial();
    }

    @Override
    protected Class<? extends BaseViewHolder<Feed>> getViewHolder() {
        return FeedWaterFlowByTagHolder.class;
    }

    protected void getListMaterial() {
        if(needMaterialHeader()) {
            getListMaterialFromServer(tag);
        }
    }

    protected void getListMaterialFromServer(final String tag) {
        ListMaterialRequest listMaterialRequest = new ListMaterialRequest(context).notLimit();
        // An empty or null tag leaves the search content unset, so materials are requested without
        // a search filter.
        if(!TextUtils.isEmpty(tag)) {
            listMaterialRequest.setSearchContent(tag);
        }
        listMaterialRequest.execute(new AbsRequest.Callback<List<Material>>() {
            @Override
            public void onSuccess(int code, List<Material> model) {
                if(model != null && model.size() > 0) {
                    setDataToGalleryMaterialView(model, tag);
                } else {
                    // No materials means no header, and removeHeaderView nulls the field so later
                    // calls skip it.
                    removeHeaderView();
                }
            }

            @Override
            public void onFailure(int code, JSONObject response, String msg) {
                removeHeaderView();
            }
        });
    }

    private void setDataToGalleryMaterialView(List<Material> model, String tag) {
        if(galleryMaterialView != null) {
            if(!TextUtils.isEmpty(tag)) {
                galleryMaterialView.setTag(tag);
            }
            galleryMaterialView.setData(model);
        }
    }
    private void removeHeaderView() {
        if(galleryMaterialView != null) {
            listView.removeHeaderView(galleryMaterialView);
            // Clearing the field lets getHeaderView create a fresh header the next time one is
            // needed.
            galleryMaterialView = null;
        }
    }

    private void removeFooterView() {
        if (footView != null) {
            listView.removeFooterView(footView);
            footView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the category request closes the host activity. Other results are
        // ignored, and super is not called.
        if(resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.SELECT_CATEGORY)
            getActivity().finish();
    }

    protected void searchForPicByTag(String tag){
        // Looks the button up in rootView and stores it in the inherited field, then tags it when
        // the layout contains one.
        galleryContributeButton = (GalleryContributeButton) rootView.findViewById(R.id.galleryContributeButton);
        if (galleryContributeButton != null)
            galleryContributeButton.setTag(tag);

        ((ListGalleryRequest) pagerModel.getRequest()).setTag(tag);
    }

    @Override
    public void onFirstPageSuccess(List model) {
        // A first page restarts the more-works cursor and drops any footer from an earlier load.
        mTime = "0";
        removeFooterView();
        // Example: a first page of 30 items adds the footer; 50 or more does not. A null page also
        // adds it.
        if (model == null || model.size() < 50) {
            initGalleryMore();
        }
        super.onFirstPageSuccess(model);


    }

    @Override
    public void onNextPageSuccess(List model) {
        ToastUtils.showToastSafe("下一页");

        updateData(false, model);

        // An empty next page adds the footer only if one is not already attached.
        if (model == null || model.size() == 0) {
            if (footView == null) {
                initGalleryMore();
            }
        }
    }


    private boolean canPullToRefresh = true;

    @Override
    protected boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    // Pull-to-refresh is disabled while the material header is being touched
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While a finger is down or moving on the header's scroll view, canPullToRefresh
                // returns false.
                canPullToRefresh = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canPullToRefresh = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
    }


    /**
     * Subclasses may return false to drop the material header and skip the material request.
     */
    protected boolean needMaterialHeader() {
        return true;
    }

    private void initGalleryMore() {
        // The adapter is attached before the request starts, so the asynchronous callback always
        // finds listGalleryMoreAdapter set.
        footView = View.inflate(context, R.layout.fragment_waterflow_gray_more_works, null);
        recyclerView = (SuperRecyclerView) footView.findViewById(R.id.recycleView);
        recyclerView.setOnBottomCallback(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listGalleryMoreAdapter = new ListGalleryAdapter(context);
        recyclerView.setAdapter(listGalleryMoreAdapter);
        getMoreWorkByKey(tag, mTime);

        listView.addFooterView(footView);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the outer list from intercepting the gesture so the nested RecyclerView
                // can scroll on its own.
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void getMoreWorkByKey(String tag, String mTime) {
        ListGalleryMoreWorkRequest request = new ListGalleryMoreWorkRequest(context);
        request.setTag(tag);
        request.execute(new AbsRequest.Callback<List<GalleryAd>>() {
            @Override
            public void onSuccess(int code, List<GalleryAd> model) {
                if (model != null && model.size() > 0) {
                    // Each successful response is appended to the adapter. An empty or null
                    // response changes nothing, including mTime.
                    listGalleryMoreAdapter.addAll(model);
                    recyclerView.notifyDataSetChanged();
                    // The outer mTime is updated from the last received item.
                    ListGalleryByTagFragment.this.mTime = model.get(model.size() - 1).getUpdated();
                }
            }

            @Override
            public void onFailure(int code, JSONObject response, String msg) {

            }
        });
    }

    @Override
    public void onBottom() {
        // Called by SuperRecyclerView when the footer list reaches its end; it only shows a toast.
        ToastUtils.showToastSafe("到底了");
    }
}
