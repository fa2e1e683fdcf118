/*
 * Shows a two-column staggered grid of gallery items for the tag supplied by the hosting
 * ListGalleryActivity, with a horizontal material strip as a header above it. onCreateView wires
 * the views and listeners, builds a CreatedPagerModel whose request carries the tag, loads the
 * first page and separately fetches materials for the header. Paging callbacks feed updateData,
 * which replaces or appends adapter items and toggles the empty state. When a next page first
 * comes back empty, the fragment switches to a second request class, inserts a full-width marker
 * item and keeps paging from there. The moreWork flag limits that switch to once per refresh.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.CreatedPagerModel;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.frame.base.BaseFragment;
import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.http.gallery.ListGalleryMoreWorkRequest;
import com.dalmelia.mzg.core.http.gallery.ListGalleryRequest;
import com.dalmelia.mzg.core.http.home.ListMaterialRequest;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.model.home.Material;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.CoverActivity;
import com.dalmelia.mzg.ws.ui.widget.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 根据标签加载gallery的fragment
 */

public class GalleryListByTagFragment extends BaseFragment implements IMvpPagerView, PagerModel.Callback, SwipeRefreshLayout.OnRefreshListener, SuperRecyclerView.OnBottomCallback, View.OnClickListener, SuperRecycleViewTouch.OnTouchEventCallback {

    /**
     * List whose bottom-reached and touch callbacks drive paging and the slide of the add button.
     */
    private SuperRecycleViewTouch recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private ListGalleryAdapter adapter;
    protected PagerModel pagerModel;
    private String tag;
    /**
     * Becomes true once paging has switched to ListGalleryMoreWorkRequest; onRefresh sets it back
     * to false.
     */
    private boolean moreWork = false;
    private ImageView addPicture;
    protected RelativeLayout rlImage;
    protected View llSearchEmpty;
    protected GalleryMaterialView galleryMaterialView;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        View v = View.inflate(context, R.layout.fragment_waterflow_gray_by_tag, null);
        recyclerView = (SuperRecycleViewTouch) v.findViewById(R.id.recycleView);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        addPicture = (ImageView) v.findViewById(R.id.addPicture);
        addPicture.setOnClickListener(this);
        rlImage = (RelativeLayout) v.findViewById(R.id.rlImage);
        llSearchEmpty = v.findViewById(R.id.llSearchEmpty);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnBottomCallback(this);
        recyclerView.setOnTouchListener(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ListGalleryAdapter(context);

        // The material header is added to the list here, before the adapter is attached on the
        // next line.
        init(v);
        recyclerView.setAdapter(adapter);
        // The cast requires the host activity to be a ListGalleryActivity; any other host throws
        // ClassCastException here.
        tag = ((ListGalleryActivity) getActivity()).getTagName();
        // The request class comes from the overridable getRequestClass, and the next line casts
        // the created request to ListGalleryRequest to set the tag.
        pagerModel = new CreatedPagerModel(this, getRequestClass());
        ((ListGalleryRequest) pagerModel.getRequest()).setTag(tag);
        pagerModel.goFirstPage();
        // The header request runs independently of grid paging; its result either fills the header
        // or removes it.
        getListMaterialFromServer(tag);
        return v;
    }

    private void init(View v) {

        galleryMaterialView = new GalleryMaterialView(context);
        recyclerView.addHeaderView(galleryMaterialView);
    }

    protected Class<? extends BaseListRequest<GalleryAd>> getRequestClass() {
        return ListGalleryRequest.class;
    }

    protected void getListMaterialFromServer(String tag) {
        ListMaterialRequest listMaterialRequest = new ListMaterialRequest(context).notLimit();
        // A null or empty tag leaves the search content unset, so the materials are not filtered
        // by tag.
        if (!TextUtils.isEmpty(tag)) {
            listMaterialRequest.setSearchContent(tag);
        }
        listMaterialRequest.execute(new AbsRequest.Callback<List<Material>>() {
            @Override
            public void onSuccess(int code, List<Material> data) {
                // A null or empty list is treated like a failure and drops the header.
                if (data != null && data.size() > 0) {
                    setDataToGalleryMaterialView(data, tag);
                } else {
                    removeHeaderView();
                }
            }

            @Override
            public void onFailure(int code, JSONObject error, String msg) {
                removeHeaderView();
            }
        });
    }

    private void removeHeaderView() {
        // Setting the field to null turns later calls here and in setDataToGalleryMaterialView
        // into no-ops, so the header stays gone until the view is created again.
        if (galleryMaterialView != null) {
            galleryMaterialView = null;
            recyclerView.removeAllHeadViews();
        }
    }

    private void setDataToGalleryMaterialView(List<Material> data, String tag) {
        if (galleryMaterialView != null) {
            // The tag is set before the data because GalleryMaterialView reads it while building
            // its last "more" tile inside setData.
            if (!TextUtils.isEmpty(tag)) {
                galleryMaterialView.setTag(tag);
            }
            galleryMaterialView.setData(data);
        }
    }

    @Override
    public void onRefresh() {
        moreWork = false;
        // Refresh discards the current pager, including any switch to the more-work request, and
        // starts again from the first page of the tag request.
        pagerModel = null;
        pagerModel = new CreatedPagerModel(this, ListGalleryRequest.class);
        ((ListGalleryRequest) pagerModel.getRequest()).setTag(tag);
        pagerModel.goFirstPage();
    }

    @Override
    public void onBottom() {
        // Asks whichever pager is current for its next page; after the switch this is the
        // more-work pager.
        pagerModel.goNextPage();
    }

    @Override
    public void onFirstPageSuccess(List data) {
        updateData(true, data);
    }

    @Override
    public void onNextPageSuccess(List data) {
        // Example: ordinary pages are appended while they are non-empty. The first empty page,
        // with moreWork false, triggers the switch. From then on every page, empty or not, is
        // appended.
        if ((null != data && data.size() != 0) || moreWork) {
            updateData(false, data);
        } else {
            moreWork = true;
            pagerModel = null;
            pagerModel = new CreatedPagerModel(this, ListGalleryMoreWorkRequest.class);
            ((ListGalleryMoreWorkRequest) pagerModel.getRequest()).setTag(tag);
            GalleryAd galleryAd = new GalleryAd();
            galleryAd.setMoreWork(true);
            // The marker goes at the current end of the adapter; with 20 items it lands at
            // position 20, which is registered as a single-line position before the item is added.
            recyclerView.addSingleLinePosition(adapter.getItemCount());
            adapter.add(galleryAd);
            // With moreWork now true, a page that returns through onNextPageSuccess is appended by
            // the first branch above.
            pagerModel.goNextPage();
        }
    }

    /**
     * Any non-empty page hides rlImage and llSearchEmpty. An empty first page shows llSearchEmpty.
     * Later pages are appended even when empty.
     */
    @Override
    public void updateData(boolean isFirstPage, List data) {
        if (null != data && data.size() > 0) {
            rlImage.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.GONE);
        }
        if (isFirstPage) {
            if (null == data || data.size() == 0) {
                rlImage.setVisibility(View.GONE);
                llSearchEmpty.setVisibility(View.VISIBLE);
            }
            // A first page replaces the adapter contents, even when it is empty, so items from
            // before a refresh are cleared.
            adapter.swipe(data);
        } else {
            adapter.addAll(data);
        }
        recyclerView.notifyDataSetChanged();
        // The refresh spinner is stopped for first and later pages alike.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(boolean isFirstPage) {
        // Only a failed first page stops the spinner; a failed next page changes nothing.
        if (isFirstPage) swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPicture:
                // Tourist accounts are sent to CoverActivity instead of the add-picture screen.
                if (AccountProvider.getInstance().getAccount().isTourist()) {
                    CoverActivity.startActivity(context);
                } else {
                    AddGalleryActivity.startActivity(context);
                }
                break;
        }
    }

    @Override
    public void onTouchEvent(boolean b) {
        if (b) {
            rightAnimation();
        } else {
            leftAnimation();
        }
    }

    private void rightAnimation() {
        // Moves the add button from 0 to 210 pixels over 200 ms, and leftAnimation plays the
        // reverse. Both start from fixed values, so a call made while the other animation is still
        // running jumps the button to its start position.
        ObjectAnimator translationXright = ObjectAnimator.ofFloat(addPicture, "translationX", 0f, 210f);
        translationXright.setDuration(200);
        translationXright.start();
    }

    private void leftAnimation() {
        ObjectAnimator translationXleft = ObjectAnimator.ofFloat(addPicture, "translationX", 210f, 0f);
        translationXleft.setDuration(200);
        translationXleft.start();
    }
}
